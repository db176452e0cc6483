/*
 * Shows a web page in a JSBridge WebView under a title bar, taking the title and the URL from the
 * launching intent. initViewBinding does the setup in a fixed order: it fills the header,
 * configures the WebView, and installs a chrome client that switches the multi-state container to
 * success at full progress. It then binds that container, shows a loading state and loads the URL.
 * Back presses step through the WebView history before the activity closes.
 */
package com.taltania.app.ui.web

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.taltania.app.databinding.ActivityWebBinding
import com.taltania.app.state.CustomLoadState
import com.taltania.app.ui.base.BaseActivity
import com.taltania.app.utils.DisplayUtil
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.qmuiteam.qmui.kotlin.onClick
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.SuccessState

class WebActivity : BaseActivity<WebViewModel>() {
    private val vm: WebViewModel by viewModels()
    private lateinit var binding: ActivityWebBinding

    private lateinit var multiState: MultiStateContainer

    override fun initViewBinding() {
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Either extra may be null. A null URL skips both the loading state and the page load.
        val title = intent.getStringExtra("TITLE")
        val url = intent.getStringExtra("DATA")
        binding.tvTitle.text = title
        binding.rlHead.isVisible = true
        binding.rlRight.isVisible = false
        (binding.tvTitle.layoutParams as RelativeLayout.LayoutParams).width = DisplayUtil.dip2px(this, 275)
        binding.ivBack.onClick { finish() }
        // Remote debugging of web content is on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        binding.bridgeWeb.settings.javaScriptEnabled = true
        binding.bridgeWeb.settings.domStorageEnabled = true
        binding.rlRight.isVisible = false
        initWebSettings(binding.bridgeWeb.settings)
        binding.bridgeWeb.setDefaultHandler(DefaultHandler())
        binding.bridgeWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Only a finished load swaps the loading view for success. A page that stalls
                // below 100 keeps the loading view.
                if (newProgress == 100) {
                    multiState.show(SuccessState::class.java,
                        true) {
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The base implementation returns false, so file inputs on the page open no
                // chooser.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
        // multiState is lateinit and is read in onProgressChanged, so it must be bound before
        // loadUrl starts progress callbacks.
        multiState = MultiStatePage.bindMultiState(binding.bridgeWeb)
        registerHandlers()
        url?.let {
            multiState.show(
                CustomLoadState::class.java,
                true
            ) {
            }
            binding.bridgeWeb.loadUrl(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebSettings(webSettings: WebSettings) {
        webSettings.apply {
            // Compatibility mode lets an HTTPS page load some insecure HTTP content.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            // Page zoom is off, and with displayZoomControls false no on-screen zoom buttons
            // appear either.
            setSupportZoom(false) //是否支持缩放
            builtInZoomControls = true //是否显示缩放按钮
            displayZoomControls = false
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            //开启文件权限
            allowFileAccess = true
            allowContentAccess = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            useWideViewPort = true
            loadWithOverviewMode = true
            //开启 database storage API 功能
            databaseEnabled = true
            //开启 Application Caches 功能
            setAppCacheEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    override fun observeViewModel() {}
    override fun onDestroy() {
        super.onDestroy()
    }

    fun registerHandlers() {
    }

    override fun onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is no
        // history left.
        if (!binding.bridgeWeb.canGoBack()) {
            finish()
        } else {
            binding.bridgeWeb.goBack()
        }
    }
}
