/*
 * Base fragment that, once the view exists, sets up Firebase Analytics, then has the subclass bind
 * its views and then subscribe to its view model, in that order. logEvent adds device and build
 * fields to the caller's bundle and sends it under the enum constant's name.
 */
package com.taltania.app.fragment.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.taltania.app.App
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.utils.DeviceUtil
import com.taltania.app.utils.VersionUtil
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseFragment<T> : Fragment() {

    protected lateinit var firebaseAnalytics: FirebaseAnalytics

    protected abstract fun initViewBinding();
    abstract fun observeViewModel();

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFirebase()
        initViewBinding()
        observeViewModel()
    }

    fun initFirebase(){
        firebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance())
    }

    /**
     * Writes into the passed bundle itself, overwriting any of these five keys the caller already
     * set. It must run only after onViewCreated, because firebaseAnalytics is lateinit and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    fun logEvent(ae: AnalyticsEnum, bundle: Bundle) {
        bundle.putString("Device", "ANDROID")
        bundle.putString("Regions", DeviceUtil.getDeviceCountry())
        bundle.putString("version", VersionUtil.version)
        bundle.putString("source", "google play")
        bundle.putString("PhoneModel", DeviceUtil.getDeviceModel())
        firebaseAnalytics.logEvent(ae.name, bundle)
    }
}
