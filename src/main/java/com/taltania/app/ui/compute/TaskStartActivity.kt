/*
 * Runs a task screen where the user downloads the task's cover image, picks a picture from the
 * gallery and records its upload through a signed contract call. Data moves in a chain: the picked
 * URI goes to the password dialog, which signs a fixed message and asks the view model to upload.
 * Each later step starts when a view model LiveData emits to its observer here: the upload result,
 * then the transfer check, the gas estimate, the transaction hash and finally the submit result.
 * The lateinit fields carry state between those observers. Each one must be set by an earlier step
 * before a later observer reads it.
 */
package com.taltania.app.ui.compute

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.bean.compute.TaskBean
import com.taltania.app.bean.compute.resp.UploadPic
import com.taltania.app.database.WalletBeanDao
import com.taltania.app.databinding.ActivityTaskStartBinding
import com.taltania.app.dialog.LoadingDialog
import com.taltania.app.dialog.WalletPasswordDialog
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.ui.wallet.ExportType
import com.taltania.app.utils.DisplayUtil
import com.taltania.app.utils.ExceptionUtil
import com.taltania.app.utils.ImageLoader
import com.taltania.app.utils.ToastUtil
import com.taltania.app.utils.data.DaoHelper
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe
import java.math.BigInteger
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.elverex.tokencore.foundation.utils.NumericUtil
import org.elverex.tokencore.wallet.WalletManager
import org.elverex.tokencore.wallet.model.ChainId
import org.elverex.tokencore.wallet.model.TokenException
import org.elverex.tokencore.wallet.transaction.EthereumSign
import org.elverex.tokencore.wallet.transaction.EthereumTransaction
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Uint256

/**
 * Holds the state of one upload flow for the task passed in as JSON through the "task" extra.
 */
class TaskStartActivity : BaseActivity<ActivityTaskStartBinding>() {

    private val vm: TaskStartViewModel by viewModels()
    private lateinit var binding: ActivityTaskStartBinding
    /**
     * Personal-sign signature of the fixed upload message, made in the password dialog and sent
     * again with the transaction hash in getHash.
     */
    private lateinit var signature: String
    /**
     * ABI-encoded call data built in getTransferNeeded, used both for the gas estimate and as the
     * data of the signed transaction.
     */
    private lateinit var input: String
    /**
     * Wallet password kept from the dialog so getGas can sign the transaction later without asking
     * again.
     */
    private lateinit var pwd: String
    private val loadingDialog = LoadingDialog.newInstance()
    private lateinit var bean: TaskBean
    private val contractAddress = "0xE6389C49337709d51ADa55912b73f3B5EC8fF822"
    /**
     * Server reply to the picture upload; its url and accountTaskId feed the contract call and the
     * final hash submission.
     */
    private lateinit var uploadPic: UploadPic
    /**
     * Set only after saveBitmap stores the cover image; until then the upload button does nothing.
     */
    private var isDownload = false

    /**
     * Each step of the upload chain starts from one of these observers, so the order in which the
     * view model emits drives the flow.
     */
    override fun observeViewModel() {
        observe(this, vm.loading, ::setLoading)
        observe(this, vm.success, ::setSuccess)
        observe(this, vm.bscErrorMsg, ::showBSCErrorMsg)
        observe(this, vm.transferNeeded, ::getTransferNeeded)
        observe(this, vm.gas, ::getGas)
        observe(this, vm.hash, ::getHash)
        observe(this, vm.bscTransferErrorMsg, ::transferError)
        observe(this, vm.uploadPic, ::uploadPic)
        observe(this, vm.submitSuccess, ::submitSuccess)
    }

    /**
     * Stores the upload reply before asking the view model whether a transfer is needed, because
     * getTransferNeeded reads this field.
     */
    private fun uploadPic(uploadPic: UploadPic) {
        this.uploadPic = uploadPic
        vm.getTransferNeeded_2()
    }

    /**
     * On success, hands the same task JSON to the submit screen and closes this one, so back
     * navigation skips it.
     */
    private fun submitSuccess(success: Boolean) {
        if (success) {
            val intent = Intent(this, TaskSubmitActivity::class.java)
            val json = Gson()
            intent.putExtra("task", json.toJson(bean))
            startActivity(intent)
            finish()
        }
    }

