/*
 * Shows the launcher icon in a bare ImageView, asks the view model for banners, and posts openMain
 * to run two seconds later. If banners arrive before then, the first one's image replaces the
 * icon. openMain starts MainActivity and finishes unless the activity is already finishing, and
 * onDestroy removes the pending runnable.
 */
package com.taltania.app.ui.splash

import android.content.Intent
import android.widget.ImageView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.taltania.app.MainActivity
import com.taltania.app.R
import com.taltania.app.ui.base.BaseActivity
import com.task.utils.observe

/** The launcher: shows the app icon, or the first splash banner once it loads, for two seconds, then MainActivity. */
class SplashActivity : BaseActivity<SplashViewModel>() {
    private val vm: SplashViewModel by viewModels()
    private lateinit var iv: ImageView
    private val openMain = Runnable {
        // Guards against starting MainActivity from a splash that is already closing.
        if (isFinishing) return@Runnable
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun initViewBinding() {
        iv = ImageView(this).apply { setImageResource(R.mipmap.ic_launcher) }
        setContentView(iv)
        vm.getBannerList()
        iv.postDelayed(openMain, 2000L)
    }

    override fun onDestroy() {
        // The check covers onDestroy running before initViewBinding has set iv.
        if (::iv.isInitialized) iv.removeCallbacks(openMain)
        super.onDestroy()
    }

    override fun observeViewModel() {
        observe(vm.bannerList) { Glide.with(this).load(it[0].image).into(iv) }
    }
}
