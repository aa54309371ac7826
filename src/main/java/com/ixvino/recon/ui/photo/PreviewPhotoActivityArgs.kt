/*
 * Carries the photo preview screen's two arguments through a Bundle. toBundle writes the selected
 * position as a long and the photo list as a Parcelable array under fixed keys, and fromBundle
 * reads them back under the same keys. Both keys must be present when reading or fromBundle
 * throws, but the list's value itself may be null.
 */
package com.ixvino.recon.ui.photo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixvino.recon.data.model.PreviewPhoto

data class PreviewPhotoActivityArgs(
  val previewPhotoSelectedPosition: Long,
  val previewPhotoList: Array<com.ixvino.recon.data.model.PreviewPhoto>?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("previewPhotoSelectedPosition", this.previewPhotoSelectedPosition)
    // A null list is still stored under its key, so fromBundle finds the key present and returns a
    // null list rather than throwing.
    result.putParcelableArray("previewPhotoList", this.previewPhotoList)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewPhotoActivityArgs {
      // The class loader must be set before any read so the PreviewPhoto Parcelables can be
      // unmarshalled.
      bundle.classLoader = PreviewPhotoActivityArgs::class.java.classLoader
      val __previewPhotoSelectedPosition : Long
      if (bundle.containsKey("previewPhotoSelectedPosition")) {
        __previewPhotoSelectedPosition = bundle.getLong("previewPhotoSelectedPosition")
      } else {
        throw IllegalArgumentException("Required argument \"previewPhotoSelectedPosition\" is missing and does not have an android:defaultValue")
      }
      val __previewPhotoList : Array<com.ixvino.recon.data.model.PreviewPhoto>?
      if (bundle.containsKey("previewPhotoList")) {
        // Copy each Parcelable into a typed array; a null element fails the cast
        __previewPhotoList = bundle.getParcelableArray("previewPhotoList")?.map { it as PreviewPhoto }?.toTypedArray()
      } else {
        throw IllegalArgumentException("Required argument \"previewPhotoList\" is missing and does not have an android:defaultValue")
      }
      return PreviewPhotoActivityArgs(__previewPhotoSelectedPosition, __previewPhotoList)
    }
  }
}
