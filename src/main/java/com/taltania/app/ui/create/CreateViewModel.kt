/*
 * An empty view model; everything it has comes from BaseViewModel.
 */
package com.taltania.app.ui.create

import com.taltania.app.ui.base.BaseViewModel

class CreateViewModel: BaseViewModel (){

}
