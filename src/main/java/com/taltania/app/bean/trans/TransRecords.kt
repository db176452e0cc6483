/*
 * Models one serializable page of transaction records with its paging counters.
 */
package com.taltania.app.bean.trans

import kotlinx.serialization.Serializable

@Serializable
data class TransRecords(
    var count: Int,
    var currentPage: Int,
    var pageSize: Int,
    var records: List<Record>,
    var totalPages: Int
) {
    /**
     * Each record keeps its amount as a String, and only its recipient, to, may be null.
     */
    @Serializable
    data class Record(
        var amount: String,
        var stableTimestamp: Long,
        var status: String,
        var transId: String,
        var transType: Int,
        var from: String,
        var to: String?
    )
}
