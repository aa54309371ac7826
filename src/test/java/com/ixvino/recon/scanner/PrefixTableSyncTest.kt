package com.ixvino.recon.scanner

import android.content.Intent
import com.ixvino.recon.AppTest
import com.ixvino.recon.net.ApiUrlHelper
import com.oblato.vinscanner.scanner.NativeVinUtil
import com.oblato.vinwrapper.direct.Scanner
import com.oblato.vinwrapper.internal.scanner.ScannerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's start syncs the VIN prefix table from the scanner server, and the VIN rule follows it. */
class PrefixTableSyncTest : AppTest() {

    private val known = "1HGCV1F58MA107919"   // prefix 1HG is in the seed's table
    private val unknown = "1M8GDM9AXKP042788"  // a right check digit, prefix 1M8 is not

    @Before
    @After
    fun clearPrefixTable() = NativeVinUtil.setPrefixTable("")

    @Test
    fun startSyncsTheTableThenKeepsItWhileTheServerAnswersNotModified() {
        assertTrue(NativeVinUtil.isValidVin(unknown))

        runSync()
        assertEquals(listOf("GET /scanner/prefixes"), server.getRequestLog().filter { it.contains("prefix") })
        assertTrue(NativeVinUtil.isValidVin(known))
        assertFalse(NativeVinUtil.isValidVin(unknown))

        // Unchanged on the server: its answer is 304 and the table stored on the phone is the one applied.
        Scanner.factory().providePrefixTable().setPrefixTable(scannerServer(), "1M8")
        runSync()
        assertTrue(NativeVinUtil.isValidVin(unknown))
        assertFalse(NativeVinUtil.isValidVin(known))

        // Changed on the server: the new table replaces the stored one.
        server.setPrefixTable(listOf("1HG", "5YJ"))
        runSync()
        assertTrue(NativeVinUtil.isValidVin(known))
        assertFalse(NativeVinUtil.isValidVin(unknown))
        assertEquals("1HG\n5YJ\n", Scanner.factory().providePrefixTable().getPrefixTable(scannerServer()))

        // The capture screen's start applies the stored table at once.
        NativeVinUtil.setPrefixTable("")
        Scanner.queryAndUpdatePrefixes(app, scannerServer())
        assertFalse(NativeVinUtil.isValidVin(unknown))
    }

    /** The scanner host the app uses: the local-server setting that HostApp sets. */
    private fun scannerServer() = System.getProperty(ApiUrlHelper.SERVER_PROPERTY)!!

    /** Runs the enqueued sync as the system would (Robolectric's JobScheduler runs no jobs). */
    private fun runSync() {
        val service = Robolectric.buildService(ScannerService::class.java).create().get()
        val work = Intent(app, ScannerService::class.java).setAction("scanner:sync").putExtra("scanner:server", scannerServer())
        ScannerService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, work)
    }
}
