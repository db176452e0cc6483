package com.taltania.app.event

/**
 * 通知更新地址
 */
class RefreshAddressEvent
