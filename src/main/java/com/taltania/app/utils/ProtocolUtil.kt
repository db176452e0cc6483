/*
 * Opens the app's legal, help and social pages, either in the in-app web screen or in an outside
 * app. Most methods build an explicit Intent for WebActivity with the page address in the "DATA"
 * extra and a localized title in "TITLE", reading the title from string resources through the App
 * singleton. The rest go through openBrowser. It prefers any installed app that handles a VIEW
 * intent for the address and falls back to WebActivity with the same two extras. The class keeps
 * no state.
 */
package com.taltania.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.ui.web.WebActivity

class ProtocolUtil {
    companion object {
        /**
         * toUser and toTerms open the same page with the same title, so either one can be called
         * for it.
         */
        fun toUser(context: Context){
            val url = "https://www.wallet-app.example/terms-and-conditions"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.activity_create_terms))
            context.startActivity(intent)
        }
        fun toTerms(context: Context){
            val url = "https://www.wallet-app.example/terms-and-conditions"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.activity_create_terms))
            context.startActivity(intent)
        }
        fun toPrivacyPolicy(context: Context){
            val url = "https://www.wallet-app.example/privacy-policy"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.activity_about_us_privacy_policy))
            context.startActivity(intent)
        }

        /**
         * The help pages here and below each take their title from their own string resource.
         */
        fun helpCenter(context: Context){
            val url = "https://docs.wallet-vendor.example/community/wallet/faq"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.fragment_me_help_center))
            context.startActivity(intent)
        }

        fun keystore(context: Context){
            val url = "https://docs.wallet-vendor.example/community/wallet/faq/how-to-import-with-a-private-key-or-through-a-keystore"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.protocol_1))
            context.startActivity(intent)
        }

        fun identity(context: Context){
            val url = "https://docs.wallet-vendor.example/community/wallet/faq/what-is-your-identity-wallet"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.protocol_2))
            context.startActivity(intent)
        }

        /**
         * The feedback form goes through openBrowser, so an outside app shows it when one exists.
         * The title is used only on the WebActivity fallback.
         */
        fun feedback(context: Context){
            val url = "https://docs.google.com/forms/d/e/FORM_ID/viewform"
            val title = App.getInstance().getString(R.string.fragment_me_feedback)
            openBrowser(context, url, title)
        }


        fun officialWebsite(context: Context){
            val url = "https://www.wallet-vendor.example"
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("DATA", url)
            intent.putExtra("TITLE", App.getInstance().getString(R.string.activity_about_us_official))
            context.startActivity(intent)
        }

        /**
         * The fixed English titles in these three methods are shown only when no outside app can
         * open the link.
         */
        fun twitter(context: Context){
            val url = "https://twitter.com/walletvendor"
            openBrowser(context, url, "Twitter")
        }

        fun discord(context: Context){
            val url = "https://discord.com/invite/EXAMPLE"
            openBrowser(context, url, "Discord")
        }

        fun telegram(context: Context){
            val url = "https://t.me/walletvendor"
            openBrowser(context, url, "Telegram")
        }

        /**
         * The url comes first and the context second, the reverse of openBrowser. An empty TITLE
         * is passed for the fallback.
         */
        fun toUrl(url:String,context: Context){
            openBrowser(context, url, "")
        }

        fun openBrowser(context: Context, url:String, title:String){
            var intent = Intent()
            //指定action的值
            intent.action = "android.intent.action.VIEW"
            // Uri.parse does not validate the text. Whether the address can be opened is decided
            // only by resolveActivity below.
            var getUrl = Uri.parse(url)
            intent.data = getUrl
            if (intent.resolveActivity(context.packageManager) != null) {
                // createChooser shows the picker even when only one app matches, with a localized
                // prompt as its title.
                context.startActivity(Intent.createChooser(intent, App.getInstance().getString(R.string.dialog_update_tip_1)))
            } else {
                // This new intent shadows the VIEW intent and carries the same extras as the
                // direct WebActivity methods.
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("DATA", url)
                intent.putExtra("TITLE", title)
                context.startActivity(intent)
            }
        }
    }
}
