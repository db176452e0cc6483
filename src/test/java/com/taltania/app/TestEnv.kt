package com.taltania.app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.StubServers

/** What the job tests share: the stand-in servers on 127.0.0.1 (one set per test JVM) and waiting on the main looper. */
object TestEnv {
    val servers: StubServers by lazy {
        StubServers.start().also { System.setProperty("net.hostmap", it.hostMap()) }
    }

    /** Starts the servers (once) and points the app's HTTP client at them. */
    fun start() {
        servers
    }

    /** Robolectric gives each test a new app and data folder; DaoHelper keeps its database in a static. */
    fun resetDatabase() {
        com.taltania.app.utils.data.DaoHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
