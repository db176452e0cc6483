/*
 * Runs the network and storage work behind an NFT transfer: each public method starts a
 * lifecycle-bound coroutine with scopeNetLife, calls either a backend REST path or the JSON-RPC
 * node at App networkRpc, and posts the outcome to LiveData fields the UI observes, with any
 * thrown error turned into errorMsg. Every request reads the mutable fields address, chainType,
 * nftType, contractAddress, tokenId or mainContractAddress, so the caller must set them first.
 * There are two send flows: generateHash followed by transfer with a signature through the
 * backend, or getNonce_2 followed by bscTransfer with a signed raw transaction straight to the
 * node. A successful bscTransfer also stores recipient history and a pending record, then
 * announces that record on EventBus.
 */
package com.taltania.app.ui.nft

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.bean.fee.HandingFee
import com.taltania.app.bean.nft.Balance
import com.taltania.app.bean.nft.NFTBalanceBean
import com.taltania.app.bean.rpc.RPCBean
import com.taltania.app.bean.trans.GenerateHash
import com.taltania.app.bean.trans.HistoryTransferBean
import com.taltania.app.bean.trans.TransPendingRecord
import com.taltania.app.bean.trans.TransferBean
import com.taltania.app.database.HistoryTransferBeanDao
import com.taltania.app.event.AddPendingRecordEvent
import com.taltania.app.ui.base.BaseViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.drake.net.Get
import com.drake.net.Post
import com.google.gson.Gson
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger

class NFTTransferViewModel : BaseViewModel(){
    /**
     * Set true synchronously at the start of generateHash and getNonce_2. It is reset to false
     * only on their failure paths, on an unsupported nftType, or on a failed bscTransfer, so after
     * a successful request it stays true.
     */
    var isLoad = false
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()
    val generateHash = MutableLiveData<GenerateHash>()
    val transferHash = MutableLiveData<TransferBean>()
    var nonce = MutableLiveData<String>()
    /**
     * Starts at 0. Both getHandingFee and getNetworkRpcFee write it, so if both run, whichever
     * finishes last wins.
     */
    val fee = MutableLiveData<Long>(0L)
    /**
     * Written by getBalance_2 with the backend balance of mainContractAddress, or by getBSCBalance
     * with the node's native balance as a decimal string.
     */
    val balance = MutableLiveData<String>()
    val nftBalance = MutableLiveData<String>()
    var address = ""
    var mainContractAddress = ""
    var contractAddress = ""
    var chainType = ""
    var nftType = ""
    var tokenId = ""

