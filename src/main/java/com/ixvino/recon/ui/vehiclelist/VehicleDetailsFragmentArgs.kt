/*
 * Holds the vehicle details screen's navigation arguments and converts them to and from a Bundle
 * under fixed string keys. toBundle writes all five values. fromBundle reads them back, requiring
 * the first three keys and defaulting the last two, so a Bundle made by toBundle reads back to
 * equal values.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import androidx.navigation.NavArgs

data class VehicleDetailsFragmentArgs(
        val vehicle: String?,
        val vin: String?,
        val shouldUploadLocation: Boolean,
        val taskIdNeedOpenLineItem: String? = null,
        val openComment: Boolean = false
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("vehicle", vehicle)
        putString("vin", vin)
        putBoolean("shouldUploadLocation", shouldUploadLocation)
        putString("taskIdNeedOpenLineItem", taskIdNeedOpenLineItem)
        putBoolean("openComment", openComment)
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleDetailsFragmentArgs {
            // Sets the class loader before anything is read from the Bundle.
            bundle.classLoader = VehicleDetailsFragmentArgs::class.java.classLoader
            // Only the key's presence is checked, not its value: a key stored with a null string
            // passes and yields a null vehicle, and the same holds for vin.
            if (!bundle.containsKey("vehicle")) {
                throw IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue")
            }
            val vehicle = bundle.getString("vehicle")
            if (!bundle.containsKey("vin")) {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            val vin = bundle.getString("vin")
            if (!bundle.containsKey("shouldUploadLocation")) {
                throw IllegalArgumentException("Required argument \"shouldUploadLocation\" is missing and does not have an android:defaultValue")
            }
            val shouldUploadLocation = bundle.getBoolean("shouldUploadLocation")
            // Optional keys: a missing taskIdNeedOpenLineItem gives null, and a missing
            // openComment gives false, matching the constructor defaults.
            val taskIdNeedOpenLineItem: String? = if (bundle.containsKey("taskIdNeedOpenLineItem")) bundle.getString("taskIdNeedOpenLineItem") else null
            val openComment: Boolean = bundle.containsKey("openComment") && bundle.getBoolean("openComment")
            return VehicleDetailsFragmentArgs(vehicle, vin, shouldUploadLocation, taskIdNeedOpenLineItem, openComment)
        }
    }
}
