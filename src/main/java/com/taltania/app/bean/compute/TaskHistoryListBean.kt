/*
 * Pairs task history items with a total that need not equal their count.
 */
package com.taltania.app.bean.compute

data class TaskHistoryListBean(
    val list: List<TaskHistoryItem>,
    val total: Int
)
