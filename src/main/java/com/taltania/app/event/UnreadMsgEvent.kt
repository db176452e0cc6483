package com.taltania.app.event

/**
 * 盒子0未读消息
 */
class UnreadMsgEvent
