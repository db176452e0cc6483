// Stand-in for com.task.utils.observe: observe a LiveData for as long as the owner lives; null values are not
// passed on (callers hand in functions taking non-null values of nullable LiveData).
package com.task.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T & Any) -> Unit) =
    liveData.observe(this, Observer { if (it != null) action(it) })

@JvmName("observeWithOwner")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T & Any) -> Unit) = owner.observe(liveData, action)
