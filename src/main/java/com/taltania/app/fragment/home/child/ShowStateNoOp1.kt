/*
 * State callback that does nothing with the state it receives.
 */
package com.taltania.app.fragment.home.child

import com.zy.multistatepage.MultiState

object ShowStateNoOp1 : (MultiState) -> Unit {
    override fun invoke(state: MultiState) {
        // no-op
    }
}
