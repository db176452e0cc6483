/*
 * View model for the address book. It saves, deletes and updates entries through the shared DAO
 * and reports outcomes through LiveData: msg for a rejected duplicate, and successMsg and success
 * after each completed write.
 */
package com.taltania.app.ui.book

import androidx.lifecycle.MutableLiveData
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.database.AddressBookBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.data.DaoHelper

class AddBookViewModel : BaseViewModel() {

    val msg: MutableLiveData<String> = MutableLiveData()
    val successMsg: MutableLiveData<String> = MutableLiveData()
    val success: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * An entry counts as a duplicate only when both address and chain type match, so the same
     * address may be saved once per chain; a duplicate posts msg and leaves success untouched.
     */
    fun saveAddress(address: String, name: String, remark: String, chainType: String) {
        val addressDb = DaoHelper.getInstance().addressBookBeanDao.queryBuilder().where(
            AddressBookBeanDao.Properties.Address.eq(address),
            AddressBookBeanDao.Properties.ChainType.eq(chainType)
        ).unique()
        if (addressDb != null) {
            msg.value = App.instance.getString(R.string.activity_add_book_2)
            return
        }
        val addressBookBean = AddressBookBean()
        addressBookBean.address = address
        addressBookBean.name = name
        addressBookBean.remark = remark
        addressBookBean.chainType = chainType
        DaoHelper.getInstance().addressBookBeanDao.insertOrReplace(addressBookBean)
        // Clears the DAO's cached entities after the insert, so later queries load fresh objects.
        DaoHelper.getInstance().addressBookBeanDao.detachAll()
        successMsg.value = App.instance.getString(R.string.common_added_successfully)
        success.value = true
    }

    /**
     * Delete and update report success unconditionally once the DAO call returns.
     */
    fun deleteAddress(addressBookBean: AddressBookBean) {
        DaoHelper.getInstance().addressBookBeanDao.delete(addressBookBean)
        successMsg.value = App.instance.getString(R.string.common_successfully_deleted)
        success.value = true
    }

    fun updateAddress(addressBookBean: AddressBookBean) {
        DaoHelper.getInstance().addressBookBeanDao.update(addressBookBean)
        successMsg.value = App.instance.getString(R.string.common_update_completed)
        success.value = true
    }

}
