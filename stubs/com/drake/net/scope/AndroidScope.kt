// Stand-in for com.drake.net.scope.AndroidScope and NetCoroutineScope (the "Net" library): a coroutine scope
// whose failures go to the handler given to catch, closed (cancelled) with its owner.
package com.drake.net.scope

import com.drake.net.exception.NetCancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

open class AndroidScope(val dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope, Closeable {
    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> handleError(e) }

    /** Starts block in this scope; the handler set by catch (before the block runs) gets its failure. */
    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        (this as CoroutineScope).launch(block = block)
        return this
    }

    open fun catch(block: AndroidScope.(Throwable) -> Unit = {}): AndroidScope {
        catch = block
        return this
    }

    protected open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: e.printStackTrace()
    }

    override fun close() = cancel(NetCancellationException(this, "scope closed"))
}

open class NetCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Main) : AndroidScope(dispatcher) {
    override fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        super.launch(block)
        return this
    }

    override fun catch(block: AndroidScope.(Throwable) -> Unit): NetCoroutineScope {
        super.catch(block)
        return this
    }
}
