/*
 * Checks the shared utilities the screens rely on: amount and space input filters, QR encode and
 * decode, MD5 hex, the network-type switch and how addresses are formed. Native graphics mode
 * gives the QR bitmap real pixels, so decoding it can work. The type helper feeds each key into an
 * EditText one at a time, so a filter sees each insertion the way it would see typing. The network
 * test changes app-wide settings and ChainId values in sequence, so its assertions depend on the
 * order of the calls.
 */
package com.taltania.app.shared

import android.text.SpannableStringBuilder
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.utils.CodeUtils
import com.taltania.app.utils.MD5Utils
import com.taltania.app.utils.MoneyValueFilter
import com.taltania.app.utils.SpaceFilter
import org.elverex.tokencore.wallet.model.ChainId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules of the shared layer: input filters, QR codes, MD5, the environment switch and the address form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedRulesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun type(filter: android.text.InputFilter, vararg keys: String): String {
        val field = EditText(app)
        field.filters = arrayOf(filter)
        // Each key is appended on its own, so the filter judges it against the text already kept.
        for (k in keys) field.text.append(k)
        return field.text.toString()
    }

    @Test
    fun amountFieldKeepsTheTokenDecimals() {
        // Two decimals keep "1.23" and drop the fourth key, "4".
        assertEquals("1.23", type(MoneyValueFilter().setDigits(2), "1", ".", "2", "3", "4"))
        // With zero decimals the point is refused, so "1", "." and "2" give "12".
        assertEquals("12", type(MoneyValueFilter().setDigits(0), "1", ".", "2"))
        // The letter and the second point are dropped, leaving "0.5".
        assertEquals("0.5", type(MoneyValueFilter().setDigits(9), "0", ".", "5", "a", "."))
    }

    @Test
    fun spacesNeverReachTheField() {
        // Spaces and the tab are removed both inside and at the edges of each chunk.
        assertEquals("0xabc", type(SpaceFilter(), "0x", " a", "b\tc "))
    }

    @Test
    fun addressSurvivesQrRoundTrip() {
        val address = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94"
        assertEquals(address, CodeUtils.parseCode(CodeUtils.createQRCode(address, 300)))
    }

    @Test
    fun md5IsLowerCaseHex() {
        // The MD5 of "abc" must come out as lowercase hexadecimal.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5Code("abc"))
    }

    @Test
    fun networkTypeSwitchesHostsAndChainIds() {
        // Each network type sets ChainId values and the app's host addresses together;
        // getNetworkType then returns the last type set.
        app.networkType = 1
        assertEquals(56, ChainId.BSC_MAINNET)
        assertEquals("https://bsc-dataseed1.ninicoin.io/", app.bscRpc)
        app.setNetworkType(2)
        assertEquals(97, ChainId.BSC_MAINNET)
        assertEquals(9800, ChainId.OLYMPUS_MAINNET)
        assertEquals("https://app-market-api.coinlab-info.example", app.marketAPI)
        app.setNetworkType(3)
        assertEquals(9700, ChainId.OLYMPUS_MAINNET)
        assertEquals("https://ascraeus-app.coinlab-info.example", app.DENDAPPAPI)
        app.setNetworkType(7)
        assertEquals(9700, ChainId.OLYMPUS_MAINNET)
        assertEquals("https://bsc-testnet.public.blastapi.io", app.bscRpc)
        assertEquals(7, app.getNetworkType())
    }

    @Test
    fun addressIsChecksummedExceptMcp() {
        // A lowercase BSC address comes back in mixed-case checksum form, while an MCP address is
        // returned as given, and the wallet id is not empty.
        app.setSelectWallet("1", "BSC", "0x9858effd232b4033e47d90003d41ec34ecaeda94")
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", app.address)
        val mcp = "mcp4GRNFQqtULRbs9BQsjHRJKzdgd4AoRdUKvVkju9LyaBs93JuFn"
        app.setSelectWallet("2", "MCP", mcp)
        assertEquals(mcp, app.address)
        assertNotEquals("", app.walletId)
    }
}
