/*
 * Declares an empty class with an empty companion object and no behavior.
 */
package com.taltania.app.utils

class OpenThirdUtil {
    companion object
}
