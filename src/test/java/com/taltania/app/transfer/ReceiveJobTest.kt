/*
 * Checks the receive screen end to end, with Robolectric drawing real bitmaps so the QR code shown
 * on screen can be decoded back with CodeUtils.parseCode. The single test starts ReceiveActivity
 * with BOB as its DATA extra. It then presses copy and share through TransferKit.click and reads
 * the results from the clipboard service, from the content resolver and from the next started
 * activity. The nested Gallery provider is registered under MediaStore.AUTHORITY before sharing.
 * Its fixed IMAGE URI is the one whose output stream the test captures.
 */
package com.taltania.app.transfer

import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.taltania.app.App
import com.taltania.app.R
import com.taltania.app.transfer.TransferKit.BOB
import com.taltania.app.transfer.TransferKit.click
import com.taltania.app.transfer.TransferKit.next
import com.taltania.app.transfer.TransferKit.start
import com.taltania.app.ui.receive.ReceiveActivity
import com.taltania.app.utils.CodeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Receive, with real bitmaps (the QR is decoded back). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiveJobTest {
    /**
     * The application context supplies the clipboard service and the content resolver whose shadow
     * captures the shared image bytes.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The QR holds the address; copy puts it on the clipboard; share sends the QR image, with no storage permission asked on this Android. */
    @Test
    fun receiveShowsCopiesAndSharesTheAddress() {
        val a = start<ReceiveActivity> { putExtra("DATA", BOB) }
        // Decoding works only because the class runs in NATIVE graphics mode. The cast throws if
        // the view holds anything other than a BitmapDrawable.
        assertEquals(BOB, CodeUtils.parseCode((a.findViewById<ImageView>(R.id.iv_code).drawable as BitmapDrawable).bitmap))
        click(a.findViewById(R.id.ll_copy))
        assertEquals(BOB, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // This has to happen before the share click. The share path writes the image through the
        // content resolver, and without a provider at this authority that write has no target.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val saved = java.io.ByteArrayOutputStream()
        // Gallery.insert returns IMAGE for every insert, so the image written during sharing goes
        // into saved. A size above zero at the end shows the PNG bytes were actually written.
        shadowOf(app.contentResolver).registerOutputStream(Gallery.IMAGE, saved)
        click(a.findViewById(R.id.ll_share))
        // The started intent wraps the share intent in EXTRA_INTENT, and the assertions that
        // follow read that inner intent.
        val share = next(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM))
        assertTrue(saved.size() > 0)
    }

    /** The device's picture gallery (MediaStore), which Robolectric has not: every image gets one row. */
    class Gallery : ContentProvider() {
        companion object { val IMAGE: Uri = Uri.parse("content://media/external/images/media/1") }
        override fun onCreate() = true
        /**
         * Every insert returns the same row URI whatever the values are, matching the stream
         * registered in the test.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = IMAGE
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri) = "image/jpeg"
    }

}
