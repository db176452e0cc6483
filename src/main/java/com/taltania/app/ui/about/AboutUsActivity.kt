/*
 * Shows the app version and links to terms, privacy and social pages, and checks for updates. At
 * startup it requests the remote config. The observed ConfigVersion is compared with the installed
 * version code. When the remote version is newer, the upgrade row shows it, and unless isAuto is
 * set an UpdateDialog is opened. Tapping the upgrade row requests the config again with false
 * instead of true.
 */
package com.taltania.app.ui.about

import android.os.Bundle
import androidx.activity.viewModels
import com.taltania.app.BuildConfig
import com.taltania.app.R
import com.taltania.app.bean.config.ConfigVersion
import com.taltania.app.databinding.ActivityAboutUsBinding
import com.taltania.app.dialog.UpdateDialog
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.ProtocolUtil
import com.taltania.app.utils.VersionUtil
import com.qmuiteam.qmui.kotlin.onClick
import com.task.utils.observe

class AboutUsActivity : BaseActivity<AboutUsViewModel>() {
    /**
     * Assigned in initViewBinding; setConfigVersion reads it, so a config must not arrive before
     * binding exists.
     */
    private lateinit var binding: ActivityAboutUsBinding
    private val vm: AboutUsViewModel by viewModels()

    override fun observeViewModel() {
        observe(this, vm.configVersion, this::setConfigVersion)

    }


    fun setConfigVersion(configVersion: ConfigVersion) {
        // Installed code 10 against remote 12 updates the row; equal or older codes leave the
        // default label untouched.
        if (VersionUtil.getVersionCode() < configVersion.versionCode) {
            binding.stvUpgrade.setRightString(getString(R.string.activity_about_us_latest_version_code, configVersion.version))
            if (!configVersion.isAuto) {
                logEvent(AnalyticsEnum.update_version, Bundle())
                UpdateDialog.newInstance(configVersion).show(supportFragmentManager, "")
            }
        }
    }

    override fun initViewBinding() {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent(AnalyticsEnum.about_us, Bundle())
        vm.getConfig(true)
        var version = getString(R.string.activity_about_us_version, VersionUtil.getVersion())
        if (BuildConfig.DEBUG) {
            // Debug builds append the version code in full-width parentheses after the version
            // name.
            version += "（" + VersionUtil.getVersionCode() + "）"
        }
        binding.tvVersion.text = version
        // Default label, replaced by setConfigVersion only when a newer version arrives.
        binding.stvUpgrade.setRightString( getString(R.string.activity_about_us_latest_version))
        // The 1000L interval ignores repeat taps within one second, so a double tap does not fire
        // two config requests; the rows below use the same interval.
        binding.stvUpgrade.onClick(1000L) {
            vm.getConfig(false)
        }
        binding.stvTerms.onClick(1000L) {
            ProtocolUtil.toTerms(this)
        }
        binding.stvPrivacyPolicy.onClick(1000L) {
            ProtocolUtil.toPrivacyPolicy(this)
        }
        binding.stvOfficialWebsite.onClick(1000L) {
            ProtocolUtil.officialWebsite(this)
        }
        binding.stvTwitter.onClick(1000L) {
            ProtocolUtil.twitter(this)
        }
        binding.stvTelegram.onClick(1000L) {
            ProtocolUtil.telegram(this)
        }
        binding.stvDiscord.onClick(1000L) {
            ProtocolUtil.discord(this)
        }
    }

}