    /**
     * Builds the transaction from the view model's nonce and gas price, the gas limit in result,
     * zero value and the encoded input, then signs it and broadcasts it. The password and wallet
     * come from state set earlier.
     */
    private fun getGas(result: String) {
        try {
            val ethereumTransaction = EthereumTransaction(
                BigInteger(vm.nonce),
                BigInteger(vm.gasPrice),
                BigInteger(result),
                contractAddress, BigInteger.ZERO,
                input
            )
            // Only the exact strings "BSC" and "Mainnet" pick a main network; any other chain
            // type, including a typo, signs for the test network.
            val network = if (App.getInstance().chainType == "BSC") {
                ChainId.BSC_MAINNET.toString()
            } else if (App.getInstance().chainType == "Mainnet") {
                ChainId.OLYMPUS_MAINNET.toString()
            } else {
                ChainId.OORT_TESTNET.toString()
            }
            val wallet = WalletManager.mustFindWalletById(App.getInstance().walletId)
            // From here on, result is the signing output and no longer the gas string that was
            // passed in.
            val result = ethereumTransaction.signTransaction(network, pwd, wallet)
            vm.bscTransfer(
                result.signedTx,
                NumericUtil.prependHexPrefix(wallet.address),
                contractAddress
            )
        } catch (e: TokenException) {
            var msg = e.message.toString()
            // The wallet library reports a wrong password with this message text; it is swapped
            // for a localized string, and other errors are shown as they are.
            if (e.message == "password_incorrect") {
                msg = getString(R.string.fragment_buy_wallet_invalid_password)
            }
            ToastUtil.show(msg)
        }
        // Clears the view model's isLoad flag after 500 ms, whether signing worked or threw.
        window.decorView.postDelayed(
            {
                vm.isLoad = false
            },
            500
        )
    }

    /**
     * When a transfer is needed, encodes uploadPicture(string url, string task name, uint256 task
     * id) returning bool, then requests a gas estimate for it. A false value ends the flow
     * silently.
     */
    private fun getTransferNeeded(isTransferNeeded: Boolean) {
        if (isTransferNeeded) {
            // Encodes the contract call uploadPicture(picture, taskName, taskId) returning bool
            val methodName = "uploadPicture"
            val inputParameters: MutableList<Type<*>> =
                ArrayList()
            val outputParameters =
                ArrayList<TypeReference<*>>()
            val picture = Utf8String(uploadPic.url)
            val taskname = Utf8String(bean.name)
            val uint = Uint256.DEFAULT
            // The task id goes through its string form into BigInteger, so a value such as 42
            // becomes Uint256(42).
            val taskid = Uint256(BigInteger(uploadPic.accountTaskId.toString()))
            inputParameters.add(picture)
            inputParameters.add(taskname)
            inputParameters.add(taskid)

            // The anonymous subclass keeps the Bool generic type at runtime so the encoder can see
            // the declared return type.
            val bool = object : TypeReference<Bool>() {}
            outputParameters.add(bool)
            val function = Function(methodName, inputParameters, outputParameters)
            input = FunctionEncoder.encode(function)
            vm.getGas(App.getInstance().address, contractAddress, input)
        }
    }

    private fun transferError(msg: String) {
        ToastUtil.show(msg)
    }

    private fun showBSCErrorMsg(msg: String) {
        ToastUtil.show(msg)
    }

    /**
     * Uses the signature and upload reply from earlier steps; the task id links the hash to the
     * uploaded picture on the server.
     */
    private fun getHash(txHash: String) {
        vm.submitTaskHash(uploadPic.accountTaskId, signature, txHash)
    }

    /**
     * Shows or hides the shared loading dialog; the same instance is reused on every call.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show(
                supportFragmentManager,
                ""
            )
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun setSuccess(success: Boolean) {
        if (success) {
            val successStr = getString(R.string.fragment_buy_success)
            ToastUtil.show(successStr, ToastUtil.ToastType.Success)
        }
    }

    /**
     * Parses the task from the intent before any view setup that reads bean.
     */
    override fun initViewBinding() {
        binding = ActivityTaskStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val taskStr = intent.getStringExtra("task")
        val json = Gson()
        bean = json.fromJson(taskStr, TaskBean::class.java)
        binding.stvHead.centerTextView.maxLines = 1
        // Keeps the task name on one line, at most 300 dp wide, cut off with an ellipsis.
        binding.stvHead.centerTextView.maxWidth = DisplayUtil.dip2px(this, 300)
        binding.stvHead.centerTextView.ellipsize = TextUtils.TruncateAt.END
        binding.stvHead.setCenterString(bean.name)
        initData(bean)
    }

