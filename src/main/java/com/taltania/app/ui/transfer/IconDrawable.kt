/*
 * Loads the token icon for the view model's chain and contract as a circle-cropped drawable
 * through Glide, and waits for the result. A non-empty logo replaces the address-based icon unless
 * the contract address is "main". Any exception while loading yields null.
 */
package com.taltania.app.ui.transfer

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

suspend fun iconDrawable(context: Context, viewModel: TransferViewModel): Drawable? {
    var future: FutureTarget<Drawable>? = null
    try {
        // Any chain type not listed here uses the default path segment.
        val chain = when (viewModel.chainType) {
            "Mainnet" -> "mainnet"
            "Ascraeus" -> "ascraeus"
            "BSC" -> "bsc"
            "MCP" -> "domea"
            else -> "huygens"
        }

        // The address is lowercased with the ROOT locale so the file name does not depend on the
        // device language.
        var iconUrl =
            ("https://chain-logo.example/" + chain + "/" + viewModel.contractAddress.lowercase(
                Locale.ROOT
            ) + ".png")
        if (!TextUtils.isEmpty(viewModel.logo) && viewModel.contractAddress != "main") {
            // 有logo
            iconUrl = viewModel.logo!!
        }
        future = Glide.with(context).load(iconUrl)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .submit()

        return future.get()
    } catch (e: Exception) {
    }
    return null
}
