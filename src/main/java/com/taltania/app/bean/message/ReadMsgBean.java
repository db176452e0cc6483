/*
 * A greenDAO entity where each row marks one message as read: id is the local key and msgId is the
 * message's id.
 */
package com.taltania.app.bean.message;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** The id of a notification message the user has read. */
@Entity
public class ReadMsgBean {

    @Id
    public Long id;
    /**
     * An int, so message ids are matched as numbers.
     */
    public int msgId;

    public ReadMsgBean(Long id, int msgId) {
        this.id = id;
        this.msgId = msgId;
    }

    public ReadMsgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgId() {
        return this.msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

}
