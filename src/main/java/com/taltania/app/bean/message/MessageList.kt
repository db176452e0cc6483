/*
 * Serializable model of one page of message records, carrying the page number, page size, total
 * count and total pages alongside each record's read flag and link.
 */
package com.taltania.app.bean.message

import kotlinx.serialization.Serializable

@Serializable
data class MessageList(
    var count: Int,
    var currentPage: Int,
    var pageSize: Int,
    var records: List<Record>,
    var totalPages: Int
) {
    @Serializable
    data class Record(
        var createTime: Long,
        var id: Int,
        var title: String,
        var url: String,
        var isRead: Boolean
    )
}
