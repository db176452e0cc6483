/*
 * Shows one stored wallet and lets the user rename it, show its receive address, export its
 * secrets, change its password, create derived sub-wallets or delete it. The wallet comes from the
 * WALLET_ID intent extra, which is looked up both in WalletManager and in the WalletBeanDao table,
 * and the resulting walletBean is shared by every handler. Export, sub-wallet and non-identity
 * delete actions all go through confirmPwdDialog, which hands the chosen ExportType to a
 * ConfirmPwdCallback. Loading, success and error state come back from the view model's
 * observables, and a rename is persisted only when the header's right button is tapped.
 */
package com.taltania.app.ui.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.taltania.app.R
import com.taltania.app.bean.token.WalletBean
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityWalletManagementBinding
import com.taltania.app.dialog.CreateSubWalletDialog
import com.taltania.app.dialog.DeleteIDWalletDialog
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.QRCodeDialog
import com.taltania.app.dialog.WalletChangePasswordDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.event.UpdateWalletEvent
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.AddressCheckSumUtil
import com.taltania.app.utils.ChainUtil
import com.taltania.app.utils.EllipsizeUtil
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import org.elverex.tokencore.wallet.Wallet
import org.elverex.tokencore.wallet.WalletManager
import org.greenrobot.eventbus.EventBus

class WalletManagementActivity : BaseActivity<WalletManagementViewModel>() {
    private lateinit var binding: ActivityWalletManagementBinding
    /**
     * Whether the sub-wallet creation row is currently expanded; it is flipped on each tap of the
     * toggle icon.
     */
    private var toggle = false
    internal lateinit var walletBean: WalletBean
    internal lateinit var walletID: String
    internal val vm: WalletManagementViewModel by viewModels()
    private val loadingDialog: LoadingDialog = LoadingDialog.newInstance()
    /**
     * Name as last loaded or saved, used by updateWalletName to detect whether the edited name
     * differs.
     */
    private var startWalletName = ""

