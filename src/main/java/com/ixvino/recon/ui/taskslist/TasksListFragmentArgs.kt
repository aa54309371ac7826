/*
 * Carries the optional vin and useScanClientDestination navigation arguments of the tasks list
 * screen into and out of a Bundle, keyed by their property names. Missing keys fall back to null
 * and false, matching the constructor defaults.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TasksListFragmentArgs(
    val vin: String? = null,
    val useScanClientDestination: Boolean = false
) : NavArgs {
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putBoolean("useScanClientDestination", this.useScanClientDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TasksListFragmentArgs {
            bundle.classLoader = TasksListFragmentArgs::class.java.classLoader
            val __vin : String?
            if (bundle.containsKey("vin")) {
                __vin = bundle.getString("vin")
            } else {
                __vin = null
            }
            val __useScanClientDestination : Boolean
            if (bundle.containsKey("useScanClientDestination")) {
                __useScanClientDestination = bundle.getBoolean("useScanClientDestination")
            } else {
                __useScanClientDestination = false
            }

            return TasksListFragmentArgs(__vin, __useScanClientDestination)
        }
    }
}
