/*
 * Starts a POST to path and returns the raw response string as a Deferred; block, if not null,
 * configures the body.
 */
package com.taltania.app.ui.web

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

fun CoroutineScope.postString(path: String, tag: Any?, block: ((BodyRequest)->Unit)?): Deferred<String> {
    return Post<String>(path = path, tag = tag, block = block)
}
