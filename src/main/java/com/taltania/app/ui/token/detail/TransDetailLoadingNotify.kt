/*
 * Receives a MultiState when invoked and currently does nothing with it.
 */
package com.taltania.app.ui.token.detail

import com.zy.multistatepage.MultiState

object TransDetailLoadingNotify : (MultiState) -> Unit {
    override fun invoke(multiState: MultiState) {
        //可做其他渲染操作
    }
}
