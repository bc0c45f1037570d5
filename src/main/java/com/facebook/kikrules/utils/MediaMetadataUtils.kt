/*
 * Reads the cover picture embedded in a media file, decodes it, caps its size, optionally blurs
 * it, and emits the result through a Single. The retriever is released before decoding, so a
 * failed read still frees it, and the exception reaches the subscriber as an error. The blur runs
 * last, on the bitmap that is actually emitted.
 */
package com.facebook.kikrules.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import androidx.core.content.ContextCompat

import com.facebook.kikrules.R

import io.reactivex.Single

object MediaMetadataUtils {

  fun getEmbeddedPicture(
      context: Context,
      path: String,
      maxSize: Int,
      applyBlur: Boolean = false
  ): Single<Bitmap> = Single.create {
    val retriever = MediaMetadataRetriever()
    val bytes = try {
      retriever.setDataSource(path)
      retriever.embeddedPicture
    } finally {
      retriever.release()
    }
    // Falls back to the placeholder cover when there is no picture or it cannot be decoded; a
    // copy of it, so that the blur, which works in place, leaves the shared placeholder as it is
    val bitmap = bytes?.let {
      BitmapFactory.decodeByteArray(it, 0, it.size)
    }?.let { resizeBitmap(it, maxSize) } ?: resizeBitmap((ContextCompat.getDrawable(context,
        R.drawable.placeholder_cover) as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true), maxSize)
    applyBlur(context, bitmap, applyBlur)
    it.onSuccess(bitmap)
  }

  /**
   * Either side above maxSize gives a square of maxSize by maxSize, without keeping the aspect
   * ratio: 800x600 with maxSize 300 becomes 300x300, while 200x100 is returned as is.
   */
  private fun resizeBitmap(bitmap: Bitmap, maxSize: Int) =
      if (bitmap.width > maxSize || bitmap.height > maxSize) {
        Bitmap.createScaledBitmap(bitmap, maxSize, maxSize, false)
      } else {
        bitmap
      }

  /**
   * Blurs with radius 4 and writes the result back into the given bitmap; U8_4 matches the four
   * bytes per pixel of ARGB_8888.
   */
  private fun applyBlur(context: Context, bitmap: Bitmap, applyBlur: Boolean) {
    if (applyBlur) {
      val renderScript = RenderScript.create(context)
      val input = Allocation.createFromBitmap(renderScript, bitmap,
          Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
      val output = Allocation.createTyped(renderScript, input.type)
      val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
          Element.U8_4(renderScript))
      scriptIntrinsicBlur.setRadius(4.0f)
      scriptIntrinsicBlur.setInput(input)
      scriptIntrinsicBlur.forEach(output)
      // Overwrites the caller's bitmap, so a caller-visible shared bitmap would be changed.
      output.copyTo(bitmap)
      input.destroy()
      output.destroy()
      scriptIntrinsicBlur.destroy()
      renderScript.destroy()
    }
  }
}
