package com.taltania.app.ui.token.detail

import com.zy.multistatepage.MultiState

/**
 * A no-op MultiState callback: invoke leaves its argument untouched.
 */
object TransactionByHashShowDefault : Function1<MultiState, Unit> {

    override fun invoke(p1: MultiState) {
    }

}
