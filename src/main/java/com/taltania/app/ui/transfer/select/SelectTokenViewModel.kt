/*
 * Loads a wallet's token list into observable state, then refreshes the balances from the network
 * and writes them back to the local database. getData reads the wallet off the main thread and
 * publishes its stored tokens first. Its chain type then chooses one of two refresh paths. For
 * other chains, getBalance asks a backend endpoint for every token's balance at once. For the
 * BSC-style chains, getBSCBalance reads the native balance over JSON-RPC and starts one
 * getBSCBep20Balance request per contract. Every path ends by re-reading the wallet and
 * republishing tokenBeanList.
 */
package com.taltania.app.ui.transfer.select

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.taltania.app.App
import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Post
import com.google.gson.Gson
import java.math.BigInteger
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elverex.tokencore.foundation.utils.NumericUtil

class SelectTokenViewModel : BaseViewModel() {
    /**
     * Observed token list for the current wallet; it is assigned with .value, so each write
     * happens inside a main-thread coroutine.
     */
    var tokenBeanList = MutableLiveData<ArrayList<TokenBean>>()

    fun getData(walletId: String) {
        viewModelScope.launch {
            // The database read runs on the IO dispatcher; the result is then used back on the
            // launching main-thread context.
            val wb = withContext(Dispatchers.IO) {
                return@withContext DaoHelper.instance.walletBeanDao.queryBuilder()
                    .where(WalletBeanDao.Properties.WalletId.eq(walletId))
                    .unique()
            }
            // The cached tokens are shown at once, before any network refresh finishes.
            tokenBeanList.value = wb.tokenBeans as ArrayList<TokenBean>

            // These three chain types use direct JSON-RPC calls; any other chain type goes through
            // the backend balance endpoint.
            if (wb.chainType == "BSC" || wb.chainType == "Ascraeus" || wb.chainType == "Mainnet") {
                getBSCBalance(wb)
            } else {
                getBalance(wb)
            }
        }
    }

