/*
 * Runs the scan flow from the main screen. Tapping the scan item starts RCCaptureActivity for a
 * result, and the test builds that activity itself with Robolectric. In the first test a
 * ZXing-drawn DataMatrix frame goes through the shadow camera's preview callback. The capture
 * result is handed back to the main activity, and the test checks the server's request log and the
 * navigation destination. The other tests skip the camera: they cancel, deny the camera
 * permission, or deliver a VIN result directly to see where each server answer leads.
 */
package com.ixvino.recon.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import androidx.navigation.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ixvino.recon.AppTest
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.vin.RCCaptureActivity
import com.oblato.vinscanner.scanner.NativeVinUtil
import com.oblato.vinwrapper.direct.ReaderType
import com.oblato.vinwrapper.direct.ui.CaptureActivity
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The bottom navigation's scan item, the capture screen over the camera, the scan call and the screen it leads to. */
class VinScanTest : AppTest() {

    /**
     * Resets NativeVinUtil's prefix table after each test, so a value set during one test does not
     * carry into the next.
     */
    @After
    fun clearPrefixTable() = NativeVinUtil.setPrefixTable("")

    @Test
    fun scanningAVinBarcodeOpensTheVehiclePage() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        // Waits for the inventory to load before the scanner is opened.
        waitUntil("the inventory") { "2023 Hyundai Tucson SEL" in visibleTexts(main.window.decorView) }
        val (request, capture) = openScanner(main)
        assertFalse("the keyboard button is hidden", capture.get().findViewById<View>(com.oblato.vinwrapper.R.id.keyboardButton).isShown)

