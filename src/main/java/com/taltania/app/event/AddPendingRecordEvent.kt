package com.taltania.app.event

/**
 * 添加待处理的交易
 */
data class AddPendingRecordEvent(val pendingId: Long)
