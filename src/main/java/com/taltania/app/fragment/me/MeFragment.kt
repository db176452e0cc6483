/*
 * Builds the Me tab as a set of rows, each opening an app screen or handing off to ProtocolUtil
 * for feedback and the help center. Setting up the rows logs the me analytics event, and the
 * feedback row logs its own event before it opens.
 */
package com.taltania.app.fragment.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltania.app.databinding.MeFragmentBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.fragment.base.BaseFragment
import com.taltania.app.ui.about.AboutUsActivity
import com.taltania.app.ui.asset.TotalAssetActivity
import com.taltania.app.ui.book.AddressBookActivity
import com.taltania.app.ui.notification.NotificationActivity
import com.taltania.app.utils.ProtocolUtil
import com.qmuiteam.qmui.kotlin.onClick

/** The Me tab: rows opening about, the address book, the assets overview, feedback, help and notifications. */
class MeFragment : BaseFragment<MeFragmentBinding>() {

    companion object {
        fun newInstance() = MeFragment()
    }

    private lateinit var binding: MeFragmentBinding

    override fun observeViewModel() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewBinding() {
        logEvent(AnalyticsEnum.me, Bundle())
        // Each row passes 1000L to QMUI's onClick as the wait between accepted clicks, so a quick
        // double tap does not open a screen twice.
        binding.stvAboutUs.onClick(1000L) { open(AboutUsActivity::class.java) }
        binding.stvAddressBook.onClick(1000L) { open(AddressBookActivity::class.java) }
        binding.stvAssetsOverview.onClick(1000L) { open(TotalAssetActivity::class.java) }
        binding.stvFeedback.onClick(1000L) {
            logEvent(AnalyticsEnum.feedback, Bundle())
            ProtocolUtil.feedback(requireContext())
        }
        binding.stvHelpCenter.onClick(1000L) { ProtocolUtil.helpCenter(requireContext()) }
        binding.stvNotifications.onClick(1000L) { open(NotificationActivity::class.java) }
    }

    /**
     * Starts the given activity with the fragment's context and no extras.
     */
    private fun open(activity: Class<*>) = startActivity(Intent(context, activity))
}
