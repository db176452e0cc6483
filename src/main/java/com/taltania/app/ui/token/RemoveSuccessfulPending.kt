/*
 * Reloads this account's pending records on the IO dispatcher, drops those whose transId appears
 * in the success list, and publishes the rest to pendings.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransRecords
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.utils.data.DaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TransRecordsViewModel.removeSuccessfulPending(successList: List<TransRecords.Record>) {
	val tprList: ArrayList<TransPendingRecord> = withContext(Dispatchers.IO) {
		DaoHelper.getInstance().transPendingRecordDao
			.queryBuilder()
			.where(
				TransPendingRecordDao.Properties.Address.eq(address),
				TransPendingRecordDao.Properties.ContractAddress.eq(contractAddress),
				TransPendingRecordDao.Properties.ChainType.eq(chainType),
				TransPendingRecordDao.Properties.Status.eq("pending")
			).list() as ArrayList<TransPendingRecord>
	}
	if (tprList.isEmpty()) return
	if (successList.isNotEmpty()) {
		val tempList = ArrayList<TransPendingRecord>()
		tprList.forEach { pendingTpr ->
			run breaking@{
				successList.forEach { tpr ->
					if (pendingTpr.transId == tpr.transId) {
						tempList.add(pendingTpr)
						return@breaking
					}
				}
			}
		}
		if (tempList.size > 0) {
			// Example: pending ids A, B, C with successful ids B, D leave A and C.
			tprList.removeAll(tempList)
		}
	}
	// If every pending record succeeded, pendings is left unchanged rather than set to an empty
	// list.
	if (tprList.isNotEmpty()) {
		pendings.value = tprList
	}
}
