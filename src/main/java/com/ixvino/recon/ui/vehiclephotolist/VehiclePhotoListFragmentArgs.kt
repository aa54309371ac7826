/*
 * Carries the five string arguments of the vehicle photo list screen as a navigation argument
 * object and converts them to and from a Bundle. toBundle writes each property under a fixed key,
 * and fromBundle reads the same keys back, so the two key sets must stay in step. stockNumber
 * travels under the key "stock_number" rather than its property name.
 */
package com.ixvino.recon.ui.vehiclephotolist

import android.os.Bundle

import androidx.navigation.NavArgs

data class VehiclePhotoListFragmentArgs(
  val vehicleId: String,
  val vin: String,
  val stockNumber: String,
  val ymm: String,
  val odometer: String?
) : NavArgs {
  /**
   * odometer is stored even when null, so its key is present in every bundle built here;
   * fromBundle depends on that because it rejects a bundle without the key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vehicleId", this.vehicleId)
    result.putString("vin", this.vin)
    result.putString("stock_number", this.stockNumber)
    result.putString("ymm", this.ymm)
    result.putString("odometer", this.odometer)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VehiclePhotoListFragmentArgs {
      // Setting the class loader before any read makes the bundle unparcel its contents with this
      // class's loader.
      bundle.classLoader = VehiclePhotoListFragmentArgs::class.java.classLoader
      // Each required string must be present and non-null. A missing key and a null value each
      // throw IllegalArgumentException naming the key.
      val __vehicleId : String?
      if (bundle.containsKey("vehicleId")) {
        __vehicleId = bundle.getString("vehicleId")
        if (__vehicleId == null) {
          throw IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __stockNumber : String?
      if (bundle.containsKey("stock_number")) {
        __stockNumber = bundle.getString("stock_number")
        if (__stockNumber == null) {
          throw IllegalArgumentException("Argument \"stock_number\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"stock_number\" is missing and does not have an android:defaultValue")
      }
      val __ymm : String?
      if (bundle.containsKey("ymm")) {
        __ymm = bundle.getString("ymm")
        if (__ymm == null) {
          throw IllegalArgumentException("Argument \"ymm\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ymm\" is missing and does not have an android:defaultValue")
      }
      // odometer accepts a null value, but its key is still required: a bundle from toBundle with
      // odometer = null passes, while one lacking the key throws.
      val __odometer : String?
      if (bundle.containsKey("odometer")) {
        __odometer = bundle.getString("odometer")
      } else {
        throw IllegalArgumentException("Required argument \"odometer\" is missing and does not have an android:defaultValue")
      }
      return VehiclePhotoListFragmentArgs(__vehicleId, __vin, __stockNumber, __ymm, __odometer)
    }
  }
}