        // The camera's preview frames show a DataMatrix VIN label, as a phone held to the door jamb would see.
        val camera = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(CameraManager.get()) as Camera
        val size = camera.parameters.previewSize
        // The frame is sized to the camera's preview size, so its byte layout matches what the
        // preview callback delivers.
        val frame = frame(size.width, size.height, "1HGCV1F58MA107919")
        // The frame is fed again on each poll until the capture screen finishes, because one frame
        // may not be decoded.
        waitUntil("the VIN decoded") {
            shadowOf(camera).invokePreviewCallback(frame)
            capture.get().isFinishing
        }
        val result = shadowOf(capture.get()).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).resultCode)
        // A DataMatrix read reports the 2D reader type.
        assertEquals(ReaderType.TWOD_READER, result.getSerializableExtra(CaptureActivity.KEY_READER_TYPE))
        // Drives the capture screen to destroy; the camera must be released by then.
        capture.pause().stop().destroy()
        assertTrue("the camera is released", shadowOf(camera).isReleased)

        // Delivers the capture result to the main activity, as Android would when the started
        // activity returns.
        shadowOf(main).receiveResult(request, shadowOf(capture.get()).resultCode, result)
        // The scan call's path carries the NORTHSIDE dealer id and the decoded VIN.
        waitUntil("the scan call") { "POST /api/Vehicles/id/dealervin/$NORTHSIDE/1HGCV1F58MA107919/scan" in server.getRequestLog() }
        waitUntil("the vehicle page") { destination(main) == R.id.vehicle_details_screen }
        waitUntil("the vehicle's details") { "1HGCV1F58MA107919" in visibleTexts(main.window.decorView).joinToString() }
    }

    @Test
    fun closingTheScannerOrDenyingTheCameraScansNothing() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        val (request, capture) = openScanner(main)
        // Tapping the finish button cancels the capture screen.
        capture.get().findViewById<View>(com.oblato.vinwrapper.R.id.finishButton).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture.get()).resultCode)
        capture.pause().stop().destroy()
        // The cancelled result goes back to the main activity; at the end the test checks that no
        // scan call was made.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(capture.get()).resultIntent)

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        main.findViewById<View>(R.id.vinscan).performClick()
        // Builds a fresh capture screen from the next intent the main activity started for a
        // result, now with the camera denied.
        val denied = Robolectric.buildActivity(RCCaptureActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        val permissions = shadowOf(denied.get()).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in permissions.requestedPermissions)
        // Answers the request with -1 (PERMISSION_DENIED) for every requested permission; the
        // screen must then finish, cancelled.
        denied.get().onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions,
            IntArray(permissions.requestedPermissions.size) { -1 })
        assertTrue(denied.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied.get()).resultCode)
        denied.pause().stop().destroy()

        // Runs pending work first, so a scan call posted late would still appear in the log.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.getRequestLog().any { it.endsWith("/scan") })
    }

    @Test
    fun theScanLeadsWhereTheServerSays() {
        val main = signIn<MainActivity>(TASKS_ONLY_USER)
        // Each VIN gets a different answer from the server for this user: not found, no task in
        // progress, or a task that opens its page.
        scanned(main, "1HGCM82633A004352")
        waitUntil("the not-found message") { "The scanned vehicle was not found." in visibleTexts(main.window.decorView) }
        scanned(main, "5YFEPMEE0MP123757")
        waitUntil("the no-task message") { "No task in progress was found for the scanned vehicle." in visibleTexts(main.window.decorView) }
        scanned(main, "3GNAXUEV6LL107919")
        waitUntil("the task page") { destination(main) == R.id.taskDetailsFragment }
    }

    /** Taps the scan item; the capture screen starts for a result with the camera granted and its surface ready. */
    private fun openScanner(main: MainActivity): Pair<Intent, org.robolectric.android.controller.ActivityController<RCCaptureActivity>> {
        // Grants camera and storage first, so the capture screen does not stop to ask for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Gives every MediaPlayer data source a default MediaInfo, so a sound the capture screen
        // loads can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        main.findViewById<View>(R.id.vinscan).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(RCCaptureActivity::class.java.name, request.component!!.className)
        // Robolectric does not launch started activities, so the capture screen is built from the
        // recorded intent.
        val capture = Robolectric.buildActivity(RCCaptureActivity::class.java, request).setup()
        // The surface callback is called by hand with the preview view's holder, standing in for
        // the surface becoming ready.
        capture.get().surfaceCreated(capture.get().findViewById<SurfaceView>(com.oblato.vinwrapper.R.id.preview_view).holder)
        return request to capture
    }

    /** The capture screen's answer for a VIN it read. */
    private fun scanned(main: MainActivity, vin: String) {
        main.findViewById<View>(R.id.vinscan).performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // Returns RESULT_OK with only KEY_VIN in the intent, as if the capture screen had read
        // that VIN.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(CaptureActivity.KEY_VIN, vin))
    }

    /**
     * Null while no destination is set.
     */
    private fun destination(main: MainActivity) = main.findNavController(R.id.nav_host_container).currentDestination?.id

    /** An NV21 frame, light grey, with the VIN's DataMatrix drawn black in its middle. */
    private fun frame(width: Int, height: Int, vin: String): ByteArray {
        // The code is a square half the frame height on each side.
        val code = MultiFormatWriter().encode(vin, BarcodeFormat.DATA_MATRIX, height / 2, height / 2)
        // NV21 stores a width*height luma plane, then interleaved chroma at half resolution, for
        // 3/2 bytes per pixel. For 640x480 that is 307200 + 153600 = 460800 bytes. Luma 0xE0 is
        // light grey, and chroma 128 carries no colour.
        val data = ByteArray(width * height * 3 / 2) { if (it < width * height) 0xE0.toByte() else 128.toByte() }
        // The offsets centre the code in the frame.
        val left = (width - code.width) / 2
        val top = (height - code.height) / 2
        // Only luma bytes are written: each set module becomes dark (0x10) on the grey.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) data[(top + y) * width + left + x] = 0x10
        return data
    }

    companion object {
        /**
         * The dealer id expected in the scan call's path.
         */
        const val NORTHSIDE = "ee76dc8f-2fe4-58c2-b03f-af8c0c1ecd89"
        /**
         * The user for the server-routed scan test.
         */
        const val TASKS_ONLY_USER = "jordan.lee@lakeside.example"
    }
}
