/*
 * Posts to url with an optional tag and request block, then suspends until the response is
 * converted to a BalanceBean.
 */
package com.taltania.app.ui.asset

import com.taltania.app.bean.balance.BalanceBean
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.coroutineScope

suspend fun postBalance(url: String, tag: Any?, block: (BodyRequest.() -> Unit)?) = coroutineScope { Post<BalanceBean>(url, tag, block).await() }
