/*
 * Holds the three navigation arguments of the line item screen and converts them to and from a
 * Bundle under the same keys. fromBundle falls back to false for either missing flag but requires
 * the task key.
 */
package com.ixvino.recon.ui.lineitems

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReconLineItemFragmentArgs(
    val isDialog: Boolean = false,

    val task: String?,

    val isOpenFromNotification: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isDialog", this.isDialog)
        result.putString("task", this.task)
        result.putBoolean("isOpenFromNotification", this.isOpenFromNotification)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReconLineItemFragmentArgs {
            // Sets this class's class loader on the bundle before any value is read from it.
            bundle.classLoader = ReconLineItemFragmentArgs::class.java.classLoader
            val __isDialog : Boolean
            if (bundle.containsKey("isDialog")) {
                __isDialog = bundle.getBoolean("isDialog")
            } else {
                __isDialog = false
            }
            val __task : String?
            if (bundle.containsKey("task")) {
                // The key must exist, but its value may be null: a bundle holding task = null
                // gives a null task rather than an exception.
                __task = bundle.getString("task")
            } else {
                throw IllegalArgumentException("Required argument \"task\" is missing and does not have an android:defaultValue")
            }
            val __isOpenFromNotification : Boolean
            if (bundle.containsKey("isOpenFromNotification")) {
                __isOpenFromNotification = bundle.getBoolean("isOpenFromNotification")
            } else {
                __isOpenFromNotification = false
            }
            return ReconLineItemFragmentArgs(__isDialog, __task, __isOpenFromNotification)
        }
    }
}
