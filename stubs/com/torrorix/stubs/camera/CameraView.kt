// Stand-in for the breath-test camera (a device; no camera library is served): a plain view that
// "previews" a solid colour while started and captures that frame as JPEG bytes.
package com.torrorix.stubs.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.io.ByteArrayOutputStream

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** A captured picture; [jpeg] holds its JPEG bytes. */
    class Image(val jpeg: ByteArray)

    private val frameColour = Color.DKGRAY

    fun start() {
        setBackgroundColor(frameColour)
    }

    fun stop() {
        background = null
    }

    /** Compresses a frame of the view's size (320x240 before layout) and hands it back on the main thread. */
    fun captureImage(callback: (Image) -> Unit) {
        val bitmap = Bitmap.createBitmap(width.takeIf { it > 0 } ?: 320, height.takeIf { it > 0 } ?: 240, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(frameColour)
        val jpeg = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }
        bitmap.recycle()
        Handler(Looper.getMainLooper()).post { callback(Image(jpeg)) }
    }
}
