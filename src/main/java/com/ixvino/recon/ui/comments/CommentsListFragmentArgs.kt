/*
 * Carries the eight navigation arguments of the comments list screen and converts them to and from
 * a Bundle. toBundle writes each property under a string key, and fromBundle reads the same keys
 * back, so the two sides must keep identical key names. The stock number travels under
 * "stock_number", while every other key matches its property name. fromBundle requires all eight
 * keys to be present, even for nullable values, and throws IllegalArgumentException when one is
 * absent. vehicleId, vin, stock_number and ymm must also hold non-null values.
 */
package com.ixvino.recon.ui.comments

import android.os.Bundle

import androidx.navigation.NavArgs

data class CommentsListFragmentArgs(
    val vehicleId: String,
    val taskId: String?,
    val vin: String,
    val stockNumber: String,
    val ymm: String,
    val odometer: String?,
    val showTag: Boolean,
    val taskTypeName: String?
)  : NavArgs {
    /**
     * Nullable properties are written as null entries rather than skipped, so their keys still
     * exist and fromBundle accepts the bundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vehicleId", this.vehicleId)
        result.putString("taskId", this.taskId)
        result.putString("vin", this.vin)
        // This key differs from the property name and must stay equal to the one checked in
        // fromBundle.
        result.putString("stock_number", this.stockNumber)
        result.putString("ymm", this.ymm)
        result.putString("odometer", this.odometer)
        result.putBoolean("showTag", this.showTag)
        result.putString("taskTypeName", this.taskTypeName)
        return result
    }



    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentsListFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels its
            // contents with this class's loader.
            bundle.classLoader = CommentsListFragmentArgs::class.java.classLoader
            val __vehicleId : String?
            if (bundle.containsKey("vehicleId")) {
                __vehicleId = bundle.getString("vehicleId")
                if (__vehicleId == null) {
                    throw IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue")
            }
            // For nullable arguments the key is still mandatory, but its value may be null. For
            // example, a bundle mapping "taskId" to null yields taskId = null, while a bundle
            // without the key throws.
            val __taskId : String?
            if (bundle.containsKey("taskId")) {
                __taskId = bundle.getString("taskId")
            } else {
                throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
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
            // odometer follows the same rule as taskId: the key is required, but its value may be
            // null.
            val __odometer : String?
            if (bundle.containsKey("odometer")) {
                __odometer = bundle.getString("odometer")
            } else {
                throw IllegalArgumentException("Required argument \"odometer\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for a missing key, so the containsKey check is the only
            // thing that makes showTag mandatory.
            val __showTag : Boolean
            if (bundle.containsKey("showTag")) {
                __showTag = bundle.getBoolean("showTag")
            } else {
                throw IllegalArgumentException("Required argument \"showTag\" is missing and does not have an android:defaultValue")
            }
            // taskTypeName also needs its key present, but the value may be null.
            val __taskTypeName : String?
            if (bundle.containsKey("taskTypeName")) {
                __taskTypeName = bundle.getString("taskTypeName")
            } else {
                throw IllegalArgumentException("Required argument \"taskTypeName\" is missing and does not have an android:defaultValue")
            }
            // The positional order must match the constructor's parameter order.
            return CommentsListFragmentArgs(__vehicleId, __taskId, __vin, __stockNumber,
                __ymm, __odometer, __showTag, __taskTypeName)
        }
    }
}
