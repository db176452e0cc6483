/*
 * State callback that ignores the state passed to it and performs no setup.
 */
package com.taltania.app.fragment.home.child

import com.zy.multistatepage.MultiState

object ShowStateNoOp2 : (MultiState) -> Unit {
    override fun invoke(state: MultiState) {
        // no-op
    }
}
