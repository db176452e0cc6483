/*
 * Fragment base with the same Firebase and binding setup, plus optional lazy loading through
 * loadData. If needLazyLoadData returns false, loadData runs in onViewCreated. Otherwise it waits
 * for setUserVisibleHint to report the fragment visible, and hasDataLoaded limits that path to the
 * first visible call. logEvent adds the same device fields as in BaseFragment.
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

abstract class BaseLazyFragment<T> : Fragment() {

    protected lateinit var firebaseAnalytics: FirebaseAnalytics


    protected abstract fun initViewBinding();
    abstract fun observeViewModel();

    /**
     * Only the lazy path sets this flag. It is never reset, so the lazy path loads once per
     * fragment instance, even when the view is recreated.
     */
    protected var hasDataLoaded = false;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFirebase()
        initViewBinding()
        observeViewModel()

        // The eager path does not check the flag, so loadData runs again each time the view is
        // recreated.
        if (!needLazyLoadData()) {
            loadData()
        }
    }

    /**
     * 是否需要支持懒加载
     *
     * @return true：支持懒加载，加载逻辑走loadData()函数
     * false：不支持懒加载，加载逻辑直接在[onViewCreated]
     * 函数中调用[loadData]执行
     */
    protected open fun needLazyLoadData(): Boolean {
        return true
    }

    protected open fun loadData() {

    }

    /**
     * The flag is set only after loadData returns. If loadData throws, the flag stays false, and a
     * later visible call tries again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && needLazyLoadData() && !hasDataLoaded) {
            loadData()
            hasDataLoaded = true;
        }
    }

    fun initFirebase(){
        firebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance())
    }

    /**
     * Changes the caller's bundle in place. It needs onViewCreated to have run first, so that the
     * lateinit firebaseAnalytics is set.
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
