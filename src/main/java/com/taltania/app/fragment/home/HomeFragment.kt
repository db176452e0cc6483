/*
 * Drives the wallet home screen: a header with the current wallet's address, name, chain tag and
 * total value, a two-page pager for tokens and collections, a network-switch popup, a receive QR
 * dialog and a scan launcher. The wallet arrives only through a RefreshHomeFragmentEvent on
 * EventBus and is kept in walletBean, which the address, QR and wallet-icon click handlers then
 * read. Scan results, whether from this fragment's own launcher or from a ScanCodeEvent of type 0,
 * are forwarded as a ToTransferEvent. EventBus registration happens in initViewBinding and is
 * undone in onDestroyView, so events reach this fragment only while its view exists.
 */
package com.taltania.app.fragment.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.dapp.DAppBean
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.databinding.HomeFragmentBinding
import com.taltania.app.databinding.PopupChooseNetworkBinding
import com.taltania.app.dialog.QRCodeDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.RefreshHomeFragmentEvent
import com.taltania.app.event.ScanCodeEvent
import com.taltania.app.event.SelectAssetFragmentEvent
import com.taltania.app.event.ShowWalletListEvent
import com.taltania.app.event.ToTransferEvent
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.fragment.home.child.NFTFragment
import com.taltania.app.fragment.home.child.WalletTokenFragment
import com.taltania.app.ui.scan.ScanActivity
import com.taltania.app.ui.token.add.AddTokenActivity
import com.taltania.app.ui.wallet.WalletManagementActivity
import com.taltania.app.ui.web.ProviderWebActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.BalanceUtil
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.EllipsizeUtil
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CameraScan
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomeViewModel>() {

    private lateinit var binding: HomeFragmentBinding

    private lateinit var homeViewModel: HomeViewModel

    /**
     * Set only by onRefreshHomeFragmentEvent; the click handlers and openReceive read it, so they
     * need that event to have arrived first, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walletBean: WalletBean
    companion object {
        fun newInstance(): HomeFragment =
            HomeFragment()
    }

    override fun initViewBinding() {
        logEvent(AnalyticsEnum.assets, Bundle())
        EventBus.getDefault().register(this)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        val layoutParams = binding.rlHead.layoutParams as LinearLayout.LayoutParams
        // Pushes the header down by the status bar height so it is not drawn under the status bar.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)

        // QMUI's onClick with 1000 ignores any click that comes within 1000 ms of the last
        // accepted one, so a double tap opens one dialog or activity.
        binding.tvAddress.onClick(1000) {
            openReceive()
        }
        binding.ivQrCode.onClick(1000) {
            openReceive()
        }
        binding.ivWalletIcon.onClick(1000) {
            val intent = Intent(context, WalletManagementActivity::class.java)
            intent.putExtra("WALLET_ID", walletBean.walletId)
            startActivity(intent)
        }
        binding.ivMenu.onClick(1000) {
            EventBus.getDefault().post(ShowWalletListEvent())
        }
        binding.ivScan.onClick(1000) {
            // The Int passed here is not read by ResultContract.createIntent, so any value starts
            // the same scan.
            launch.launch(1)
        }
        //Network button
        binding.tvChangeNetwork.visibility=View.VISIBLE
        // Values other than 1, 2 or 3 leave the label with its layout text;
        // showChooseNetworkDialog writes the same three labels.
        when (App.getInstance().networkType) {
            1 -> binding.tvChangeNetwork.text="切换网络（beta）"
            2 -> binding.tvChangeNetwork.text="切换网络（test）"
            3 -> binding.tvChangeNetwork.text="切换网络（dev）"
        }

        binding.tvChangeNetwork.onClick {
            showChooseNetworkDialog()
        }

        // Fragments and titles are matched by index, so each list must keep the same order and
        // length.
        val mAdapter = MyPagerAdapter(childFragmentManager)
        val fragments = ArrayList<Fragment>()
        fragments.add(WalletTokenFragment.newInstance())
        fragments.add(NFTFragment.newInstance())

        val titles = ArrayList<String>()
        titles.add(getString(R.string.fragment_home_assets))
        titles.add(getString(R.string.fragment_home_collections))

        mAdapter.setFragments(fragments, titles)
        binding.vp.adapter = mAdapter
        binding.stl.setViewPager(binding.vp)
        // Both swiping and tapping a tab go through setRightImgTxt, so the add-token button stays
        // in step either way.
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setRightImgTxt(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.stl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setRightImgTxt(position)


            }

            override fun onTabReselect(position: Int) {

            }
        })
        binding.llAddToken.onClick(1000) {
            // The button is hidden on every tab but 0, so only tab 0 has an action here.
            when(binding.stl.currentTab){
                0->startActivity(Intent(context, AddTokenActivity::class.java))
            }

        }

    }
    fun showChooseNetworkDialog(
    ) {
        val popupBinding: PopupChooseNetworkBinding = PopupChooseNetworkBinding.inflate(this.layoutInflater)
        val popup: QMUIPopup =
            QMUIPopups.popup(context)

        // Pre-checks the radio button that matches the current network so the popup opens showing
        // the active choice.
        when(App.getInstance().networkType){
            1 -> popupBinding.rbBeta.isChecked=true
            2 -> popupBinding.rbTest.isChecked=true
            3 -> popupBinding.rbDev.isChecked=true
        }
        // Each choice writes networkType on the App instance at once and relabels the header
        // button; nothing else here reloads data for the new network.
        popupBinding.rbBeta.onClick {
            App.getInstance().networkType=1
            binding.tvChangeNetwork.text="切换网络（beta）"
        }
        popupBinding.rbTest.onClick {
            App.getInstance().networkType=2
            binding.tvChangeNetwork.text="切换网络（test）"
        }
        popupBinding.rbDev.onClick {
            App.getInstance().networkType=3
            binding.tvChangeNetwork.text="切换网络（dev）"
        }

        // The popup is anchored to the network button by show() below; the dp values become pixels
        // for the current screen density.
        val qmuiPopup: QMUIPopup = popup.preferredDirection(1)
            .view(popupBinding.root)
            .skinManager(QMUISkinManager.defaultInstance(context))
            .radius(QMUIDisplayHelper.dp2px(context, 10))
            .borderWidth(0)
            .shadowElevation(QMUIDisplayHelper.dp2px(context, 10), 0.88f)
            .edgeProtection(QMUIDisplayHelper.dp2px(context, 16))
            .offsetYIfBottom(QMUIDisplayHelper.dp2px(context, 5))
            .offsetX(QMUIDisplayHelper.dp2px(context, 22))
            .shadow(true)
            .arrow(false)
            .animStyle(3)
            .onDismiss {
            }
        qmuiPopup.show(binding.tvChangeNetwork)
    }
    /**
     * Wraps a plain URL in a DAppBean with four empty lists, -1 and the icon URL, and gives the
     * URL for all three string fields, then passes it to ProviderWebActivity as Gson JSON under
     * the "DATA" extra.
     */
    fun toWeb(url:String,iconUrl:String){
        val dAppBean= DAppBean(ArrayList(),ArrayList(),ArrayList(),ArrayList(),url,-1,iconUrl,url,url)
        val intent = Intent(context, ProviderWebActivity::class.java)
        intent.putExtra("DATA",Gson().toJson(dAppBean))
        startActivity(intent)
    }
    /**
     * Tab 0 (assets) shows the add-token button with its icon and label; every other position
     * hides it with GONE so it takes no space.
     */
    fun setRightImgTxt(position: Int) {
        if (position == 0) {
            binding.llAddToken.visibility = View.VISIBLE
            binding.ivAddToken.setImageResource(R.mipmap.icon_add_token_add)
            binding.tvAddToken.text=getString(R.string.fragment_home_tokens)
        }else{
            binding.llAddToken.visibility = View.GONE
        }
    }
    override fun observeViewModel() {

    }

    /**
     * MCP addresses are shown as stored; any other chain type goes through
     * AddressCheckSumUtil.toAddress first, the same rule onRefreshHomeFragmentEvent uses for the
     * header text.
     */
    fun openReceive() {
        val address: String = if (walletBean.chainType == "MCP") {
            walletBean.address
        } else {
            AddressCheckSumUtil.toAddress(walletBean.address)
        }
        QRCodeDialog.newInstance(address).show(childFragmentManager, "")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Pairs with the register call in initViewBinding; without it EventBus would keep calling
     * subscribers that touch a destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Hands out the prebuilt fragment instances rather than creating new ones in getItem; a null
     * FragmentManager throws at the !! during construction.
     */
    private class MyPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        var mFragments = ArrayList<Fragment>()
        fun setFragments(list: ArrayList<Fragment>, titles: ArrayList<String>) {
            mFragments.clear()
            mFragments.addAll(list)
            mTitles.clear()
            mTitles.addAll(titles)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        val mTitles = ArrayList<String>()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSelectAssetFragmentEvent(event: SelectAssetFragmentEvent) {
        binding.vp.setCurrentItem(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onScanCodeEvent(event: ScanCodeEvent) {
        // Only type 0 scans lead to a transfer; events of any other type are ignored here.
        if (event.type == 0) {
            toTransfer(event.code)
        }
    }

    fun toTransfer(address: String) {
        EventBus.getDefault().post(ToTransferEvent(address))
    }

    /**
     * Fills the whole header from the posted wallet; it is also the only place walletBean is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onRefreshHomeFragmentEvent(event: RefreshHomeFragmentEvent) {
        walletBean = event.walletBean
        val address = if (walletBean.chainType == "MCP") {
            walletBean.address
        } else {
            AddressCheckSumUtil.toAddress(walletBean.address)
        }
        // The address is shortened by EllipsizeUtil.cutOffAddress with 10 as its length argument
        // before display.
        binding.tvAddress.text = EllipsizeUtil.cutOffAddress(address, 10)
        binding.tvWalletName.text=walletBean.walletName
        if(walletBean.isIdentity){
            binding.llTag.visibility=View.VISIBLE
            binding.llTag.setBackgroundResource(ChainUtil.getColor(walletBean.chainType))
        }else{
            binding.llTag.visibility=View.GONE
        }
        binding.ivWalletIcon.setImageResource(ChainUtil.getWalletIcon(walletBean.chainType))
        // The total value line is shown only for the chain types "BSC" and "Mainnet"; for every
        // other chain it is hidden.
        if(walletBean.chainType=="BSC"||walletBean.chainType=="Mainnet"){
            binding.llPrice.visibility=View.VISIBLE
            var totalPrice:BigDecimal= BigDecimal("0.00")
            // Sums balance times price over tokens whose price is non-empty and non-zero; for
            // example, a 1.5 balance at price 2 plus a token with price "0" gives 3, because the
            // zero-priced token is skipped.
            for (token in walletBean.tokenBeans){
                if(!TextUtils.isEmpty(token.price)){
                    if(token.price.toDouble()!=0.0){
                        // BalanceUtil.getNum gets the raw balance and the token's decimals, and
                        // its result goes through a string into BigDecimal so the product stays
                        // exact.
                        val tokenBalance = BalanceUtil.getNum(token.balance, token.decimals).toString()
                        val price=BigDecimal(tokenBalance).multiply(BigDecimal(token.price))
                        totalPrice=totalPrice.add(price)
                    }
                }
            }
            val decimalFormat = DecimalFormat("0.00") //构造方法的字符格式这里如果小数不足2位,会以0补足.
            // Takes its separator symbols from the App instance's dfs, so the output follows that
            // shared format rather than the device locale.
            decimalFormat.decimalFormatSymbols=App.getInstance().dfs
            // FLOOR cuts off extra digits instead of rounding them, so a total of 3.456 shows as
            // 3.45 and the value is never shown higher than the sum.
            decimalFormat.roundingMode=RoundingMode.FLOOR
            binding.tvPrice.text=decimalFormat.format(totalPrice)
        }else{
            binding.llPrice.visibility=View.GONE
        }

    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; an empty result means nothing was scanned and is dropped.
     */
    val launch: ActivityResultLauncher<Int> = registerForActivityResult(ResultContract()) {
        if (it.isNotEmpty()) {
            toTransfer(it)
        }
    }

    /**
     * Opens ScanActivity with TYPE 0 and turns its reply into the scanned text.
     */
    class ResultContract : ActivityResultContract<Int, String>() {
        override fun createIntent(context: Context, input: Int): Intent {
            val intent = Intent(context, ScanActivity::class.java)
            intent.putExtra("TYPE",0)
            return intent
        }

        /**
         * The result code is not checked; a null intent or a null scan result both become "",
         * which the launcher callback ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String {
            if(intent!=null){
                return CameraScan.parseScanResult(intent) ?: ""
            }
            return ""
        }
    }


}
