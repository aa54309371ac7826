/*
 * Covers a vehicle's attachments on its details screen, with the mobile attachments flag on.
 * Photos open in a full-screen preview. Documents are uploaded from a picked file, deleted through
 * the overflow sheet and a confirmation, downloaded, and previewed in a web view. Each step acts
 * on views, then waits for the matching request in the server's log and for the list's text to
 * follow.
 */
package com.ixvino.recon.vehicles

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.ui.documents.DocumentPreviewActivity
import com.ixvino.recon.ui.photo.PreviewPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class AttachmentsTest : VehiclesAppTest() {

    /**
     * The vehicle's id appears in the upload path. The seeded document's id appears in the
     * download path and in the preview address.
     */
    private val accord = "c46e7911-1907-5a21-823b-b4caffbc1eb2"
    private val sticker = "a7857273-357f-57fe-86a6-c5800aa512e5"

    @Test
    fun photosOpenInFullScreen() {
        flags("recon-mobile-attachments")
        val main = inventory()
        val vdp = openVehicle(main, "wrangler", "2017 Jeep Wrangler Sport")
        val grid = vdp.findViewById<GridLayout>(R.id.layout_photos)
        waitUntil("the photos") { grid.isShown && grid.childCount > 0 }
        // Only two of the grid's children are visible thumbnails. The second one is tapped, so its
        // preview reads "Image 2/2".
        assertEquals(2, (0 until grid.childCount).count { grid.getChildAt(it).visibility == View.VISIBLE })
        grid.getChildAt(1).findViewById<View>(R.id.photo_thumbnail).performClick()
        val preview = followTo<PreviewPhotoActivity>(main)
        waitUntil("the photo's description") { visibleTexts(preview.window.decorView).any { it.startsWith("Image 2/2") } }
    }

    @Test
    fun documentsAreAttachedPreviewedDownloadedAndDeleted() {
        flags("recon-mobile-attachments")
        // The permission is granted up front, so the download runs without asking for storage
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        waitUntil("the vehicle's documents") { "Window Sticker.pdf" in visibleTexts(vdp) }
        vdp.findViewById<View>(R.id.btnAttachDocument).performClick()
        waitUntil("the document list") { main.findViewById<RecyclerView>(R.id.rvDocument)?.let { "Window Sticker.pdf" in visibleTexts(it) } == true }
        val list = main.findViewById<RecyclerView>(R.id.rvDocument)
        // Looks only at the rows that are laid out, so the named document must be on screen.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { name in visibleTexts(it) }

        // A small file starting with a PDF header, whose file uri is handed back as the picker's
        // result.
        val file = File(app.cacheDir, "Estimate.pdf").apply { writeText("%PDF-1.4 brake estimate") }
        main.findViewById<View>(R.id.btnAttachFiles).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        // Attaching must open the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil("the upload listed") { "POST /api/Documents/Vehicle/$accord" in requests() && "Estimate.pdf" in visibleTexts(list) }

        row("Estimate.pdf").findViewById<View>(R.id.imgOverflow).performClick()
        awaitDialog(main, "OverflowBottomSheetDocuments").findViewById<View>(R.id.deleteCard).performClick()
        awaitDialog(main, "DeleteActionDialog").findViewById<View>(R.id.actionConfirm).performClick()
        // The uploaded document's id isn't known here, so any delete request under the documents
        // path counts.
        waitUntil("the upload deleted") { requests().any { it.startsWith("DELETE /api/Documents/") } && "Estimate.pdf" !in visibleTexts(list) }

        row("Window Sticker.pdf").findViewById<View>(R.id.imgOverflow).performClick()
        awaitDialog(main, "OverflowBottomSheetDocuments").findViewById<View>(R.id.downloadCard).performClick()
        waitUntil("the download") { "GET /api/Documents/$sticker/Vehicle" in requests() }

        row("Window Sticker.pdf").findViewById<View>(R.id.rootItemDocument).performClick()
        val preview = followTo<DocumentPreviewActivity>(main)
        assertEquals("Window Sticker.pdf", preview.title.toString())
        // Lets delayed main-looper work run before the web view's last loaded address is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val url = shadowOf(preview.findViewById<WebView>(R.id.wvPreview)).lastLoadedUrl
        // The preview loads an embedded viewer address whose parameters include the document's id.
        assertTrue(url, url.startsWith("https://docs.google.com/gview?embedded=true&url=") && sticker in url)
    }
}
