/*
 * Base view model giving subclasses an error manager assigned later.
 */
package com.taltania.app.ui.base

import androidx.lifecycle.ViewModel
import java.util.logging.ErrorManager

abstract class BaseViewModel:ViewModel() {
    lateinit var errorManager: ErrorManager
}
