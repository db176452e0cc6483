/*
 * Captures the generic type List of BSCContractList for Gson deserialization.
 */
package com.taltania.app.fragment.home.child

import com.taltania.app.bean.bsc.BSCContractList
import com.google.gson.reflect.TypeToken

internal class BSCContractListTypeToken : TypeToken<List<BSCContractList>>() {

}
