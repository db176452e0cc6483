/*
 * Holds one page of DAppBean records along with the total count and paging numbers.
 */
package com.taltania.app.bean.dapp

data class DAppListBean(
    val count: Int,
    val currentPage: Int,
    val pageSize: Int,
    val records: List<DAppBean>,
    val totalPages: Int
) {
}
