/*
 * Lists the kinds of confirmation that ConfirmDialog lays out.
 */
package com.taltania.app.dialog

enum class ConfirmType {
    DeleteAddressBook, SwitchWallet, DAppTransfer, DAppSign, NoWallet, DeleteOrder,ExitSellOrder
}
