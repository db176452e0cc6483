/*
 * Declares a view model with no members of its own beyond what BaseViewModel provides.
 */
package com.taltania.app.ui.web

import com.taltania.app.ui.base.BaseViewModel

class WebViewModel : BaseViewModel() {

}
