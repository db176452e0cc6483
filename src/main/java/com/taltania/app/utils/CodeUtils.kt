package com.taltania.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class CodeUtils {
    companion object {

        /**
         * A black-on-white QR code of content, size px square (zxing widens it if the code needs
         * more). Empty content throws IllegalArgumentException.
         */
        fun createQRCode(content: String?, size: Int): Bitmap {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1)
            val matrix = MultiFormatWriter().encode(content ?: "", BarcodeFormat.QR_CODE, size, size, hints)
            val w = matrix.width
            val pixels = IntArray(w * matrix.height) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, w, matrix.height, Bitmap.Config.ARGB_8888)
        }

        /**
         * The text of the QR code found in bitmap, or null when there is no bitmap or no readable
         * code in it.
         */
        fun parseCode(bitmap: Bitmap?): String? {
            if (bitmap == null) return null
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "utf-8")
            return try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
            } catch (e: ReaderException) {
                null
            }
        }
    }
}
