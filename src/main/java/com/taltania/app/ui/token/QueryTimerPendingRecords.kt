/*
 * Loads from the local database the records still marked "pending" for this view model's address,
 * contract address and chain type, and runs the query on the calling thread.
 */
package com.taltania.app.ui.token

import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.utils.data.DaoHelper

internal fun TransRecordsViewModel.queryTimerPendingRecords(): ArrayList<TransPendingRecord> {
	return DaoHelper.getInstance().transPendingRecordDao
		.queryBuilder()
		.where(
			TransPendingRecordDao.Properties.Address.eq(address),
			TransPendingRecordDao.Properties.ContractAddress.eq(contractAddress),
			TransPendingRecordDao.Properties.ChainType.eq(chainType),
			TransPendingRecordDao.Properties.Status.eq("pending")
		).list() as ArrayList<TransPendingRecord>
}
