/*
 * Pairs task entries with a total kept apart from the list's size.
 */
package com.taltania.app.bean.compute

data class TaskListBean(
    val list: List<TaskBean>,
    val total: Int
)
