/*
 * Blurs an ImageView's content, choosing the method by API level. On Android 12 and above, a
 * RenderEffect blur is attached to the view itself and the drawable is left unchanged. Below that,
 * the drawable is rendered to a bitmap, a downscaled copy is blurred with RenderScript's intrinsic
 * blur, and the result replaces the view's image.
 */
package com.tortario.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import timber.log.Timber
import kotlin.math.roundToInt

object BlurHelper {

    fun blurImageView(currentImage: ImageView, context: Context, blurRadius:Float) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Timber.d("Blurring with - RenderEffect")
            // The RenderEffect radius is ten times the argument, so 2.5 becomes 25 px. The
            // RenderScript path uses the argument unscaled on a smaller bitmap.
            val mBlurRadius = 10.0f * blurRadius

            val tileMode: Shader.TileMode = Shader.TileMode.CLAMP

            val blurEffect = RenderEffect.createBlurEffect(mBlurRadius, mBlurRadius, tileMode)
            currentImage.setRenderEffect(blurEffect)
        } else {
            Timber.d("Blurring with - RenderScript")
            @Suppress("UseCompatLoadingForDrawables")
            val bitmap = blurBitmap(context,
                ((currentImage.drawable).toBitmap()),
                blurRadius
            )

            // Check for empty bitmap
            if (bitmap.height > 0 && bitmap.width > 0) {
                currentImage.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * The output keeps the reduced size: with the default 0.4 scale, 1000x500 becomes 400x200. The
     * source is converted to ARGB_8888 to match the four-byte U8_4 element the blur script is
     * created with.
     */
    private fun blurBitmap(context: Context, bitmapOriginal: Bitmap, blurRadius:Float, blurBitmapScale:Float = 0.4f): Bitmap {
        val bitmapBlurConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
        val bitmap =
            if (bitmapOriginal.config == bitmapBlurConfig) bitmapOriginal else bitmapOriginal.copy(
                bitmapBlurConfig,
                true)

        val scaledBitmap =
            Bitmap.createScaledBitmap(bitmap,
                (bitmap.width * blurBitmapScale).roundToInt(),
                (bitmap.height * blurBitmapScale).roundToInt(),
                false)

        val outBitmap = Bitmap.createBitmap(scaledBitmap)

        val renderScript = RenderScript.create(context)

        val intrinsicBlur =
            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val tmpOut = Allocation.createFromBitmap(renderScript, outBitmap)
        // ScriptIntrinsicBlur accepts radii only in the range greater than 0 up to 25; values
        // outside it make this call throw.
        intrinsicBlur.setRadius(blurRadius) // Set radius

        intrinsicBlur.setInput(tmpIn)
        intrinsicBlur.forEach(tmpOut)
        tmpOut.copyTo(outBitmap)

        // The allocations, the script and the RenderScript context are all created on each call
        // and released here.
        tmpOut.destroy()
        tmpIn.destroy()
        intrinsicBlur.destroy()
        renderScript.destroy()
        Timber.d("Allocation Destroyed")

        return outBitmap
    }
}