    /**
     * Download goes straight to the write permission check. Upload reaches the read permission
     * check only after a download in this session has succeeded.
     */
    private fun initData(bean: TaskBean) {
        ImageLoader.loadDefaultImage(this, bean.image, binding.ivCover)
        binding.tvDetail.text = bean.taskDetails
        binding.btnUpload.onClick {
            if (isDownload) {
                checkReadPermission()
            }
        }
        binding.btnDownload.onClick {
            checkPermission()
        }
    }


    /**
     * Checks that the current wallet exists in the local database, then asks for its password to
     * sign and start the upload of the chosen picture.
     */
    fun confirmPwdDialog(uri: Uri) {
        val dbWallet = DaoHelper.getInstance().walletBeanDao
            .queryBuilder()
            .where(WalletBeanDao.Properties.WalletId.eq(App.getInstance().walletId))
            .unique()
        // Without a stored wallet record no dialog is shown and the picked picture is dropped.
        if (dbWallet == null) {
            ToastUtil.show(getString(R.string.fragment_buy_no_matching))
            return
        }
        val dialog = WalletPasswordDialog.newInstance(
            ExportType.OORTCompute, object : CallbackListener<String> {
                override fun callback(data: String) {
                    try {
                        // This local input only shadows the field; the fixed text is what the
                        // server's signature check would cover.
                        val input = "Upload task picture"
                        val messageBytes = input.toByteArray(charset("UTF-8"))
                        val wallet = WalletManager.mustFindWalletById(App.getInstance().walletId)
                        signature = EthereumSign.personalSign(
                            messageBytes, wallet.exportPrivateKey(
                                data
                            )
                        )
                        // The password is saved only after the private key export succeeds, so a
                        // wrong password never reaches getGas.
                        pwd = data
                        vm.uploadPic(
                            bean.id,
                            signature,
                            uri
                        )
                    } catch (e: TokenException) {
                        var msg = e.message.toString()
                        if (e.message == "password_incorrect") {
                            msg = getString(R.string.fragment_buy_wallet_invalid_password)
                        }
                        ToastUtil.show(msg)
                    }
                }
            },
            null,
            "${getString(R.string.fragment_buy_enter_password)}\n“${dbWallet.walletName}”"
        )
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Fetches the cover image over the network on the IO dispatcher and saves it to the device
     * gallery, then unlocks uploading.
     */
    fun saveBitmap() {
        setLoading(true)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = URL(bean.image)
                // use closes the network stream even when decoding fails.
                val bitmap = url.openStream().use { BitmapFactory.decodeStream(it) }
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "image/png"
                // The gallery entry is titled with the task name and id, for example "Survey_7",
                // and described with the current time in milliseconds.
                MediaStore.Images.Media.insertImage(
                    contentResolver, bitmap,
                    "${bean.name}_${bean.id}",
                    System.currentTimeMillis().toString()
                )
                // View and dialog changes must run on the main thread, so both outcomes switch
                // back before touching the UI.
                runOnUiThread {
                    setLoading(false)
                    isDownload = true
                    binding.btnUpload.setBackgroundResource(R.color.app_theme)
                    ToastUtil.show(getString(R.string.fragment_compute_downloaded_successfully), ToastUtil.ToastType.Success)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    setLoading(false)
                    ToastUtil.show(ExceptionUtil.getMsg(e))
                }
            }
        }
    }


    /**
     * From Android 10 on, no write permission is needed to add to the gallery, so the download
     * runs at once. Request code 1 is matched in onRequestPermissionsResult.
     */
    fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveBitmap()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }

    /**
     * The read permission is checked on every version; request code 2 resumes with openPic once it
     * is granted.
     */
    fun checkReadPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openPic()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                2
            )
        }
    }

    /**
     * Opens the gallery picker for images; request code 100 is handled in onActivityResult.
     */
    fun openPic() {
        val intent = Intent(
            Intent.ACTION_PICK,
            null
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        startActivityForResult(intent, 100)
    }


    /**
     * A cancelled request returns empty grantResults, which is treated the same as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveBitmap()
                } else {
                    ToastUtil.show(
                        getString(R.string.activity_receive_1)
                    )
                }
            }
            2 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPic()
                } else {
                    ToastUtil.show(
                        getString(R.string.activity_receive_1)
                    )
                }
            }
        }
    }

    /**
     * Only the picker's result with returned data continues the flow; a picker closed without
     * returning data sends nothing back and nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null) {
            val uri = data.data!!
            confirmPwdDialog(uri)
        }
    }
}
