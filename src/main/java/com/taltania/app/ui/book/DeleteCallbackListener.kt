package com.taltania.app.ui.book

import com.taltania.app.bean.book.AddressBookBean
import com.taltania.app.ui.base.listeners.CallbackListener

/**
 * The answer of ConfirmDialog(DeleteAddressBook): its left button, the delete, reports false;
 * cancel reports true and keeps the entry.
 */
class DeleteCallbackListener(
    private val activity: AddBookActivity,
    private val addressBookBean: AddressBookBean
) : CallbackListener<Boolean> {
    override fun callback(data: Boolean) {
        if (!data) activity.vm.deleteAddress(addressBookBean)
    }
}
