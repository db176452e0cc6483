/*
 * Loads a list of market orders and cancels one by sending a signed token. getOrderList posts a
 * JWT to the order list endpoint, drives a MultiStateContainer for the first page, publishes the
 * result to records and caches each record by id. BscCancelOrder needs that cache: it looks up the
 * record, signs a timestamped message with the wallet matching the record's address, wraps it in
 * an HS256 token and hands it to cancelOrder, which reports through loading, success and errorMsg.
 */
package com.taltania.app.fragment.markets.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.markets.MarketsMyOrder
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.MD5Utils
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.drake.net.Post
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.SuccessState
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import java.util.Arrays
import java.util.Date
import java.util.HashMap

class MarketMyOrdersViewModel : BaseViewModel() {
    val records = MutableLiveData<MarketsMyOrder>()
    /**
     * Set only by cancel failures, including a rejected wallet password; list failures go to
     * errorMsgNotShow instead.
     */
    val errorMsg = MutableLiveData<String>()
    val errorMsgNotShow = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    /**
     * True from the moment cancelOrder is called until its request succeeds or fails.
     */
    var isLoad = false
    val success = MutableLiveData<Boolean>()
    // Every record loaded so far, by id: a cancel is signed by the wallet of its order's address.
    private val loadedRecords = HashMap<String, MarketsMyOrder.Record>()

    fun getOrderList(
        page: Int,
        jwt: String,
        multiStateContainer: MultiStateContainer,
        refType : Int = 1
    ) {
        scopeNetLife {
            // Only the first page of a normal load shows the loading state; later pages and any
            // other refType fetch without it.
            if (page == 1 && refType == 1) {
                multiStateContainer.show<CustomLoadState>()
            }
            val hashMap = HashMap<String, Any?>()
            hashMap["jwt"] = jwt
            val order = Post<MarketsMyOrder>(
                App.instance.marketAPI + "/api/my/order_list"
            ) { json(hashMap) }.await()
            // Only page one changes the container: an empty record list ends on EmptyState,
            // otherwise on SuccessState.
            if (page == 1) {
                multiStateContainer.show<SuccessState>()
                if (order.records.isEmpty()) {
                    multiStateContainer.show<EmptyState>()
                } else {
                    multiStateContainer.show<SuccessState>()
                }
            }
            // Records from every page accumulate here; a repeated id replaces the earlier entry.
            order.records.forEach { loadedRecords[it.id] = it }
            records.value = order
        }.catch {
            errorMsgNotShow.value = ExceptionUtil.getMsg(it)
            if (page == 1) {
                // The retry passes no refType, so it falls back to 1 and shows the loading state
                // again.
                multiStateContainer.show<ErrorState> { errorState ->
                    errorState.retry { getOrderList(page, jwt, multiStateContainer) }
                }
            }
        }
    }

    fun cancelOrder(
        jwt: String
    ) {
        isLoad = true
        scopeNetLife {
            loading.value = true
            val hashMap = HashMap<String, Any?>()
            hashMap["jwt"] = jwt
            val order = Post<String>(
                App.instance.marketAPI + "/api/order/cancel"
            ) { json(hashMap) }.await()

            isLoad = false
            success.value = true
            loading.value = false
        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    fun BscCancelOrder(password: String, id: String) {
        // An id not loaded by getOrderList makes this throw NullPointerException, which the
        // TokenException catch below does not handle.
        val item = loadedRecords[id]!!
        try {
            // The wallet is found under chain "BSC" by the address lowercased with its 0x prefix
            // removed, e.g. "0xAbC1" becomes "abc1".
            val wallet = WalletManager.findWalletByAddress("BSC", NumericUtil.cleanHexPrefix(item.address.lowercase()))
            val sys = System.currentTimeMillis()
            val str = "OORT - The Web3 Data Infrastructure, Timestamp: $sys"
            val signature = EthereumSign.signAle(str, wallet.exportPrivateKey(password))
            // The HMAC key is the MD5 of the sorted characters of the payload's values
            val jwt = id + item.address + sys + signature
            val jwtArr = jwt.toCharArray()
            // Sorting makes the key depend only on which characters occur, e.g. "b2a1" becomes
            // "12ab" before hashing.
            Arrays.sort(jwtArr)
            val md5Jwt = MD5Utils.getMD5Code(String(jwtArr))
            val header = HashMap<String, Any>()
            header["typ"] = "JWT"
            header["alg"] = "HS256"
            val map = HashMap<String, Any>()
            map["id"] = id
            map["address"] = item.address
            map["timestamp"] = sys
            map["signature"] = signature
            // The token expires 60000 ms after sys, so one built at sys = 1000 is valid until
            // 61000.
            val token = JWT.create()
                .withHeader(header)
                .withPayload(map)
                .withIssuedAt(Date())
                .withExpiresAt(Date(sys + 60000))
                .sign(Algorithm.HMAC256(md5Jwt))
            cancelOrder(token)
        } catch (e: TokenException) {
            loading.value = false
            errorMsg.value = App.instance.getString(R.string.fragment_buy_wallet_invalid_password)
        }
    }
}
