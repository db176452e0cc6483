// Stand-in for com.drake.net.internal.NetDeferred (the "Net" library): a Deferred handed on unchanged.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
