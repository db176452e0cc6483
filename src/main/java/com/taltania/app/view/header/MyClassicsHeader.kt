package com.taltania.app.view.header

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * The app's pull-to-refresh header, installed as SmartRefreshLayout's default in App.
 */
class MyClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsHeader(context, attrs)
