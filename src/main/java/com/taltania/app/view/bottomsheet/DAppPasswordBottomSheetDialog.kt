/*
 * Shows a bottom sheet that asks for a password and passes the trimmed entry to a caller-supplied
 * callback. The host sets both callbacks through the setters before the sheet is shown, and QMUI
 * then calls onCreateContentView to build the view. That method wires all behaviour: a text
 * watcher switches the confirm button's enabled state and colour, and the eye icon toggles between
 * masked and plain text. Cancel reports true to the cancel callback, and confirm reports the
 * password; each then dismisses the sheet.
 */
package com.taltania.app.view.bottomsheet

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.taltania.app.R
import com.taltania.app.databinding.DialogDappPasswordBinding
import com.taltania.app.ui.base.listeners.CallbackListener
import com.taltania.app.utils.SpaceFilter
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout

class DAppPasswordBottomSheetDialog(context: Context) :
    QMUIBottomSheetBaseBuilder<DAppPasswordBottomSheetDialog>(context) {
    /**
     * False means the password is masked; each tap on the eye icon flips it.
     */
    private var showPwdEye = false
    /**
     * Both callbacks are lateinit, so the matching setter must run before its button is tapped, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var callback:CallbackListener<String>
    private lateinit var cancelCallback:CallbackListener<Boolean>
    private lateinit var binding:DialogDappPasswordBinding
    fun setCancelCallBack(cancelCallback:CallbackListener<Boolean>){
        this.cancelCallback = cancelCallback
    }

    fun setCallBack(callback:CallbackListener<String>){
        this.callback = callback
    }

    override fun onCreateContentView(
        bottomSheet: QMUIBottomSheet,
        rootLayout: QMUIBottomSheetRootLayout,
        context: Context
    ): View {
        // Stored in a field so the watcher and click handlers below can reach the views.
        binding = DialogDappPasswordBinding.inflate(bottomSheet.layoutInflater)

        binding.etPwd.typeface = Typeface.SANS_SERIF
        binding.btnCancel.onClick(1000L) {
            cancelCallback.callback(true)
            bottomSheet.dismiss()
        }
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming keeps confirm disabled for input made only of spaces, so "  " disables
                // it and " a" enables it.
                if (binding.etPwd.text.toString().trim().isNotEmpty()) {
                    binding.btnConfirm.run {
                        isEnabled = true
                        setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme))
                    }
                } else {
                    binding.btnConfirm.run {
                        isEnabled = false
                        setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme_disabled))
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.ivPwdEye.onClick {
            showPwdEye = !showPwdEye
            if (showPwdEye) {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            } else {
                binding.ivPwdEye.setImageResource(R.mipmap.icon_eye_off)
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPwd.setSelection(binding.etPwd.text!!.length)
            }
        }

        // Appends to the layout's existing filters instead of replacing them.
        binding.etPwd.filters = binding.etPwd.filters + SpaceFilter()

        binding.btnConfirm.onClick(1000L) {
            // The callback gets the trimmed text, not the raw field contents.
            callback.callback(binding.etPwd.text.toString().trim())
            bottomSheet.dismiss()
        }
        return binding.root
    }

    /**
     * Rounds to the nearest pixel; for example, density 2.75 and 10dp give 27.5 + 0.5 = 28.
     */
    fun dip2px(context: Context, dipValue: Int): Int {
        val scale = context.resources?.displayMetrics?.density
        return (dipValue * scale!! + 0.5f).toInt()
    }
}
