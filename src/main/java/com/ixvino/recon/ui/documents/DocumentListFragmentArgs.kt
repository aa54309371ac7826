/*
 * Carries the vehicleId and taskId arguments between a Bundle and a typed object. toBundle always
 * writes both keys, even when their values are null, so fromBundle on that bundle succeeds.
 */
package com.ixvino.recon.ui.documents

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentListFragmentArgs(
  val vehicleId: String?,
  val taskId: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vehicleId", this.vehicleId)
    result.putString("taskId", this.taskId)
    return result
  }

  companion object {
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun fromBundle(bundle: Bundle): DocumentListFragmentArgs {
      bundle.classLoader = DocumentListFragmentArgs::class.java.classLoader
      val __vehicleId : String?
      if (bundle.containsKey("vehicleId")) {
        __vehicleId = bundle.getString("vehicleId")
      } else {
        throw IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue")
      }
      val __taskId : String?
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getString("taskId")
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      return DocumentListFragmentArgs(__vehicleId, __taskId)
    }
  }
}
