/*
 * An empty view model that adds no state or behavior to BaseViewModel.
 */
package com.taltania.app.ui.compute

import com.taltania.app.ui.base.BaseViewModel

class TaskSubmitViewModel : BaseViewModel() {

}
