/*
 * Screen capture processor that saves screenshots in my_app_folder/screenshots under the target
 * app's external pictures folder.
 */
package com.talsanor.uiautomationcore.utils

import android.content.Context
import android.os.Environment
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.screenshot.BasicScreenCaptureProcessor
import java.io.File

class MyScreenCaptureProcessor : BasicScreenCaptureProcessor() {
    private val context: Context

    init {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        val context = instrumentation.targetContext.applicationContext
        mDefaultScreenshotPath =
            File(
                File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "my_app_folder"
                )
                    .absolutePath, "screenshots"
            )
        this.context = context
    }

    /**
     * Returning the prefix unchanged makes the file name just the capture's name with no unique
     * part added, so each shot needs its own name to stay separate.
     */
    override fun getFilename(prefix: String): String {
        return prefix
    }
}
