/*
 * Holds one task's fields as a data record; only participants, joinNumber, hasSubscribe and
 * hasFinish are var, so only these can change after construction.
 */
package com.taltania.app.bean.compute

data class TaskBean(
    val coverImage: String,
    val createdTime: String,
    val deletedTime: Any,
    val description: String,
    val endDate: String,
    val gpu: Boolean,
    val id: Int,
    val image: String,
    val name: String,
    val nftReward: Int,
    val oortReward: Int,
    val perform: String,
    val startDate: String,
    val taskDetails: String,
    val time: Int,
    val updatedTime: String,
    val version: Int,
    var participants: Int,
    var joinNumber: Int,
    var hasSubscribe: Boolean,
    var hasFinish:Boolean
)
