/*
 * Hosts five tab fragments in fl_content and switches between them by hiding and showing fragments
 * tagged "tab<i>". select is the single path for tab changes, whether from tab-bar clicks, the
 * MAIN_INDEX extra or EventBus events. The wallet tab's fragment depends on hasWallet. That flag
 * is first read from the wallet DAO count, then kept in step with the view model's token list by
 * setWalletTab, which drops the cached tab0 so it is rebuilt. The view model's config version can
 * open an update dialog. The EventBus registration in initViewBinding is paired with unregister in
 * onDestroy.
 */
package com.taltania.app

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.taltania.app.bean.config.ConfigVersion
import com.taltania.app.dialog.UpdateDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.MarketsFragmentEvent
import com.taltania.app.event.RefreshTokenEvent
import com.taltania.app.event.SelectAssetFragmentEvent
import com.taltania.app.fragment.compute.ComputeFragment
import com.taltania.app.fragment.explore.ExploreFragment
import com.taltania.app.fragment.home.HomeFragment
import com.taltania.app.fragment.home.TokenFragment
import com.taltania.app.fragment.markets.MarketsFragment
import com.taltania.app.fragment.markets.child.SwitchToP2PEvent
import com.taltania.app.fragment.me.MeFragment
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.VersionUtil
import com.taltania.app.utils.data.DaoHelper
import com.task.utils.observe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The tab screen (singleTask). MAIN_INDEX in the starting intent selects the tab; the wallet tab
 * shows TokenFragment until a wallet exists, then HomeFragment.
 */
class MainActivity : BaseActivity<MainViewModel>() {
    private val vm: MainViewModel by viewModels()
    private lateinit var tabBar: LinearLayout
    /**
     * Holds the tab currently shown. onNewIntent uses it as the default, so an intent without
     * MAIN_INDEX keeps the current tab.
     */
    private var index = 0
    private var hasWallet = false

    /** The tabs by MAIN_INDEX, each made when first selected. */
    private val tabs: Map<Int, () -> Fragment> = mapOf(
        0 to { if (hasWallet) HomeFragment.newInstance() else TokenFragment.newInstance() },
        1 to { ExploreFragment.newInstance() },
        2 to { ComputeFragment.newInstance() },
        3 to { MarketsFragment.newInstance() },
        4 to { MeFragment.newInstance() },
    )

    override fun initViewBinding() {
        setContentView(R.layout.activity_main)
        tabBar = findViewById(R.id.ll_tabs)
        // Listener i selects tab key i, so the tab bar's children must be ordered to match keys 0
        // to 4.
        for (i in 0 until tabBar.childCount) tabBar.getChildAt(i).setOnClickListener { select(i) }
        EventBus.getDefault().register(this)
        logEvent(AnalyticsEnum.start, Bundle())
        // This is read before the first select, so the tab 0 factory already picks between
        // HomeFragment and TokenFragment correctly.
        hasWallet = DaoHelper.getInstance().walletBeanDao.count() > 0
        // An index outside 0 to 4 makes select return early, leaving no tab added.
        select(intent.getIntExtra("MAIN_INDEX", 0))
        // A screen re-created with its view model already holding the version is offered it again
        // by the observer, so it is fetched only once.
        if (vm.configVersion.value == null) vm.getConfig()
        vm.getData()
        vm.checkBSCUSDTContract()
    }

    override fun observeViewModel() {
        observe(vm.configVersion, ::setConfigVersion)
        // The wallet tab follows whether any token (so any wallet) is stored.
        observe(vm.dataList) { setWalletTab(it.isNotEmpty()) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val i = intent.getIntExtra("MAIN_INDEX", index)
        select(i)
        // The event is posted after select has committed synchronously, so the wallet tab's
        // fragment already exists when it goes out.
        if (i == 0) EventBus.getDefault().post(SelectAssetFragmentEvent())
    }

    private fun select(i: Int) {
        // Unknown keys are ignored, leaving both the screen and index unchanged.
        val factory = tabs[i] ?: return
        val fm = supportFragmentManager
        val t = fm.beginTransaction()
        // Tabs never created have no fragment under their tag and are simply skipped.
        for (k in tabs.keys) if (k != i) fm.findFragmentByTag("tab$k")?.let { t.hide(it) }
        val f = fm.findFragmentByTag("tab$i")
        // Each tab is created on first selection and afterwards only shown again, so its fragment
        // keeps its state.
        if (f == null) t.add(R.id.fl_content, factory(), "tab$i") else t.show(f)
        // Committing now makes the next findFragmentByTag see the change. Allowing state loss lets
        // calls from events run even after state is saved.
        t.commitNowAllowingStateLoss()
        index = i
        // Every tab-bar child is cast to TextView. The selected one gets app_theme and the rest
        // app_secondary.
        for (c in 0 until tabBar.childCount) {
            (tabBar.getChildAt(c) as TextView).setTextColor(ContextCompat.getColor(this, if (c == i) R.color.app_theme else R.color.app_secondary))
        }
    }

    /** Swaps TokenFragment and HomeFragment when the first wallet appears or the last one goes. */
    private fun setWalletTab(has: Boolean) {
        // An unchanged value returns early, so repeated token-list updates do not rebuild the tab.
        if (has == hasWallet) return
        hasWallet = has
        supportFragmentManager.findFragmentByTag("tab0")?.let {
            // Removing the cached fragment makes the next select(0) call the factory again with
            // the new hasWallet.
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        // If another tab is showing, tab 0 is rebuilt when the user next selects it.
        if (index == 0) select(0)
    }

    private fun setConfigVersion(configVersion: ConfigVersion) {
        // For example, an installed code of 12 against a config of 13 shows the dialog, while an
        // equal or higher code does nothing.
        if (VersionUtil.getVersionCode() < configVersion.versionCode) {
            logEvent(AnalyticsEnum.update_version, Bundle())
            UpdateDialog.newInstance(configVersion).show(supportFragmentManager, "")
        }
    }

    /**
     * Delivered on the main thread because the handlers touch the view model and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenEvent(event: RefreshTokenEvent) {
        vm.getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsFragmentEvent(event: MarketsFragmentEvent) {
        // Both this event and SwitchToP2PEvent land on tab 3.
        select(3)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchToP2PEvent(event: SwitchToP2PEvent) {
        select(3)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
