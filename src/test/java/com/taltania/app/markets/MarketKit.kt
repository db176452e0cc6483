package com.taltania.app.markets

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.dialog.ConfirmDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.import_.privatekey.ImportPrivateKeyViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Seed accounts (stubs/server/seed.json), imported through the app's import path, and the screens' dialogs. */
object MarketKit {
    const val ALICE = "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501"
    const val BOB = "0x38e47a7b719dce63662aeaf43440326f551b8a7ee198cee35cb5d517f2d296a2"
    const val CAROL = "0x2c52130a69b3254240c961f6acfb09713f4f9cc14aa498cbf844b94a27da64ff"
    const val PWD = "abcd1234"

    /** The wallet row of [key] on [chainType], imported with ImportPrivateKeyViewModel (once per JVM for the keystore). */
    fun importWallet(chainType: String, key: String, name: String): WalletBean = TestEnv.importWallet(chainType, key, name, PWD)

    fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private var lastSheet: android.app.Dialog? = null

    /** Picks the wallet of [address] in the next wallet sheet shown (the rows are the stored wallets of one chain). */
    fun pickWallet(address: String) {
        val sheet = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.rv_right) != null } }
        TestEnv.waitUntil { sheet().let { it != null && it !== lastSheet } }
        lastSheet = sheet()
        val rv = lastSheet!!.findViewById<RecyclerView>(R.id.rv_right)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val shown = com.taltania.app.utils.EllipsizeUtil.cutOffAddress(address, 10)
        tap((0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.tv_address).text == shown })
    }

    /** A tap past the views' click throttle (QMUI onClick drops taps within its wait, on the looper's clock). */
    fun tap(view: View) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        assertTrue(view.performClick())
    }

    fun enterPassword(fm: FragmentManager, pwd: String = PWD) {
        TestEnv.waitUntil { fm.fragments.any { it is WalletPasswordDialog } }
        val view = fm.fragments.last { it is WalletPasswordDialog }.requireView()
        view.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        tap(view.findViewById(R.id.btn_confirm))
    }

    /** Answers the ConfirmDialog shown in [fm]: the left button reports false (go ahead). */
    fun confirm(fm: FragmentManager) {
        TestEnv.waitUntil { fm.fragments.any { it is ConfirmDialog } }
        tap(fm.fragments.last { it is ConfirmDialog }.requireView().findViewById(R.id.btn_left))
    }
}
