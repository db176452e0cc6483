/*
 * Loads the transfer history saved for one chain type, newest update time first, and publishes it
 * through historyList. The database reads run on the IO dispatcher. Each record then gets the name
 * of the address-book entry that matches its recipient address and chain type. The list is posted
 * only after every lookup has finished, so observers receive it once, with names already filled
 * in.
 */
package com.taltania.app.ui.transfer.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.database.AddressBookBeanDao
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.data.DaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransferHistoryViewModel : BaseViewModel() {

    var historyList = MutableLiveData<ArrayList<HistoryTransferBean>>()

    fun getHistoryList(chainType: String) {
        viewModelScope.launch {
            val hList = withContext(Dispatchers.IO) {
                DaoHelper.getInstance().historyTransferBeanDao
                    .queryBuilder().where(HistoryTransferBeanDao.Properties.ChainType.eq(chainType))
                    .orderDesc(HistoryTransferBeanDao.Properties.UpdateTime)
                    .list() as ArrayList<HistoryTransferBean>
            }
            for (h in hList) {
                // This runs one query per record, each on its own IO switch. unique() yields null
                // when no entry matches, and that record's addressBookName is then left as it was.
                var ab = withContext(Dispatchers.IO) {
                    DaoHelper.getInstance().addressBookBeanDao.queryBuilder()
                        .where(
                            AddressBookBeanDao.Properties.Address.eq(h.to),
                            AddressBookBeanDao.Properties.ChainType.eq(chainType)
                        ).unique()
                }
                ab?.apply {
                    h.addressBookName = this.name
                }
            }
            // Setting value directly is fine here, because viewModelScope resumes on the main
            // thread after withContext.
            historyList.value = hList
        }
    }
}
