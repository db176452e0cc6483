/*
 * Pairs a TaskBean with one history entry; afterImage alone may be null, and deletedTime takes any
 * non-null value.
 */
package com.taltania.app.bean.compute

data class TaskHistoryItem(
    val address: String,
    val afterImage: String?,
    val approveStatus: Int,
    val beforeImage: String,
    val createdTime: String,
    val deletedTime: Any,
    val id: Int,
    val task: TaskBean,
    val taskId: Int,
    val time: Int,
    val updatedTime: String,
    val version: Int
)
