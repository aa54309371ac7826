/*
 * Tests the inventory list: paging and refresh, search, the simple and advanced sort and filter
 * dialogs, and the swipe actions that archive, exclude or include a vehicle. The swipe tests drive
 * real touch events. touch sends one event to the list and runs a frame. swipeOpen drags a row
 * from near its right edge to near its left and lets it settle. tapAction taps a revealed button
 * by its offset from the right edge and returns the confirmation dialog if a new one appeared.
 * Results are checked through the rows, the toolbar title and the server's request log.
 */
package com.ixvino.recon.vehicles

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.ixvino.recon.ui.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant
import java.util.UUID
import androidx.appcompat.widget.SearchView
import com.ixvino.recon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InventoryListTest : VehiclesAppTest() {

    @Test
    fun listPagesInMoreAsTheUserScrollsAndRefreshes() {
        // Adds five copies of this vehicle before the list loads, each with a new id, VIN, stock
        // number and model, and dates 90 to 94 days back.
        val tucson = server.getCollection("vehicles").first { it.get("stockNumber").asString == "N24007" }
        repeat(5) { i ->
            val stocked = Instant.now().minus(Duration.ofDays(90L + i)).toString()
            server.add("vehicles", tucson.deepCopy().apply {
                addProperty("id", UUID.randomUUID().toString()); addProperty("vin", "KM8JBCAE2PU90000$i"); addProperty("stockNumber", "N2490$i")
                addProperty("model", "Kona$i"); addProperty("inventoryDate", stocked); addProperty("arrivalDate", stocked)
            })
        }
        val main = inventory()
        // 17 seeded vehicles plus 5 copies make 22.
        assertEquals("22 vehicles", title(main))
        // The copies are older, so the seeded vehicle stays first.
        assertEquals("2023 Hyundai Tucson SEL", rows(main).first())
        // Scrolling inside the poll repeats the scroll on each try as pages load, until the last
        // copy, with index 4 in its model, shows.
        waitUntil("the second page") {
            list(main).scrollToPosition(list(main).adapter!!.itemCount - 1)
            "2023 Hyundai Kona4 SEL" in rows(main)
        }
        assertEquals(22, list(main).adapter!!.itemCount)
        server.clearRequestLog()
        select(main, R.id.action_refresh)
        // 20 is the first page's size, so the refresh dropped the second page.
        waitUntil("the list reloaded") { "GET /api/Vehicles" in requests() && list(main).adapter!!.itemCount == 20 }
    }

    @Test
    fun searchNarrowsTheList() {
        val main = inventory()
        search(main, "ford f-150")
        waitUntil("only the F-150") { rows(main) == listOf("2020 Ford F-150 XLT") }
        assertEquals("1 vehicle", title(main))
        (menuItem(main, R.id.action_search).actionView as SearchView).setQuery("", false)
        // 17 is the full list with no query.
        waitUntil("all back") { title(main) == "17 vehicles" }
    }

    @Test
    fun sortAndFilterDialogAppliesTheChoices() {
        val main = inventory()
        menuItem(main, R.id.action_refine).actionView!!.performClick()
        val view = awaitDialog(main, "VehicleSortAndFilterDialogFragment")
        view.findViewById<Spinner>(R.id.sort_spinner).setSelection(1) // oldest first
        view.findViewById<Spinner>(R.id.filter_inventory_status_spinner).setSelection(1) // archived
        view.findViewById<android.view.View>(R.id.button_ok).performClick()
        // Oldest first among archived vehicles leaves only one row.
        waitUntil("the archived BMW") { rows(main) == listOf("2016 BMW 328i xDrive") }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole filter screen on the display
    fun advancedFilterScreenBehindItsFlag() {
        flags("mobileAdvancedFiltering")
        val main = inventory()
        menuItem(main, R.id.action_refine).actionView!!.performClick()
        val screen = awaitDialog(main, "VehicleSortAndFilterAdvancedDialogFragment")
        val options = screen.findViewById<android.widget.ExpandableListView>(R.id.expandableListView)
        // Looks only at laid-out children, which the tall display keeps to all options.
        fun option(text: String) = (0 until options.childCount).map { options.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.expandedListItem)?.text?.toString() == text }
        waitUntil("the recall options") { option("Open recall") != null }
        option("Open recall")!!.findViewById<View>(R.id.expandedListItem).performClick()
        val apply = screen.findViewById<View>(R.id.applyFilter)
        // Choosing an option enables the apply button.
        assertTrue(apply.isEnabled)
        apply.performClick()
        waitUntil("the vehicles with an open recall") { rows(main) == listOf("2020 Tesla Model 3 Standard Range Plus", "2018 GMC Sierra 1500 SLE") }
    }

    /**
     * Sends one touch event straight to the list and then runs a frame. Every event of one gesture
     * shares the same down time.
     */
    private fun touch(main: MainActivity, action: Int, down: Long, x: Float, y: Float) {
        val at = IntArray(2).also { list(main).getLocationInWindow(it) }
        // The event is made at window coordinates and then shifted back into the list's own, so
        // getX and getY are local to the list while the raw position stays window-based.
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0)
        event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
        list(main).dispatchTouchEvent(event)
        frame(main)
    }

    /** One frame: time passes and the list is drawn, as the screen does while a finger moves. */
    private fun frame(main: MainActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Drawing into a throwaway bitmap the size of the list runs the work done while drawing,
        // as it would on screen.
        list(main).draw(Canvas(Bitmap.createBitmap(list(main).width, list(main).height, Bitmap.Config.ARGB_8888)))
    }

    /** Swipes the row left, open on its action buttons, as a finger would. */
    private fun swipeOpen(main: MainActivity, rowIndex: Int) {
        val list = list(main)
        val row = list.getChildAt(rowIndex)
        // The vertical middle of the row, in the list's coordinates.
        val y = row.top + row.height / 2f
        val w = list.width.toFloat()
        val down = SystemClock.uptimeMillis()
        touch(main, MotionEvent.ACTION_DOWN, down, w - 20, y)
        // Starts 20 px from the right edge and moves in ten equal steps to 20 px from the left. At
        // the 1080 px width of 360dp at xxhdpi, each step is 104 px.
        for (i in 1..10) touch(main, MotionEvent.ACTION_MOVE, down, w - 20 - i * (w - 40) / 10, y)
        touch(main, MotionEvent.ACTION_UP, down, 20f, y)
        // Sixty 16 ms frames, about a second, let the row settle open.
        repeat(60) { frame(main) }
    }

    /** Taps the [n]th action button from the right on the open row; the confirmation it asks, if any. */
    private fun tapAction(main: MainActivity, rowIndex: Int, n: Int): AlertDialog? {
        // Counts the dialogs shown before the tap, so a dialog is returned only when the tap shows
        // a new one.
        val shown = ShadowDialog.getShownDialogs().size
        val row = list(main).getChildAt(rowIndex)
        val y = row.top + row.height / 2f
        // Buttons are taken as 200 px wide. n = 1 taps 100 px from the right edge, and n = 2 taps
        // 300 px from it.
        val x = list(main).width - (n - 0.5f) * 200
        val tap = SystemClock.uptimeMillis()
        touch(main, MotionEvent.ACTION_DOWN, tap, x, y)
        touch(main, MotionEvent.ACTION_UP, tap, x, y)
        // A second on the main looper lets the click be handled and any dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return if (ShadowDialog.getShownDialogs().size > shown) ShadowDialog.getLatestDialog() as AlertDialog else null
    }

    private fun swipeAction(main: MainActivity, rowIndex: Int, n: Int): AlertDialog? {
        swipeOpen(main, rowIndex)
        return tapAction(main, rowIndex, n)
    }

    /**
     * The first visible text in the dialog's window is taken as its title. A null dialog fails the
     * test.
     */
    private fun titleOf(dialog: AlertDialog?) = visibleTexts((dialog ?: throw AssertionError("no confirmation asked")).window!!.decorView).first()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's width: the two 200 px buttons leave part of the row
    fun swipeArchivesAndExcludesAVehicle() {
        val main = inventory()
        // The rightmost button of the first row archives that vehicle after confirmation.
        val archive = swipeAction(main, 0, 1)
        assertEquals("Archive stock #N24007?", titleOf(archive))
        archive!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the archive sent") { "POST /api/Vehicles/id/6e2afdb7-0677-5fc3-bf1c-36dca2b7381b/archive" in requests() }
        // An archived vehicle stays in the list, marked with its tag.
        waitUntil("the row tagged archived") { list(main).getChildAt(0).findViewById<View>(R.id.archived_tag).isShown }
        // The second button from the right of the next row excludes that vehicle.
        val exclude = swipeAction(main, 1, 2)
        assertEquals("Exclude stock #N24005?", titleOf(exclude))
        exclude!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the exclude sent") { "POST /api/Vehicles/id/46bb0ac1-b5b9-50e1-aff5-9ce320862868/exclude" in requests() }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun swipeOffersWhatTheVehiclesStateAllows() {
        val main = inventory()
        search(main, "2020")
        // Searching for "2020" leaves exactly three rows, in this order.
        waitUntil("the 2020 vehicles") { rows(main) == listOf("2020 Tesla Model 3 Standard Range Plus", "2020 Ford F-150 XLT", "2020 Subaru Outback Premium") }
        assertTrue("Recall" in visibleTexts(list(main).getChildAt(0))) // the Tesla's open recall tag, with its word
        assertEquals("Include stock #N24009?", titleOf(swipeAction(main, 2, 2))) // excluded
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        swipeOpen(main, 1)
        assertEquals(-200f, list(main).getChildAt(1).translationX) // one button: no exclude once a plan has started
        // With only one button revealed, the rightmost button is archive.
        assertEquals("Archive stock #N24003?", titleOf(tapAction(main, 1, 1)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Every confirmation was cancelled, so neither an archive nor an exclude was requested.
        assertTrue(requests().none { it.endsWith("/archive") || it.endsWith("/exclude") })
    }
}
