/*
 * JUnit rule that saves a PNG screenshot through MyScreenCaptureProcessor when a test fails and
 * again when it finishes. TestWatcher calls finished after failed, so a failing test is captured
 * twice. takeScreenshot names each capture from the test method name, today's date and the current
 * time.
 */
package com.talsanor.uiautomationcore.utils

import android.graphics.Bitmap
import android.icu.text.SimpleDateFormat
import android.os.Build
import androidx.test.runner.screenshot.Screenshot
import java.io.IOException
import java.time.LocalDate
import java.util.Calendar
import org.junit.rules.TestWatcher
import org.junit.runner.Description

class ScreenshotTestRule: TestWatcher() {
    override fun failed(e: Throwable?, description: Description) {
        super.failed(e, description)
        takeScreenshot(description.methodName)
    }
    override fun finished(description: Description?) {
        super.finished(description)
        // Here finished takes a nullable Description, and no screenshot is taken when it is null.
        if (description != null) {
            takeScreenshot(description.methodName)
        }
    }

    private fun takeScreenshot(methodName:String) {
        val capture = Screenshot.capture()
        val processors = setOf(MyScreenCaptureProcessor())
        val df: SimpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat("HH:mm:ss")
        } else {
            TODO("VERSION.SDK_INT < N")
        }
        val date = Calendar.getInstance().time
        // LocalDate prints as year-month-day, so a test named loginTest captured at 14:05:09 gets
        // the name loginTest_YYYY-MM-DD_14:05:09.
        val fileName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            methodName + "_" + LocalDate.now() + "_" + df.format(date)
        } else {
            TODO("VERSION.SDK_INT < O")
        }
        capture.name = fileName
        capture.format = Bitmap.CompressFormat.PNG
        try {
            capture.name = fileName
            capture.process(processors)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }
}
