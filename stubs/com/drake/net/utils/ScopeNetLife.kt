// Stand-in for com.drake.net.utils.scopeNetLife (the "Net" library): the same as androidx.lifecycle.scopeNetLife.
package com.drake.net.utils

import androidx.lifecycle.ViewModel
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.scopeNetLife as lifecycleScopeNetLife

fun ViewModel.scopeNetLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): NetCoroutineScope =
    lifecycleScopeNetLife(dispatcher, block)
