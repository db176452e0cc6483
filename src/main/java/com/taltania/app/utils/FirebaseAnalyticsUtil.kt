/*
 * Holds string identifiers grouped by comment banners for screens and features, each value spelled
 * exactly as its property name. They are plain val properties rather than const, so Kotlin reads
 * them through getters on the companion object. Java callers must therefore write
 * FirebaseAnalyticsUtil.Companion.getStart() and similar instead of reading a static field.
 */
package com.taltania.app.utils

class FirebaseAnalyticsUtil {
    companion object {

        /* ************************************************************************
        * welcome
        * ************************************************************************/
        val start = "start"
        val backend_start = "backend_start"
        val close = "close"
        val close_backend = "close_backend"
        /**
         * import is a soft keyword in Kotlin, so it is allowed as a property name; its value is
         * distinct from import_main.
         */
        val import = "import"
        val help_center = "help_center"
        val init_restore = "init_restore"
        val confirm_init_restore = "confirm_init_restore"

        /* ************************************************************************
        * agreement
        * ************************************************************************/
        val user_agreement = "user_agreement"

        /* ************************************************************************
        * ale
        * ************************************************************************/
        val create_wallet = "create_wallet"
        val confirm_create_wallet = "confirm_create_wallet"
        val save_secret_recovery_phrase = "save_secret_recovery_phrase"
        val confirm_secret_recovery_phrase = "confirm_secret_recovery_phrase"
        /**
         * The value keeps the spelling "contiune", and anything matching on this identifier must
         * use that exact text.
         */
        val contiune_secret_recovery_phrase = "contiune_secret_recovery_phrase"

        /* ************************************************************************
        * tab
        * ************************************************************************/
        // asset
        val assets = "assets"
        // explore
        val explore = "explore"
        // me
        val me = "me"

        /* ************************************************************************
        * assets
        * ************************************************************************/
        val change_wallet = "change_wallet"
        /**
         * The assets block runs to the end of the companion, so the import, me, wallet backup and
         * wallet management groups below sit inside it rather than under the tab section's me.
         */
        val scan = "scan"
        val token_details = "token_details"
        val transfer_main = "transfer_main"
        val transfer = "transfer"
        val address_book = "address_book"
        val receive = "receive"
        val share = "share"
        val import_main = "import_main"
        // import
        val private_key = "private_key"
        val secret_recovery_phrase = "secret_recovery_phrase"
        val keystore = "keystore"
        val address_book_operate = "address_book_operate"
        val total_assets = "total_assets"
        val notifications = "notifications"
        // me
        val about_us = "about_us"
        val update_version = "update_version"
        val feedback = "feedback"
        val explore_link = "explore_link"
        // wallet backup
        val export = "export"
        // wallet management
        val create_sub_wallet = "create_sub_wallet"
        val remove_wallet = "remove_wallet"
    }
}
