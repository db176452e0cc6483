/*
 * Shows the recovery phrase for backup and forwards the same data to the confirmation screen. It
 * logs an analytics event and parses the "DATA" extra as JSON into a CreateWalletBean. It then
 * splits the mnemonic into words and lays them out in a three-column grid. The Next button starts
 * BackUpConfirmActivity with the unparsed JSON string, so both screens read the same extra.
 */
package com.taltania.app.ui.backup.mnemonic

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.taltania.app.bean.wallet.CreateWalletBean
import com.taltania.app.databinding.ActivityBackUpMnemonicBinding
import com.taltania.app.enum_.AnalyticsEnum
import com.taltania.app.ui.backup.confirm.BackUpConfirmActivity
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.ui.base.listeners.RecyclerItemListener
import com.google.gson.Gson
import com.qmuiteam.qmui.kotlin.onClick

class BackUpMnemonicActivity : BaseActivity<BackUpMnemonicViewModel>() {

    private lateinit var binding: ActivityBackUpMnemonicBinding
    override fun observeViewModel() {
    }

    override fun initViewBinding() {
        binding = ActivityBackUpMnemonicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent(AnalyticsEnum.save_secret_recovery_phrase, Bundle())

        val data = intent.getStringExtra("DATA")
        val createWalletBean = Gson().fromJson(data, CreateWalletBean::class.java)
        val mnemonicArr = createWalletBean.mnemonic
        // Splitting on single spaces gives one word per item, for example "a b c" yields three
        // items.
        val mnemonicStrArr = mnemonicArr.split(" ")
        // With three columns, a twelve-word phrase fills four rows.
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.rv.layoutManager = gridLayoutManager
        binding.rv.setHasFixedSize(true)
        val backUpAdapter = BackUpAdapter(mnemonicStrArr)
        // The empty listener sets the adapter's lateinit field before the RecyclerView binds any
        // item.
        backUpAdapter.setOnItemClickListener(object : RecyclerItemListener<Int> {
            override fun onItemSelected(item: Int) {

            }
        })
        binding.rv.adapter = backUpAdapter
        // Rapid repeat taps within the 1000 ms interval are ignored, so the confirmation screen is
        // not started twice.
        binding.btnNext.onClick(1000) {
            val intent = Intent(this, BackUpConfirmActivity::class.java)
            // The original JSON string is forwarded instead of re-serializing the parsed bean.
            intent.putExtra("DATA", data)
            startActivity(intent)
        }

    }
}
