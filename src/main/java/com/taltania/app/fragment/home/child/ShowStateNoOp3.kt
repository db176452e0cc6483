/*
 * State callback whose invoke leaves the given state untouched.
 */
package com.taltania.app.fragment.home.child

import com.zy.multistatepage.MultiState

object ShowStateNoOp3 : (MultiState) -> Unit {
    override fun invoke(state: MultiState) {
        // no-op
    }
}
