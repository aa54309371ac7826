/*
 * Subclasses the wrapper's CaptureActivity to add app-side behaviour around VIN scanning. On API
 * 27 only, it pins a sensor orientation per lifecycle state. On every resume it reports the screen
 * name to analytics. On each recognized VIN it sends a debug log line and an analytics event. The
 * companion's getIntent is the launch path, setting three display flags before the wrapper reads
 * them.
 */
package com.ixvino.recon.ui.vin

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.util.RLog
import com.oblato.vinwrapper.direct.ReaderType
import com.oblato.vinwrapper.direct.ui.CaptureActivity

class RCCaptureActivity : CaptureActivity() {

    override fun onPause() {
        super.onPause()

        // On API 27 only: portrait while paused
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()

        // On API 27 only: landscape while scanning
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // Runs after the API 27 orientation check on every resume, so the screen name is reported
        // each time the scanner returns to the foreground.
        FirebaseAnalyticsHelper.setCurrentScreen(this, "Vinscanner")
    }

    override fun onFinishVinRecognized(vin: String, interval: Long, readerType: ReaderType?) {
        // A null reader type becomes an empty string, so the log line and the bundle always carry
        // a reader_type value.
        val readerTypeLabel = readerType?.label ?: ""

        RLog.d("vin = $vin, interval = $interval, readerType = $readerTypeLabel")

        // The bundle keys are the parameter names the vinscan_success event carries.
        val bundle = Bundle().apply {
            putString("vin", vin)
            putLong("interval", interval)
            putString("reader_type", readerTypeLabel)
        }

        FirebaseAnalyticsHelper.logEvent(this, "vinscan_success", bundle)
    }

    companion object {

        /**
         * Builds the launch intent with three wrapper flags passed as Boolean extras under the
         * com.oblato.vinwrapper key names.
         */
        fun getIntent(c: Context): Intent {
            return Intent(c, RCCaptureActivity::class.java).apply {
                putExtra("com.oblato.vinwrapper.CAPTURE_ACTIVITY_SHOW_KB", false)
                putExtra("com.oblato.vinwrapper.CAPTURE_ACTIVITY_SHOW_TIPS", false)
                putExtra("com.oblato.vinwrapper.CAPTURE_ACTIVITY_EXTRA_SHOW_LOGO", true)
            }
        }
    }
}
