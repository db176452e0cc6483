/*
 * Loads the pending transfer records that match the view model's address, contract address and
 * chain type on the IO dispatcher. It then switches the container to an empty or success state and
 * publishes the list to bscRecords. The container and value updates run on the caller's dispatcher
 * after withContext returns.
 */
package com.taltania.app.ui.token

import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.view.BSCEmptyState
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.database.TransPendingRecordDao
import com.taltania.app.utils.data.DaoHelper
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TransRecordsViewModel.loadTransferList(container: MultiStateContainer) {

    val tprList = withContext(Dispatchers.IO){
          DaoHelper.getInstance()
            .transPendingRecordDao
            .queryBuilder()
            .where(TransPendingRecordDao.Properties.Address.eq(address),
                TransPendingRecordDao.Properties.ContractAddress.eq(contractAddress),
                TransPendingRecordDao.Properties.ChainType.eq(chainType))
            .list() as ArrayList<TransPendingRecord>
    }
    // With no records, the empty state is shown, and its click handler is attached.
    if (tprList.isEmpty()){
        container.show<BSCEmptyState> {
            it.setOnClick(object : CallbackListener<Boolean> {
                override fun callback(t: Boolean) {
                    // Writing the current time as a string gives each click a new value to emit.
                    isEmptyMoreClick.value = System.currentTimeMillis().toString()
                }

            })
        }

    }else{
        container.show<SuccessState>()

    }
    // Set in both branches, so observers also receive an empty list.
    bscRecords.value = tprList;
}