    //getBalance
    fun getBalance(argsWb: WalletBean) = scopeNetLife {
        // The request body is built from a map and serialized with Gson; any failure in the
        // request or the database work ends in the trailing catch, which shows a toast.
        val map = HashMap<String, Any>()
        map["chain"] = ChainUtil.getReqChainName(argsWb.chainType)
        map["account"] = argsWb.address
        val contractAddresses = ArrayList<String>()
        for (tbean in argsWb.tokenBeans) {
            contractAddresses.add(tbean.contractAddress)
        }
        map["contractAddresses"] = contractAddresses
        val req = Gson().toJson(map)
        val data = Post<BalanceBean>("/user/account/balance") {
            json(req)
        }.await()
        // An empty balance list skips all writes, and the list is not republished.
        if (data.balances.isNotEmpty()) {
            // The wallet is re-read to get its database id, which keys the token rows.
            val wb = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId))
                .unique()
            for (b in data.balances) {
                // A row is looked up by wallet id plus contract address: an existing row is
                // updated in place and an unknown contract gets a new row.
                var tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder()
                    .where(
                        TokenBeanDao.Properties.WalletBeanId.eq(wb.id),
                        TokenBeanDao.Properties.ContractAddress.eq(b.contractAddress)
                    )
                    .unique()
                if (tokenBean != null) {
                    tokenBean!!.balance = b.balance
                    tokenBean!!.displayDecimals = b.displayDecimals
                    tokenBean!!.transDecimals = b.transDecimals
                    tokenBean!!.contractType = b.contractType
                    tokenBean!!.logo = b.logo
                    DaoHelper.instance.tokenBeanDao.update(tokenBean)
                } else {
                    tokenBean = TokenBean().apply {
                        this.tokenName = b.name
                        this.tokenSymbol = b.symbol
                        this.contractAddress = b.contractAddress
                        this.decimals = b.decimals
                        this.contractType = b.contractType
                        this.displayDecimals = b.displayDecimals
                        this.transDecimals = b.transDecimals
                        this.logo = b.logo
                        this.balance = b.balance
                        this.walletBeanId = wb.id.toLong()
                    }
                    DaoHelper.instance.tokenBeanDao.insertOrReplace(tokenBean)
                    // Clearing the token DAO's cached entities keeps later queries from returning
                    // stale instances.
                    DaoHelper.instance.tokenBeanDao.detachAll()
                }
            }
            // Detaching cached wallets makes the next query build a new wallet entity, so its
            // tokenBeans reflects the rows written above.
            DaoHelper.instance.walletBeanDao.detachAll()
            val refWb = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId))
                .unique()
            tokenBeanList.value = refWb.tokenBeans as ArrayList<TokenBean>
        }
    }.catch {
        ToastUtil.show(ExceptionUtil.getMsg(it))
    }

    //getBSCBalance
    fun getBSCBalance(argsWb: WalletBean) = scopeNetLife {
        // A standard eth_getBalance call for the wallet address at the latest block, sent to the
        // configured RPC URL.
        val data = Post<String>(App.instance.getNetworkRpc().toString()) {
            json(
                "{\n" +
                        " \"jsonrpc\":\"2.0\",\n" +
                        " \"method\":\"eth_getBalance\",\n" +
                        " \"params\":[\n" +
                        "  \"${argsWb.address}\", \n" +
                        "  \"latest\"\n" +
                        " ],\n" +
                        " \"id\":1\n" +
                        "}"
            )
        }.await()
        val rpcBean = Gson().fromJson(data, RPCBean::class.java)
        if (rpcBean.result != null) {
            // The hex result is turned into a decimal string: "0x1a" becomes "1a" and then "26",
            // while a bare "0x" becomes "" and then "0".
            var balance = NumericUtil.cleanHexPrefix(rpcBean.result)
            if (TextUtils.isEmpty(balance)) balance = "0"
            balance = BigInteger(balance, 16).toString()
            // The native-coin balance is stored on the wallet's token row whose contract address
            // is "main".
            val tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq("main")
                )
                .unique()
            tokenBean.balance = balance
            DaoHelper.instance.tokenBeanDao.update(tokenBean)

            // Each non-native token starts its own request scope; this loop does not wait for
            // them, so the list published below can still hold old token balances until each one
            // finishes and republishes.
            if (argsWb.tokenBeans.isNotEmpty()) {
                for (it in argsWb.tokenBeans) {
                    if (it.contractAddress == "main") continue
                    getBSCBep20Balance(argsWb, contractAddress = it.contractAddress)
                }
            }

            DaoHelper.instance.walletBeanDao.detachAll()
            val refWb = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId))
                .unique()
            tokenBeanList.value = refWb.tokenBeans as ArrayList<TokenBean>
        } else {
            // A null result means the RPC node returned an error object, and its message is shown.
            ToastUtil.show(rpcBean.error.message)
        }
    }.catch {
        ToastUtil.show(ExceptionUtil.getMsg(it))
    }

    //getBSCBep20Balance
    fun getBSCBep20Balance(argsWb: WalletBean, contractAddress: String) = scopeNetLife {
        // An eth_call to the token contract, sent from the wallet address, at the latest block.
        val data = Post<String>(App.instance.getNetworkRpc().toString()) {
            json(
                "{\n" +
                        "\t\"jsonrpc\":\"2.0\",\n" +
                        "\t\"method\":\"eth_call\",\n" +
                        "\t\"params\":[{\n" +
                        "\t\t\"from\": \"${argsWb.address}\",\n" +
                        "\t\t\"to\": \"${contractAddress}\",\n" +
                        "\t\t\"data\": \"0x70a08231000000000000000000000000${
                            NumericUtil.cleanHexPrefix(
                                argsWb.address
                            )
                        }\"\n" +
                        "\t}, \"latest\"],\n" +
                        "\t\"id\":1\n" +
                        "}"
            )
        }.await()
        val rpcBean = Gson().fromJson(data, RPCBean::class.java)
        if (rpcBean.result != null) {
            // The same hex-to-decimal conversion as the native balance, for example "0x64" giving
            // "100".
            var balance = NumericUtil.cleanHexPrefix(rpcBean.result)
            if (TextUtils.isEmpty(balance)) balance = "0"
            balance = BigInteger(balance, 16).toString()
            val tokenBean = DaoHelper.instance.tokenBeanDao.queryBuilder()
                .where(
                    TokenBeanDao.Properties.WalletBeanId.eq(argsWb.id),
                    TokenBeanDao.Properties.ContractAddress.eq(contractAddress)
                )
                .unique()
            tokenBean.balance = balance
            DaoHelper.instance.tokenBeanDao.update(tokenBean)

            // Every finished token request republishes the whole list from a fresh wallet query.
            DaoHelper.instance.walletBeanDao.detachAll()
            val refWb = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(argsWb.walletId))
                .unique()
            tokenBeanList.value = refWb.tokenBeans as ArrayList<TokenBean>
        } else {
            ToastUtil.show(rpcBean.error.message)
        }
    }.catch {
        ToastUtil.show(ExceptionUtil.getMsg(it))
    }
}