    fun getHandingFee(){
        scopeNetLife {

            val data = Get<HandingFee> (
                path = "/user/wallet/handingFee"
            ){
                param("chain", ChainUtil.getReqChainName(chainType))
            }.await()
            // The backend value is stored as is. Any failure leaves fee unchanged and reports
            // through errorMsg.
            fee.value = data.handingFee

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getNFTBalance(){
        scopeNetLife {

            // Only the exact strings "ERC721" and "ERC1155" select a request. Any other value,
            // including the empty default, shows a toast and sends nothing.
            if (nftType == "ERC721"){
                val data = Get<Balance> (
                    path = "/token/nft/balance_721"
                ){
                    param("chain", ChainUtil.getReqChainName(chainType))
                    param("address", address)
                    param("contractAddress", contractAddress)
                    param("tokenId", tokenId)
                }.await()
                nftBalance.value = data.balance
            }else if (nftType == "ERC1155"){
                // The 1155 endpoint takes a JSON body with a list of token ids. Only the current
                // tokenId is sent, which is why the result is read at index 0.
                val reqMap: HashMap<String, Any> = HashMap<String, Any>()
                reqMap["chain"] = ChainUtil.getReqChainName(chainType)
                reqMap["address"] = address
                reqMap["contractAddress"] = contractAddress
                val tokenIds = ArrayList<String>()
                tokenIds.add(tokenId)
                reqMap["tokenIds"] = tokenIds

                val req = Gson().toJson(reqMap)

                val data = Post<NFTBalanceBean> (
                    path = "/token/nft/balance_batch_1155"
                ){ json(req) }.await()
                // If the balance list comes back empty, indexing throws, and the catch block
                // reports that as errorMsg.
                nftBalance.value = data.balance[0].balance
            }else{
                ToastUtil.show("not supported")
            }

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBalance_2() {
        scopeNetLife {
            val reqMap: HashMap<String, Any> = HashMap<String, Any>()
            val contractAddresses = ArrayList<String>()
            // Only mainContractAddress is queried, so the first entry of the returned balances is
            // the one that matters.
            contractAddresses.add(mainContractAddress)

            reqMap["chain"] = ChainUtil.getReqChainName(chainType)
            reqMap["account"] = address
            reqMap["contractAddresses"] = contractAddresses
            val req = Gson().toJson(reqMap)

            val data = Post<BalanceBean> (
                path = "/user/account/balance"
            ){ json(req) }.await()
            balance.value = data.balances[0].balance
        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }


    fun generateHash(to:String, amount:String) {
        // Set before the coroutine launches, so the flag is already true when this call returns.
        isLoad = true
        scopeNetLife {
            loading.value = true
            // The two branches send identical parameters and differ only in path. Because the
            // scope has no shared finally step, each branch clears loading itself.
            when(nftType){
                "ERC721" -> {
                    val gh = Get<GenerateHash> (
                        path = "/token/nft/transfer_generate_721"
                    ){
                        param("chain", ChainUtil.getReqChainName(chainType))
                        param("from", address)
                        param("to", to)
                        param("amount", amount)
                        param("contractAddress", contractAddress)
                        param("tokenId", tokenId)
                    }.await()
                    generateHash.value = gh
                    loading.value = false
                }
                "ERC1155"  -> {
                    val gh = Get<GenerateHash> (
                        path = "/token/nft/transfer_single_generate_1155"
                    ){
                        param("chain", ChainUtil.getReqChainName(chainType))
                        param("from", address)
                        param("to", to)
                        param("amount", amount)
                        param("contractAddress", contractAddress)
                        param("tokenId", tokenId)
                    }.await()
                    generateHash.value = gh
                    loading.value = false
                }
                else ->{
                    // An unsupported type ends without a request, so isLoad and loading are
                    // cleared here by hand.
                    ToastUtil.show(App.getInstance().getString(R.string.activity_nft_transfer_2))
                    isLoad = false
                    loading.value = false
                }
            }

        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * Sends the same parameters as generateHash plus the signature. The result goes to
     * transferHash.
     */
    fun transfer( to: String, amount:String, signature:String) {

        scopeNetLife {
            loading.value = true
            when(nftType){
                "ERC721" -> {
                    val gh = Post<TransferBean> (
                        path = "/token/nft/transfer_721"
                    ){
                        param("chain", ChainUtil.getReqChainName(chainType))
                        param("from", address)
                        param("to", to)
                        param("amount", amount)
                        param("contractAddress", contractAddress)
                        param("tokenId", tokenId)
                        param("signature", signature)
                    }.await()
                    transferHash.value = gh
                }
                "ERC1155"  -> {
                    val gh = Post<TransferBean> (
                        path = "/token/nft/transfer_single_1155"
                    ){
                        param("chain", ChainUtil.getReqChainName(chainType))
                        param("from", address)
                        param("to", to)
                        param("amount", amount)
                        param("contractAddress", contractAddress)
                        param("tokenId", tokenId)
                        param("signature", signature)
                    }.await()
                    transferHash.value = gh
                }
                else ->{
                    ToastUtil.show(App.getInstance().getString(R.string.activity_nft_transfer_2))
                }
            }

            // These lines run after the when finishes. An exception thrown by await skips them and
            // lands in catch.
            success.value = true
            loading.value = false

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }

    }

    fun getNetworkRpcFee() {
        scopeNetLife {

            // The path is the full node URL, and the body is a fixed JSON-RPC request with no
            // parameters.
            val data = Post<String> (
                path = App.getInstance().networkRpc.toString()
            ){
                json("{\"jsonrpc\":\"2.0\",\"method\":\"eth_gasPrice\",\"params\":[],\"id\":1}")
            }.await()
            val rpcBean: RPCBean = Gson().fromJson(data, RPCBean::class.java)
            if(rpcBean.result != null){
                // The 0x prefix is stripped and the rest parsed as base 16. For example,
                // "0x3b9aca00" becomes 1000000000.
                val hexFee = NumericUtil.cleanHexPrefix(rpcBean.result)
                fee.value = BigInteger(hexFee, 16).toLong()
            }else{
                // A null result is read as a node error, and its message is shown instead of
                // changing fee.
                errorMsg.value = rpcBean.error.message
            }

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBalance() {
        scopeNetLife {

            val data = Post<String> (
                path = App.getInstance().networkRpc.toString()
            ){
                json("{\"jsonrpc\":\"2.0\",\"method\":\"eth_getBalance\",\"params\":[\"$address\",\"latest\"],\"id\":1}")
            }.await()
            val rpcBean: RPCBean = Gson().fromJson(data, RPCBean::class.java)
            if(rpcBean.result != null){
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // A bare "0x" reply is empty once the prefix is stripped, and BigInteger("", 16)
                // would throw NumberFormatException, so it is treated as zero.
                if(TextUtils.isEmpty(hexBalance)){
                    hexBalance = "0"
                }
                // Stored as a decimal string. For example, "0x1bc16d674ec80000" becomes
                // "2000000000000000000".
                balance.value = BigInteger(hexBalance, 16).toString()
            }else{
                errorMsg.value = rpcBean.error.message
            }

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }

    fun getBSCBep20Balance() {
        scopeNetLife {

            val data = Post<String> (
                path = App.getInstance().networkRpc.toString()
            ){
                // balanceOf(address) call against the token contract
                val owner = NumericUtil.cleanHexPrefix(address).padStart(64, '0')
                // The data field is the selector followed by the owner address without its prefix,
                // left-padded to 64 hex digits. A 40-digit address therefore gains 24 leading
                // zeros.
                json("{\"jsonrpc\":\"2.0\",\"method\":\"eth_call\",\"params\":[{\"to\":\"$contractAddress\",\"data\":\"0x70a08231$owner\"},\"latest\"],\"id\":1}")
            }.await()
            val rpcBean: RPCBean = Gson().fromJson(data, RPCBean::class.java)
            if(rpcBean.result != null){
                var hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                if(TextUtils.isEmpty(hexBalance)){
                    hexBalance = "0"
                }
                // The token balance goes to nftBalance rather than balance, so it does not
                // overwrite the native balance from getBSCBalance.
                nftBalance.value = BigInteger(hexBalance, 16).toString()
            }else{
                errorMsg.value = rpcBean.error.message
            }

        }.catch {
            errorMsg.value = ExceptionUtil.getMsg(it)
        }
    }


    fun getNonce_2() {
        isLoad = true
        scopeNetLife {
            loading.value = true

            val data = Post<String> (
                path = App.getInstance().networkRpc.toString()
            ){
                // The "pending" block tag makes the count include transactions still waiting in
                // the node's pool.
                json("{\"jsonrpc\":\"2.0\",\"method\":\"eth_getTransactionCount\",\"params\":[\"$address\",\"pending\"],\"id\":1}")
            }.await()
            val rpcBean: RPCBean = Gson().fromJson(data, RPCBean::class.java)
            if(rpcBean.result != null){
                val hexBalance = NumericUtil.cleanHexPrefix(rpcBean.result)
                // Converted to decimal, so "0x1a" becomes "26". There is no empty-string guard
                // here, so a bare "0x" throws and is handled by catch.
                nonce.value = BigInteger(hexBalance, 16).toString()
            }else{
                isLoad = false
                errorMsg.value = rpcBean.error.message
            }
            loading.value = false

        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }
    }

    /**
     * signedTx is placed verbatim inside the JSON string. The node answers with the transaction
     * hash in result, and the code below relies on that hash.
     */
    fun bscTransfer(signedTx: String, to: String, amount:String) {
        scopeNetLife {
            loading.value = true

            val data = Post<String> (
                path = App.getInstance().networkRpc.toString()
            ){
                json("{\"jsonrpc\":\"2.0\",\"method\":\"eth_sendRawTransaction\",\"params\":[\"$signedTx\"],\"id\":1}")
            }.await()
            val rpcBean: RPCBean = Gson().fromJson(data, RPCBean::class.java)
            if(rpcBean.result != null){
                // One timestamp is shared by both records: milliseconds for the history entry,
                // seconds for the pending record. For example, 1700000000123 becomes 1700000000.
                val time = System.currentTimeMillis()
                val ht = HistoryTransferBean()
                ht.from = address
                ht.to = to
                ht.contractAddress = mainContractAddress
                ht.updateTime = time
                ht.chainType = chainType
                createHistoryTransferBean(ht)
                val tp = TransPendingRecord()
                tp.address = address
                tp.to = to
                tp.contractAddress = mainContractAddress
                tp.amount = "0"
                tp.stableTimestamp = time/1000
                tp.transType = 1
                tp.status = "pending"

                // The hash returned by eth_sendRawTransaction identifies the pending record.
                tp.transId = rpcBean.result
                tp.chainType = chainType
                createTransPendingRecord(tp)
                // Success is signalled only after both database writes return, so observers see
                // the stored records.
                success.value = true
                loading.value = false
            }else{
                // isLoad is cleared only on failure, the same as in getNonce_2.
                isLoad = false
                errorMsg.value = rpcBean.error.message
                loading.value = false
            }

        }.catch {
            isLoad = false
            errorMsg.value = ExceptionUtil.getMsg(it)
            loading.value = false
        }

    }

    /**
     * Upserts a recipient history row keyed by recipient and chain. greenDAO's unique() returns
     * null when no row matches and throws if several do.
     */
    fun createHistoryTransferBean(ht: HistoryTransferBean) {
        val htDB = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder()
            .where(HistoryTransferBeanDao.Properties.To.eq(ht.to), HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType))
            .unique()
        // For a known recipient, only the timestamp is refreshed, which moves it to the newest
        // position.
        if (null != htDB) {
            htDB.updateTime = ht.updateTime
            DaoHelper.getInstance().historyTransferBeanDao.update(htDB)
        } else {
            // Rows are sorted ascending by updateTime, so index 0 is the least recently used
            // recipient on this chain.
            val htList = DaoHelper.getInstance().historyTransferBeanDao.queryBuilder().where(
                HistoryTransferBeanDao.Properties.ChainType.eq(ht.chainType)
            )
                .orderAsc(HistoryTransferBeanDao.Properties.UpdateTime).list()
            // keep at most 20 recent recipients per chain, reusing the oldest entry
            if (htList.size < 20) {
                // Example: with 19 rows, the new recipient is inserted and the count becomes 20.
                // At 20, the branch below reuses a row and the count stays at 20.
                DaoHelper.getInstance().historyTransferBeanDao.insertOrReplace(ht)
            } else {
                // Only to and updateTime are copied. The reused row keeps its own from,
                // contractAddress and other fields.
                htList[0].to = ht.to
                htList[0].updateTime = ht.updateTime
                DaoHelper.getInstance().historyTransferBeanDao.update(htList[0])
            }
        }
    }

    fun createTransPendingRecord(tp: TransPendingRecord) {
        // insertOrReplace returns the row id of the stored record.
        val pendingId = DaoHelper.getInstance().transPendingRecordDao.insertOrReplace(tp)
        // The event carries that row id, so subscribers can find the new record.
        EventBus.getDefault().post(AddPendingRecordEvent(pendingId))
    }

}
