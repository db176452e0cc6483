/*
 * Loading page for MultiStatePage that inflates the multi_custom_waiting layout and plays the
 * asset GIF in its iv_loading image as soon as the view is built.
 */
package com.taltania.app.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.taltania.app.R
import com.taltania.app.utils.ImageLoader
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

class CustomLoadState : MultiState() {

    /**
     * Left empty because all setup is done when the view is created below.
     */
    override fun onMultiStateViewCreate(view: View) {
    }

    override fun onCreateMultiStateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View {
        // attachToRoot is false, so the view is returned unattached to the container.
        val view = inflater.inflate(R.layout.multi_custom_waiting, container, false)
        val iv = view.findViewById<ImageView>(R.id.iv_loading)
        ImageLoader.loadAssetNFTGif(context, iv);
        return view
    }


}
