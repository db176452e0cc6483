package com.taltania.app.enum_

/**
 * Menu actions for the DApp screen. `ordinal` follows declaration order, so inserting a constant
 * shifts the ordinals after it.
 */
enum class DAppMenuEnum {
    /**切换账户*/ 
    switchAccount, 
    /**分享*/ 
    share, 
    /**扫一扫*/ 
    scan, 
    /**举报*/ 
    report, 
    /**刷新*/ 
    refresh, 
    /**外部浏览器打开*/ 
    openInBrowser, 
    /**开启悬浮球*/ 
    floating, 
    /**复制链接*/ 
    copyUrl, 
    /**CCN街区码*/ 
    ccnCode, 
    /**收藏*/ 
    favorite
}
