package com.taltania.app.ui.web

import androidx.lifecycle.ViewModelProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.ToastUtil
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import java.math.BigInteger

// What the DApp password sheet does with the password: sign or send for the page, and answer it.

private fun vmOf(activity: ProviderWebActivity) = ViewModelProvider(activity)[ProviderWebViewModel::class.java]

/** The selected wallet's private key, or null (the page told of the wrong password) when it is wrong. */
private fun privateKey(password: String, onWrong: () -> Unit): String? = try {
    WalletManager.mustFindWalletById(App.instance.walletId).exportPrivateKey(password)
} catch (e: TokenException) {
    ToastUtil.show(if (e.message == "password_incorrect") App.instance.getString(R.string.fragment_buy_wallet_invalid_password) else e.message.toString())
    onWrong()
    null
}

/** EVM signMessage/signTypedMessage sign the data (a hash) as it is; signPersonalMessage adds the message prefix. */
fun bscConfirmPwdCallback(addPrefix: Boolean, data: ByteArray, activity: ProviderWebActivity) = CallbackListener<String> { password ->
    val prv = privateKey(password) { activity.binding.bridgeWeb.sendError(activity.network, "Invalid password", activity.providerId) }
        ?: return@CallbackListener
    val signature = if (addPrefix) EthereumSign.personalSign(data, prv) else EthereumSign.signTransfer(NumericUtil.bytesToHex(data), prv)
    activity.binding.bridgeWeb.sendResult(activity.network, NumericUtil.prependHexPrefix(signature), activity.providerId)
}

/** EVM signTransaction: signs the provider's transaction with the nonce and sends it; the hash answers the page. */
fun bscConfirmPwdForTransferCallback(nonce: String, activity: ProviderWebActivity) = CallbackListener<String> { password ->
    val bean = activity.providerBean
    try {
        val chainType = App.instance.chainType
        val chainId = if (chainType == "BSC") ChainId.BSC_MAINNET.toString()
        else if (chainType == "Mainnet") ChainId.OLYMPUS_MAINNET.toString()
        else ChainId.OORT_TESTNET.toString()
        val wallet = WalletManager.mustFindWalletById(App.instance.walletId)
        val result = EthereumTransaction(BigInteger(nonce), BigInteger(bean.gasPrice), BigInteger(bean.gas), bean.to, BigInteger(bean.amount), bean.data)
            .signTransaction(chainId, password, wallet)
        vmOf(activity).bscTransfer(result.signedTx, NumericUtil.prependHexPrefix(wallet.address), bean.to, bean.amount)
    } catch (e: TokenException) {
        val msg = if (e.message == "password_incorrect") activity.getString(R.string.fragment_buy_wallet_invalid_password) else e.message.toString()
        activity.transferError(msg)
    }
}

/** OORT provider: DAppSign signs the message and answers it; DAppTransfer signs the block hash and sends the transfer. */
fun confirmPwdCallback(type: ExportType, hash: String, activity: ProviderWebActivity) = CallbackListener<String> { password ->
    val prv = privateKey(password) { activity.signPasswordFail() } ?: return@CallbackListener
    if (type == ExportType.DAppSign) {
        activity.signSuccess(EthereumSign.signAle(hash, prv))
    } else {
        vmOf(activity).transfer(activity.providerBean, EthereumSign.signTransfer(hash, prv))
    }
}

/** A cancelled password answers the page with a failure. */
fun confirmPwdCancelCallback(type: ExportType, activity: ProviderWebActivity) = CallbackListener<Boolean> { cancel ->
    if (cancel) {
        if (type == ExportType.DAppSign) activity.signFail() else activity.showErrorMsg("Cancel")
    }
}
