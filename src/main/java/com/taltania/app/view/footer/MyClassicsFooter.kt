package com.taltania.app.view.footer

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The app's load-more footer, installed as SmartRefreshLayout's default in App.
 */
class MyClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsFooter(context, attrs) {

    /** The text shown once there is no more data (the last page was loaded). */
    fun setLoadText(text: String): MyClassicsFooter {
        mTextNothing = text
        if (mNoMoreData) mTitleText.text = text
        return this
    }
}
