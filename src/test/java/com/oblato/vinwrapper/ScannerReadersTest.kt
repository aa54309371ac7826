/*
 * Checks the scanner library's VIN validation and each reader chosen through ReaderSelector. Each
 * reader test encodes the VIN with ZXing, draws the code into a synthetic NV21 frame, and decodes
 * that frame at 640 by 480. Firebase and the camera manager are set up before every test. The
 * native prefix table is overwritten after each one, so a table set by one test is not left for
 * the next.
 */
package com.oblato.vinwrapper

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.oblato.vinscanner.scanner.NativeVinUtil
import com.oblato.vinwrapper.direct.ReaderType
import com.oblato.vinwrapper.direct.util.VinUtil
import com.oblato.vinwrapper.internal.scanner.ReaderSelector
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scanner's VIN rules and its readers over camera frames, through the native stand-in and ZXing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScannerReadersTest {

    /**
     * A 17-character VIN that passes both validators until a prefix table without its prefix is
     * set. The invalid inputs below are made from it.
     */
    private val vin = "1HGCM82633A004352"

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        CameraManager.init(app)
    }

    @After
    fun clearPrefixTable() = NativeVinUtil.setPrefixTable("")

    @Test
    fun vinCheckDigitAndPrefixTableRules() {
        assertTrue(VinUtil.isValid(vin))
        // Only the ninth character, the check digit, changes, from 3 to 4.
        assertFalse(VinUtil.isValid("1HGCM82643A004352"))
        // One character short of the 17 a VIN needs.
        assertFalse(VinUtil.isValid("1HGCM82633A00435"))
        assertTrue(NativeVinUtil.isValidVin(vin))
        // With newline-separated prefixes, the VIN passes when one of them matches its start, and
        // a table holding none of them rejects it.
        NativeVinUtil.setPrefixTable("1HG\n5YJ")
        assertTrue(NativeVinUtil.isValidVin(vin))
        NativeVinUtil.setPrefixTable("5YJ")
        assertFalse(NativeVinUtil.isValidVin(vin))
    }

    @Test
    fun oneDReaderDecodesACode39VinRow() {
        val selector = ReaderSelector().apply { select(ReaderType.ONED_READER) }
        // At 560 by 80 the code fits inside the 640 by 480 frame, so centring leaves a margin on
        // every side.
        val result = selector.decode(frame(MultiFormatWriter().encode(vin, BarcodeFormat.CODE_39, 560, 80)), WIDTH, HEIGHT)
        assertEquals(vin, result.vin)
    }

    @Test
    fun twoDReaderDecodesADataMatrixVin() {
        val selector = ReaderSelector().apply { select(ReaderType.TWOD_READER) }
        val result = selector.decode(frame(MultiFormatWriter().encode(vin, BarcodeFormat.DATA_MATRIX, 160, 160)), WIDTH, HEIGHT)
        assertEquals(vin, result.vin)
    }

    @Test
    fun firebaseReaderStartsDetectionThenReportsTheVinOnce() {
        val selector = ReaderSelector().apply { select(ReaderType.FB_ML_READER) }
        val data = frame(MultiFormatWriter().encode(vin, BarcodeFormat.QR_CODE, 200, 200))
        // The first call gives no valid VIN. The loop then idles the main looper and tries again
        // up to 50 times, 20 ms apart.
        assertFalse(selector.decode(data, WIDTH, HEIGHT).isValid)
        var found: String? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val result = selector.decode(data, WIDTH, HEIGHT)
            if (result != null && result.isValid) { found = result.vin; break }
            Thread.sleep(20)
        }
        assertEquals(vin, found)
    }

    /** An NV21 camera frame, white, with the code drawn black in its middle. */
    private fun frame(code: BitMatrix): ByteArray {
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
        // so 640 × 480 × 3 / 2 = 460,800 bytes. Luma starts light and chroma is set to 128, which
        // is neutral.
        val data = ByteArray(WIDTH * HEIGHT * 3 / 2) { if (it < WIDTH * HEIGHT) 0xE0.toByte() else 128.toByte() }
        val left = (WIDTH - code.width) / 2
        val top = (HEIGHT - code.height) / 2
        for (y in 0 until code.height) for (x in 0 until code.width) {
            // Only luma bytes are written, so the code comes out dark on a light ground. Every
            // code used here is smaller than the frame and centred, so each index stays inside the
            // luma plane.
            if (code[x, y]) data[(top + y) * WIDTH + left + x] = 0x10
        }
        return data
    }

    companion object {
        const val WIDTH = 640
        const val HEIGHT = 480
    }
}
