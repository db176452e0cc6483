/*
 * Holds one page of records with total count, current page, page size and total pages.
 */
package com.taltania.app.bean.nft

data class NFTListBean(
    val count: Int,
    val currentPage: Int,
    val pageSize: Int,
    val records: List<Record>,
    val totalPages: Int
)
