package com.taltania.app.enum_

/**
 * Pages inside the DApp screen. `ordinal` follows declaration order, so reordering the constants
 * changes every ordinal.
 */
enum class DAppInternalEnum {
    /**收件箱*/
    msg,
    /**消息详情*/
    msgDetail, 
    /**主页*/ 
    main, 
    /**通讯录*/ 
    contact, 
    /**协议*/ 
    agreement, 
    /**总览*/ 
    overview, 
    /**通知*/ 
    notification, 
    /**关于我*/ 
    aboutMe
}
