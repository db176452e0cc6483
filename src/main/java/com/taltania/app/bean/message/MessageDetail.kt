/*
 * Serializable model of one message's content and creation time, together with a back entry and a
 * forward entry that each hold a title and an id that may be null.
 */
package com.taltania.app.bean.message

import kotlinx.serialization.Serializable

@Serializable
data class MessageDetail(
    var back: Back,
    var forward: Forward,
    var msgData: MsgData,
) {
    @Serializable
    data class Back(
        var id: Int?,
        var title: String
    )
    @Serializable
    data class Forward(
        var id: Int?,
        var title: String
    )
    @Serializable
    data class MsgData(
        var content: String,
        var createTime: Long,
        var id: Int,
        var title: String
    )
}
