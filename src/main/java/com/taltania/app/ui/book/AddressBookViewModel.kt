/*
 * Loads every stored address book entry on the IO dispatcher and drops those whose address starts
 * with "mcp". It then publishes the result through LiveData for the screen to filter by chain.
 */
package com.taltania.app.ui.book

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.data.DaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressBookViewModel : BaseViewModel() {
    var addressBookList = MutableLiveData<ArrayList<AddressBookBean>>()

    fun getAddressBookList() {
        viewModelScope.launch {
			val adList1 = withContext(Dispatchers.IO) {
				DaoHelper.instance.addressBookBeanDao.queryBuilder().list() as ArrayList<AddressBookBean>
			}
			// Addresses starting with "mcp" are left out
			val tempList = arrayListOf<AddressBookBean>()
			for (bean in adList1) {
				val address = bean.address
				if (address.indexOf("mcp") != 0) {
					tempList.add(bean)
				}
			}
			// Runs back on viewModelScope's main dispatcher. Each call replaces the value with a
			// fresh list.
			addressBookList.value = tempList
        }
    }
}
