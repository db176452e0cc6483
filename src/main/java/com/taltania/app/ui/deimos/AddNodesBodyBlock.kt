/*
 * Sets timestamp, address and sign headers and a raw JSON body on a request, with the address read
 * from App.instance each time invoke runs.
 */
package com.taltania.app.ui.deimos

import com.taltania.app.App
import com.drake.net.request.BodyRequest

internal class AddNodesBodyBlock(val sysDate: String, private val sign: String, private val jsonStr: String) :
    Function1<BodyRequest, Unit> {
    override operator fun invoke(request: BodyRequest) {
        request.setHeader("timestamp", sysDate)
        request.setHeader("address", App.instance.address)
        request.setHeader("sign", sign)
        request.json(jsonStr)
    }
}
