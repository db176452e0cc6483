/*
 * Inflates every layout that has a view-binding class and gathers every failure into one report
 * instead of stopping at the first. Each R.layout field name is turned from snake_case into a
 * class name ending in Binding. That class is looked up in two packages in turn, its static
 * inflate is called, and getRoot must not be null. The test also pins the number of bound layouts.
 */
package com.taltania.app.shared

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every layout that has a binding class inflates through it: a missing or mistyped view fails bind(). */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyBindingInflates() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        var count = 0
        for (field in R.layout::class.java.fields) {
            // For example, a field named activity_main becomes ActivityMainBinding.
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = listOf("com.taltania.app.databinding.", "com.solrofen.superbottomsheet.databinding.")
                .firstNotNullOfOrNull { runCatching { Class.forName(it + name) }.getOrNull() } ?: continue
            count++
            try {
                // <merge> layouts only inflate into a parent
                val b = runCatching { binding.getMethod("inflate", LayoutInflater::class.java) }.getOrNull()?.invoke(null, inflater)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                assertNotNull(binding.getMethod("getRoot").invoke(b))
            } catch (e: Throwable) {
                // Reflection wraps the real error, so its cause is reported when there is one.
                failures += "$name: ${(e.cause ?: e)}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // Exactly 123 bound layouts must be found, so adding or removing a layout with a binding
        // changes this number.
        assertEquals(123, count)
    }
}
