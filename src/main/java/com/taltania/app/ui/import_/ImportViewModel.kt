/*
 * View model for the import menu screen, adding nothing to BaseViewModel.
 */
package com.taltania.app.ui.import_

import com.taltania.app.ui.base.BaseViewModel

class ImportViewModel : BaseViewModel() {

}
