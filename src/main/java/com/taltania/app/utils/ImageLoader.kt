package com.taltania.app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Image loads through Glide. A null context falls back to the view's own. Companion methods, as
 * Java calls them through ImageLoader.Companion.
 */
class ImageLoader {
    companion object {

        /** A token logo from its URL. */
        fun loadIcon(context: Context?, url: String?, iv: ImageView) {
            Glide.with(context ?: iv.context).load(url).into(iv)
        }

        /**
         * The icon for a token known only by chain and contract: the chain's icon, which is the
         * native coin's ("main") icon and also stands in for tokens that have no logo.
         */
        fun loadIcon(context: Context?, chainType: String, contractAddress: String, iv: ImageView) {
            Glide.with(context ?: iv.context).load(ChainUtil.getIcon(chainType)).into(iv)
        }

        /** An NFT collection's icon; collections have no logo of their own, so the chain's is used. */
        fun loadIconNFT(context: Context?, chainType: String, contractAddress: String, iv: ImageView) {
            loadIcon(context, chainType, contractAddress, iv)
        }

        /**
         * An NFT image with corners rounded by radius dp; ipfs:// links go through the ipfs.io
         * gateway. crop 1 fills the view (center crop), any other value fits the whole image in.
         */
        fun loadNFTImage(context: Context?, url: String?, iv: ImageView, radius: Int = 6, crop: Int = 1) {
            val src = if (url != null && url.startsWith("ipfs://")) "https://ipfs.io/ipfs/" + url.substring(7) else url
            val px = DisplayUtil.dip2px(context ?: iv.context, radius).coerceAtLeast(1)
            Glide.with(context ?: iv.context).load(src)
                .transform(if (crop == 1) CenterCrop() else FitCenter(), RoundedCorners(px)).into(iv)
        }

        /** A cover image with Glide's default options. */
        fun loadDefaultImage(context: Context?, url: String?, iv: ImageView) {
            Glide.with(context ?: iv.context).load(url).into(iv)
        }

        /** The looping loading animation, from the app's assets. */
        fun loadAssetNFTGif(context: Context?, iv: ImageView) = loadAssetGif(context, iv, "loading_nft.gif")

        /** The animation shown while a Deimos node is being added. */
        fun loadAssetDeimosAddGif(context: Context?, iv: ImageView) = loadAssetGif(context, iv, "deimos_add.gif")

        /** The animation shown while Deimos devices are searched for. */
        fun loadAssetDeimosFindGif(context: Context?, iv: ImageView) = loadAssetGif(context, iv, "deimos_find.gif")

        private fun loadAssetGif(context: Context?, iv: ImageView, name: String) {
            Glide.with(context ?: iv.context).asGif().load("file:///android_asset/$name").into(iv)
        }
    }
}
