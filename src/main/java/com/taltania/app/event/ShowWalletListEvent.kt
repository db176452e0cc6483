package com.taltania.app.event

/**
 * 显示钱包列表
 */
class ShowWalletListEvent