    override fun initViewBinding() {
        binding = ActivityWalletManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The WALLET_ID extra is required; a missing extra throws here before any view is filled.
        walletID = intent.getStringExtra("WALLET_ID")!!
        val wallet = WalletManager.mustFindWalletById(walletID)
        // Wallets without a mnemonic can neither export one nor derive sub-wallets, so both rows
        // are hidden.
        if (!wallet.hasMne()) {
            binding.stvExportMne.visibility = View.GONE
            binding.llToggle.visibility = View.GONE
        }
        // unique() expects exactly one row per wallet id, and later code treats the result as
        // non-null.
        walletBean = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(WalletBeanDao.Properties.WalletId.eq(walletID)).unique()
        initWalletInfo()
        binding.tvAddress.onClick(1000) { openReceive() }
        binding.ivQrCode.onClick(1000) { openReceive() }
        binding.ivWalletIcon.setImageResource(ChainUtil.getWalletIcon(walletBean.chainType))
        binding.etWalletName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit updates the title and the in-memory bean right away, but nothing is
            // written to the database until updateWalletName runs.
            override fun afterTextChanged(s: Editable?) {
                binding.tvWalletName.text = s.toString().trim()
                walletBean.walletName = s.toString().trim()
            }

        })
        binding.stvExportKeystore.onClick(1000) { confirmPwdDialog(ExportType.ExportKeystore) }
        binding.stvExportV2Keystore.onClick(1000) { confirmPwdDialog(ExportType.ExportV2Keystore) }
        binding.stvExportMne.onClick(1000) { confirmPwdDialog(ExportType.ExportMnemonic) }
        binding.stvExportPrivateKey.onClick(1000) { confirmPwdDialog(ExportType.ExportPrivate) }
        binding.stvChangePwd.onClick(1000) { //更换密码
            WalletChangePasswordDialog.newInstance(walletID)
                    .show(supportFragmentManager, "")
        }
        binding.ivToggle.onClick {// 切换子钱包开关
            toggle = !toggle
            if (toggle) {
                binding.ivToggle.setImageResource(R.mipmap.icon_wallet_management_toggle)
                binding.stvCreateSubWallet.visibility = View.VISIBLE
            } else {
                binding.ivToggle.setImageResource(R.mipmap.icon_wallet_management_un_toggle)
                binding.stvCreateSubWallet.visibility = View.GONE
            }
        }
        binding.stvCreateSubWallet.onClick(1000) { //创建子钱包
            confirmPwdDialog(ExportType.CreateChildWallet)
        }
        binding.btnDeleteWallet.onClick(1000) { //删除该钱包
            // Identity wallets are removed through their own dialog, which is told when this is
            // the only identity wallet left; every other wallet needs a password first.
            if (walletBean.isIdentity) {
                val removeDialog = DeleteIDWalletDialog(this)
                val walletBeanList = DaoHelper.instance.walletBeanDao.queryBuilder().where(WalletBeanDao.Properties.IsIdentity.eq(true)).list()
                if (walletBeanList.size == 1) {
                    removeDialog.setIsSingle(true)
                }
                removeDialog.setOnRemoveListener(RemoveCallbackListener(this))
                removeDialog.build().show()
            } else {
                confirmPwdDialog(ExportType.DeleteWallet)
            }
        }
        binding.stvHead.setRightTvClickListener {
            updateWalletName()
        }
    }

    override fun observeViewModel() {
        // The view model drives the loading dialog, the success toast and error toasts through
        // these three observers.
        observe(vm.loading, ::setLoading)
        observe(vm.success, ::setSuccess)
        observe(vm.errorMsg, ::showErrorMsg)
    }

    internal fun setLoading(isShow: Boolean) {
        if (isShow) {
            // The single loadingDialog instance is reused for every show and dismiss.
            loadingDialog.show(supportFragmentManager, "")
        } else {
            loadingDialog.dismiss()
        }
    }

    internal fun setSuccess(success: Boolean) {
        if (success) ToastUtil.show(
            getString(R.string.activity_wallet_management_1),
            ToastUtil.ToastType.Success
        )
    }

    internal fun showErrorMsg(errorMsg: String) {
        ToastUtil.show(errorMsg)
    }


    private fun initWalletInfo() {
        // MCP addresses are shown as stored; every other chain is converted to checksum form
        // before display.
        val walletAddr = if (walletBean.chainType == "MCP") {
            walletBean.address
        } else {
            AddressCheckSumUtil.toAddress(walletBean.address)
        }
        binding.tvAddress.text = EllipsizeUtil.cutOffAddress(walletAddr, 10)
        startWalletName = walletBean.walletName
        binding.tvWalletName.text = walletBean.walletName
        binding.etWalletName.setText(walletBean.walletName)
        if (walletBean.isIdentity) {
            binding.llTag.visibility = View.VISIBLE
            binding.llTag.setBackgroundResource(ChainUtil.getColor(walletBean.chainType))
        } else {
            binding.llTag.visibility = View.GONE
        }
        // The V2 keystore export row is always hidden and the plain keystore row always shown,
        // whatever the wallet type.
        binding.stvExportV2Keystore.visibility = View.GONE
        binding.stvExportKeystore.visibility = View.VISIBLE
    }

    fun openReceive() {
        // Uses the same MCP versus checksum rule as initWalletInfo, so the QR code matches the
        // displayed address.
        val walletAddr = if (walletBean.chainType == "MCP") {
            walletBean.address
        } else {
            AddressCheckSumUtil.toAddress(walletBean.address)
        }
        QRCodeDialog.newInstance(walletAddr)
                .show(supportFragmentManager, "")
    }

    /**
     * The password dialog reports back through ConfirmPwdCallback, which receives both the action
     * type and this activity.
     */
    fun confirmPwdDialog(selectMenuType: ExportType) {
        val dialog =
                WalletPasswordDialog.newInstance(selectMenuType, ConfirmPwdCallback(selectMenuType, this))
        dialog.show(supportFragmentManager, "")
    }


    /**
     * Logs an export analytics event tagged with the action type and whether the wallet is an
     * identity wallet ("ID") or not ("other").
     */
    fun eventMsg(type: String) {
        val walletType = if (walletBean.isIdentity) "ID" else "other"
        val b = Bundle()
        b.putString("type", type)
        b.putString("wallet_type", walletType)
        logEvent(AnalyticsEnum.export, b)
    }

    /**
     * 创建子钱包
     *
     * @param walletName 子钱包名称
     * @param zeroWalletId 第0个子钱包
     * @param walletBeanList 子钱包列表
     * @param wallet 钱包
     */
    fun createChildWallet(
        walletName: String,
        zeroWalletId: String,
        walletBeanList: ArrayList<WalletBean>,
        wallet: Wallet,
        password: String
    ) {

        // Serial numbers start at 1; with existing children, the first gap in their sequence is
        // reused.
        var serialNumber: Int = 1
        if (walletBeanList.size > 0) {
            serialNumber = getNextIndex(walletBeanList)
        }
        var address: String
        var subWalletBean: WalletBean?
        do {
            // Derives the candidate address for this serial and checks whether a bean with that
            // address and chain is already stored.
            address = wallet.getSubWalletAddress(password, serialNumber)
            subWalletBean = DaoHelper.instance.walletBeanDao.queryBuilder()
                .where(
                    WalletBeanDao.Properties.Address.eq(address),
                    WalletBeanDao.Properties.ChainType.eq(walletBean.chainType)
                ).unique()

            // An existing match is adopted: it gets this serial and zeroWalletId as parent, and
            // the serial is then recomputed from the updated child list, so the loop only ends on
            // an address not yet stored.
            if (subWalletBean != null) {
                val errParentWalletId = subWalletBean.parentWalletId
                subWalletBean.serialNumber = serialNumber
                subWalletBean.parentWalletId = zeroWalletId
                DaoHelper.instance.walletBeanDao.update(subWalletBean)
                // If the matched bean had another parent, all children of that parent are moved
                // under zeroWalletId in one transaction.
                if (!TextUtils.isEmpty(errParentWalletId)) {
                    val walletBeans =
                        DaoHelper.instance.walletBeanDao.queryBuilder()
                            .where(WalletBeanDao.Properties.ParentWalletId.eq(errParentWalletId))
                            .list() as ArrayList<WalletBean>
                    if (walletBeans.size > 0) {
                        walletBeans.forEach {
                            it.parentWalletId = (zeroWalletId)
                        }
                        DaoHelper.instance.walletBeanDao.updateInTx(walletBeans)
                    }
                }
                // Children are sorted by serial ascending, which getNextIndex requires to find
                // gaps.
                val mWalletBeanList = DaoHelper.instance.walletBeanDao.queryBuilder().
                                        where(WalletBeanDao.Properties.ParentWalletId.eq(zeroWalletId)).
                                        orderAsc(WalletBeanDao.Properties.SerialNumber).list() as ArrayList<WalletBean>
                serialNumber = getNextIndex(mWalletBeanList)
            }

        } while (subWalletBean != null)

            //出地址。
        showCreateSubDialog(walletName, zeroWalletId, address, serialNumber, wallet, password)
    }

    fun showCreateSubDialog(
        walletName: String,
        zeroWalletId: String,
        address: String,
        serialNumber: Int,
        wallet: Wallet,
        password: String
    ) {
        // The same serial is given to both the dialog and CreateSubCallback, so the confirmed
        // sub-wallet is saved under the number that produced the shown address.
        logEvent(AnalyticsEnum.create_sub_wallet, Bundle())
        CreateSubWalletDialog.newInstance(
            walletName, address, serialNumber,
            CreateSubCallback(
                wallet,
                password,
                this,
                zeroWalletId,
                serialNumber
            )
        ).show(this.supportFragmentManager, "")
    }

    /**
     * Expects a non-empty list sorted ascending by serialNumber. Serials [2,3] give 1, [1,2,4]
     * give 3 at the first gap, and [1,2,3] give 4, one past the last.
     */
    fun getNextIndex(walletBeanList: ArrayList<WalletBean>): Int {
        if (walletBeanList[0].serialNumber != 1) return 1
        for (i in 0 until walletBeanList.size) {
            if (i + 1 < walletBeanList.size) {
                if (walletBeanList[i].serialNumber + 1 < walletBeanList[i + 1].serialNumber) {
                    return walletBeanList[i].serialNumber + 1
                }
            }
        }
        return walletBeanList[walletBeanList.size - 1].serialNumber + 1
    }

    fun updateWalletName() {
        // Saves only a non-empty name that differs from startWalletName; otherwise only a
        // different toast is shown.
        if (!TextUtils.isEmpty(walletBean.walletName) && !TextUtils.equals(
                startWalletName,
                walletBean.walletName
            )
        ) {
            DaoHelper.instance.walletBeanDao.update(walletBean)
            // Posts UpdateWalletEvent with the wallet id so other subscribers can reload the
            // renamed wallet.
            EventBus.getDefault().post(UpdateWalletEvent(walletBean.walletId))
            // Resetting the baseline means a second tap without further edits takes the else
            // branch.
            startWalletName = walletBean.walletName
            ToastUtil.show(
                getString(R.string.activity_management_save_success),
                ToastUtil.ToastType.Success
            )
        } else {
            ToastUtil.show(getString(R.string.activity_wallet_management_2))
        }
    }
}
