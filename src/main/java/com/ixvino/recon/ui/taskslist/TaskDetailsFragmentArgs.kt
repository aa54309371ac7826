/*
 * Carries the task details screen's navigation arguments and converts them to and from a Bundle
 * under the keys "task", "taskId", "shouldUploadLocation" and "shouldShowMessageScreen". toBundle
 * writes all four fields. fromBundle reads them back: the first three keys are required and the
 * last falls back to false, so a bundle made by toBundle always round-trips.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle

import androidx.navigation.NavArgs

data class TaskDetailsFragmentArgs(
    val task: String?,
    val taskId: String?,
    val shouldUploadLocation: Boolean,
    val shouldShowMessageScreen: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("task", this.task)
        result.putString("taskId", this.taskId)
        result.putBoolean("shouldUploadLocation", this.shouldUploadLocation)
        result.putBoolean("shouldShowMessageScreen", this.shouldShowMessageScreen)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = TaskDetailsFragmentArgs::class.java.classLoader
            val __task : String?
            if (bundle.containsKey("task")) {
                __task = bundle.getString("task")
            } else {
                throw IllegalArgumentException("Required argument \"task\" is missing and does not have an android:defaultValue")
            }
            val __taskId : String?
            if (bundle.containsKey("taskId")) {
                __taskId = bundle.getString("taskId")
            } else {
                throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
            }
            val __shouldUploadLocation : Boolean
            if (bundle.containsKey("shouldUploadLocation")) {
                __shouldUploadLocation = bundle.getBoolean("shouldUploadLocation")
            } else {
                throw IllegalArgumentException("Required argument \"shouldUploadLocation\" is missing and does not have an android:defaultValue")
            }
            val __shouldShowMessageScreen : Boolean
            // An absent shouldShowMessageScreen key gives false, the same as the constructor
            // default, rather than throwing.
            if (bundle.containsKey("shouldShowMessageScreen")) {
                __shouldShowMessageScreen = bundle.getBoolean("shouldShowMessageScreen")
            } else {
                __shouldShowMessageScreen = false
            }
            return TaskDetailsFragmentArgs(__task, __taskId, __shouldUploadLocation, __shouldShowMessageScreen)
        }
    }
}
