package com.taltania.app.transfer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.TestEnv
import com.taltania.app.bean.token.TokenBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.TokenBeanDao
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.token.TransRecordsViewModel
import com.taltania.app.ui.transfer.TransferActivity
import com.taltania.app.ui.transfer.TransferViewModel
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.data.DaoHelper
import com.zy.multistatepage.MultiStateContainer
import java.math.BigInteger
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Seed accounts (stubs/server/seed.json) imported through the app's import path, and the screens driven as a person would. */
object TransferKit {
    const val ALICE = "0x9c0257114eb9399a2985f8e75dad7600c5d89fe3824ffa99ec1c3eb8bf3b0501"
    const val BOB_KEY = "0x38e47a7b719dce63662aeaf43440326f551b8a7ee198cee35cb5d517f2d296a2"
    const val BOB = "0x1D96F2f6BeF1202E4Ce1Ff6Dad0c2CB002861d3e"
    const val CAROL = "0xA4d4c1f8a763Ef6a0140D04291eCEef913Ffc272"
    const val BSC_USDT = "0x22d612Ca52d5ee4E4C66506f565Cc3b8B1B11755"
    const val BSC_USDC = "0x64544969ed7EBf5f083679233325356EbE738930" // 6 decimals; bob holds 75
    const val PWD = "abcd1234"

    /** The wallet of [key] on [chainType], imported through the app's import screen model into this test's keystore, and selected. */
    fun wallet(chainType: String, key: String = ALICE): WalletBean =
        ChainUtil.getDefaultTokenName(chainType).let { TestEnv.importWallet(chainType, key, it, PWD) }
            .also { App.instance.setSelectWallet(it.walletId, chainType, it.address) }

    /** The token row of [contract] in [wb] ("main" comes with the import; others are added as the add-token screen stores them). */
    fun token(wb: WalletBean, contract: String = "main", decimals: Int = 18): TokenBean {
        val dao = DaoHelper.instance.tokenBeanDao
        dao.queryBuilder().where(TokenBeanDao.Properties.WalletBeanId.eq(wb.id), TokenBeanDao.Properties.ContractAddress.eq(contract)).list().firstOrNull()?.let { return it }
        return TokenBean().apply {
            walletBeanId = wb.id; contractAddress = contract; tokenName = "T$decimals"; tokenSymbol = "T$decimals"
            this.decimals = decimals; transDecimals = decimals; displayDecimals = 4; balance = "0"
        }.also { dao.insertOrReplace(it) }
    }

    /** [address]'s balance as the records screen reads it: eth_getBalance/eth_call on the selected chain, the backend on Huygens. */
    fun balance(chainType: String, address: String, contract: String = "main"): BigInteger {
        val vm = TransRecordsViewModel().apply { this.address = address; contractAddress = contract; this.chainType = chainType }
        if (chainType == "Huygens") vm.getBalance_2() else if (contract == "main") vm.getBSCBalance() else vm.getBSCBep20Balance()
        TestEnv.waitUntil { vm.balance.value != null }
        return BigInteger(vm.balance.value!!)
    }

    inline fun <reified A : Activity> start(noinline extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(A::class.java, Intent(App.instance, A::class.java).apply(extras)).setup().get()

    /** Starts the screen [intent] names, as the system does for a started activity. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    inline fun <reified V : ViewModel> vm(a: FragmentActivity): V = ViewModelProvider(a)[V::class.java]

    /** Lets time pass (qmui drops a click within its wait of the last one), then clicks. */
    fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        v.performClick()
    }

    /** The state container (MultiStatePage) a screen binds around its content. */
    fun container(a: Activity): MultiStateContainer {
        fun find(v: View): MultiStateContainer? = v as? MultiStateContainer
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun next(a: Activity, wait: Boolean = true): Intent? {
        if (wait) TestEnv.waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /** The item view at [pos] of a list, laid out. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun password(a: FragmentActivity, pwd: String = PWD) {
        TestEnv.waitUntil { a.supportFragmentManager.fragments.any { it is WalletPasswordDialog && it.view != null } }
        val view = a.supportFragmentManager.fragments.last { it is WalletPasswordDialog }.requireView()
        view.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        click(view.findViewById(R.id.btn_confirm))
    }

    /** Opens TransferActivity for [token], fills it in, sends and enters [pwd]; [tier] picks a BSC fee tier first ([limit], [gwei]: custom). */
    fun send(token: TokenBean, to: String, amount: String, pwd: String? = PWD, tier: Int? = null, limit: String? = null, gwei: String? = null): TransferActivity {
        val a = start<TransferActivity> { putExtra("DATA", token.id) }
        val vm = vm<TransferViewModel>(a)
        TestEnv.waitUntil { vm.fee.value != 0L && vm.balance.value != null }
        type(a, R.id.et_to_address, to)
        type(a, R.id.et_amount, amount)
        tier?.let { click(a.findViewById(it)) }
        limit?.let { type(a, R.id.et_gas_limit, it) }
        gwei?.let { type(a, R.id.et_gwei, it) }
        click(a.findViewById(R.id.btn_send))
        if (pwd != null) password(a, pwd)
        return a
    }
}
