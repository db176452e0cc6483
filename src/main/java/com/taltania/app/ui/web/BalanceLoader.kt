/*
 * Posts the account, its request chain name and a single "main" contract to the balance endpoint,
 * then stores the first returned balance in the view model.
 */
package com.taltania.app.ui.web

import com.taltania.app.App
import com.taltania.app.bean.balance.BalanceBean
import com.taltania.app.utils.ChainUtil
import com.drake.net.Post
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadBalance(account:String,model: ProviderWebViewModel) {
    val map = HashMap<String, Any>();
    val strs = ArrayList<String>();
    strs.add("main");
    map["chain"] = ChainUtil.getReqChainName(App.getInstance().chainType);
    map["account"] = account;
    map["contractAddresses"]=strs
    val reqStr=  Gson().toJson(map);
    val res = Post<BalanceBean>("/user/account/balance", null, RawJsonBody(reqStr)).await();
    // An empty balances list throws here.
    model.balance.value=(res.balances[0] as BalanceBean.Balance).balance
}
