// Stand-in for com.drake.net.request (the "Net" library): BaseRequest, UrlRequest, BodyRequest, Method and the
// Request helpers. A request collects path, headers and parameters and builds an OkHttp Request; relative paths
// resolve against NetConfig.host; the converter and the requested KType travel as tags of the OkHttp Request.
package com.drake.net.request

import android.net.Uri
import android.provider.OpenableColumns
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.reflect.KType

enum class Method { GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH }

abstract class BaseRequest {
    open var method: Method = Method.GET
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient

    /** Absolute URL, or a path resolved against NetConfig.host. */
    var path: String? = null
        @JvmName("assignPath") set

    /** The group the request belongs to (the callers pass their CoroutineExceptionHandler). */
    var group: Any? = null
        @JvmName("assignGroup") set

    fun setPath(path: String?) { this.path = path }

    fun setGroup(group: Any?) { this.group = group }

    fun tag(tag: Any?) { okHttpRequest.tag(tag) }

    fun setHeader(name: String, value: String) { okHttpRequest.header(name, value) }

    fun addHeader(name: String, value: String) { okHttpRequest.addHeader(name, value) }

    abstract fun param(name: String, value: String?)

    fun param(name: String, value: Number?) = param(name, value?.toString())

    fun param(name: String, value: Boolean?) = param(name, value?.toString())

    protected fun url(): HttpUrl {
        val p = path.orEmpty().trim()
        return if (p.contains("://")) p.toHttpUrl() else (NetConfig.host.trim().trimEnd('/') + "/" + p.trimStart('/')).toHttpUrl()
    }

    protected fun finish(url: HttpUrl, body: RequestBody?): Request =
        okHttpRequest.url(url).method(method.name, body).tag(NetConverter::class.java, NetConfig.converter).build()

    abstract fun buildRequest(): Request
}

/** Parameters go into the query string. */
open class UrlRequest : BaseRequest() {
    private val query = mutableListOf<Pair<String, String?>>()

    override fun param(name: String, value: String?) { query += name to value }

    override fun buildRequest(): Request =
        finish(url().newBuilder().apply { query.forEach { addQueryParameter(it.first, it.second) } }.build(), null)
}

/** Parameters go into the body: a JSON body when json or body is set, multipart with Uri params, a form otherwise. */
open class BodyRequest : BaseRequest() {
    override var method = Method.POST
    var body: RequestBody? = null
    private val form = mutableListOf<Pair<String, String>>()
    private val files = mutableListOf<Pair<String, Uri>>()

    override fun param(name: String, value: String?) { if (value != null) form += name to value }

    fun param(name: String, value: Uri?) { if (value != null) files += name to value }

    fun json(body: String?) { this.body = body?.toRequestBody(JSON) }

    fun json(body: Map<String, Any?>?) = json(body?.let { JSONObject(it).toString() })

    fun json(vararg body: Pair<String, Any?>) = json(body.toMap())

    override fun buildRequest(): Request = finish(url(), body ?: if (files.isEmpty()) {
        FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
    } else {
        val resolver = NetConfig.app.contentResolver
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            form.forEach { addFormDataPart(it.first, it.second) }
            files.forEach { (name, uri) ->
                val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
                val fileName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: name
                addFormDataPart(name, fileName, bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull()))
            }
        }.build()
    })

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** The converter the request was built with (callers use both the function and the property form). */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

val Request.converter: NetConverter get() = converter()

/** Records the type the response is to become. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)
