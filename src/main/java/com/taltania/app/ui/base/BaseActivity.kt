/*
 * Shared activity base. onCreate sets up the status bar and Firebase analytics, then the
 * subclass's view binding, the header back button and view-model observers. It then registers the
 * activity as the wallet keystore storage. A marker saved in onSaveInstanceState lets onCreate
 * detect a restore after process death and rescan wallets. logEvent adds device fields to an event
 * bundle and sends it to both Firebase and the Kochava tracker.
 */
package com.taltania.app.ui.base

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.taltania.app.R
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.utils.DeviceUtil
import com.taltania.app.utils.VersionUtil
import com.allen.library.SuperTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.ImmersionBar
import com.kochava.base.Tracker
import java.io.File
import org.elverex.tokencore.wallet.KeystoreStorage
import org.elverex.tokencore.wallet.WalletManager
import org.json.JSONObject

abstract class BaseActivity<T> : AppCompatActivity(), KeystoreStorage {
    /**
     * Used as both key and value; any non-empty value under this key in a restored bundle means
     * state was saved earlier.
     */
    private val kill = "kill"

    /*初始化ViewBinding*/
    protected abstract fun initViewBinding()

    abstract fun observeViewModel()

    /**
     * Google
     */
    protected lateinit var firebaseAnalytics: FirebaseAnalytics

    fun initFirebase() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * Adds five fixed device fields to the caller's bundle, overwriting keys of the same name,
     * then sends the same pairs to Firebase and, copied into JSON, to the tracker; initFirebase
     * must have run first.
     */
    fun logEvent(ae: AnalyticsEnum, bundle: Bundle) {
        bundle.putString("Device", "ANDROID")
        bundle.putString("Regions", DeviceUtil.getDeviceCountry())
        bundle.putString("version", VersionUtil.getVersion())
        bundle.putString("source", "official")
        bundle.putString("PhoneModel", DeviceUtil.getDeviceModel())
        firebaseAnalytics.logEvent(ae.name, bundle)
        val jsonObject = JSONObject()
        bundle.keySet().forEach {
            jsonObject.put(it, bundle[it])
        }
        Tracker.sendEvent(Tracker.Event(ae.name).addCustom(jsonObject))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initFirebase()
        // Runs before setBack, which looks up the header view and needs the content view already
        // set.
        initViewBinding()
        setBack()
        observeViewModel()
        scanWallet(savedInstanceState)
    }


    open fun setBack() {
        // Activities without a stv_head view skip this silently.
        val findViewById: SuperTextView? = findViewById(R.id.stv_head)
        findViewById?.setCenterTextIsBold(true)
        findViewById?.setLeftImageViewClickListener {
            finish()
        }
    }

    // Rescan the keystore when the activity is restored after the process was killed
    private fun scanWallet(savedInstanceState: Bundle?) {
        // Reassigned on every create so the shared WalletManager points at the live activity.
        WalletManager.storage = this
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString(kill))) {
            WalletManager.scanWallets()
        }
    }


    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(kill, kill)
    }

    override fun getKeystoreDir(): File? {
        return filesDir
    }

    /**
     * Home finishes the activity but still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> Unit
        }
        return super.onOptionsItemSelected(item)
    }

}
