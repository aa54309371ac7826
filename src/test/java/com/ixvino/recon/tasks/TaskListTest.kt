/*
 * Tests the task list: paging and refresh, search, sort and filter, the details screen, and
 * completing or declining a task through its dialogs. Swipes are not driven by touch events.
 * Instead, swipeCallback takes the single ItemTouchHelper attached to the list as an item
 * decoration and reads its private callback by reflection. swipeDirections reads which directions
 * that callback allows for a row, and swipe checks that the direction is allowed and then calls
 * onSwiped directly.
 */
package com.ixvino.recon.tasks

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment
import com.ixvino.recon.ui.taskslist.DeclineTaskDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The task list, its search, sort and filter, completing, declining and a task's details. */
class TaskListTest : TasksTest() {

    @Test
    fun theListLoadsItsNextPageAtTheEndAndRefreshReloadsTheFirst() {
        // 2 seeded tasks plus 20 copies make 22, while the first page holds 20.
        addTaskCopies("e85a21e2", 20) // the tasks-first user then has 22 tasks in progress
        val main = openTasks(TASKS_FIRST_USER)
        val rv = list(main)
        assertEquals("22 tasks", main.supportActionBar!!.title)
        assertEquals(20, rv.adapter!!.itemCount)
        rv.scrollToPosition(19)
        // Scrolling to position 19, the last loaded row, loads the next page and brings the
        // adapter to 22.
        waitUntil("the second page") { rv.adapter!!.itemCount == 22 }
        // Clears the log so the check below sees the request made by the refresh itself.
        server.clearRequestLog()
        menu(main, R.id.action_refresh)
        // A count back at 20 shows the list returned to its first page rather than keeping both
        // pages.
        waitUntil("the first page again") { "GET /api/ReconTasks" in server.requestLog && rv.adapter!!.itemCount == 20 }
    }

    @Test
    fun searchShowsOnlyTheMatchingTasksUntilCleared() {
        val main = openTasks(TASKS_FIRST_USER)
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // The search item is expanded first so that its SearchView takes the submitted query.
        item.expandActionView()
        (item.actionView as SearchView).setQuery("escape", true)
        waitUntil("one task") { main.supportActionBar!!.title == "1 task" }
        assertTrue(texts(list(main)).contains("2018 Ford Escape SE"))
        (item.actionView as SearchView).setQuery("", false)
        waitUntil("both tasks again") { main.supportActionBar!!.title == "2 tasks" }
    }

    @Test
    fun sortAndFilterListTheChosenTasksInTheChosenOrder() {
        val main = openTasks()
        filter(main, R.id.filter_task_status_spinner to "Completed", R.id.sort_spinner to "Vehicle age (oldest)")
        waitUntil("the completed tasks") { main.supportActionBar!!.title == "9 tasks" }
        // The first laid-out row carries the oldest vehicle.
        waitUntil("the oldest vehicle first") { "Audi Q5" in texts(list(main).getChildAt(0)) }
    }

    @Test
    fun tappingATaskShowsItsVehicleTaskLineItemsAndMessages() {
        allFlags()
        val main = openTasks()
        val details = openTask(main, "Honda Accord", "Mechanical").requireView()
        waitUntil("its messages") { "Front pads are at 3mm, estimate added for approval" in texts(details) }
        server.clearRequestLog()
        menu(main, R.id.action_refresh)
        // Refresh on the details screen reloads this task by its id.
        waitUntil("reloaded") { "GET /api/ReconTasks/id/08edc91b-873e-51c7-8648-5865e692a5f7" in server.requestLog && "Brakes and filters" in texts(details) }
        val shown = texts(details)
        for (text in listOf("N24001", "1HJOL2C44GB643754", "Description: Brakes and filters", "Taylor Reed",
                "Replace front brake pads", "Oil and filter change", "Complete", "Decline"))
            assertTrue("$text in $shown", text in shown)
    }

    @Test
    fun completingATaskFromItsDetailsSendsTheFinalCostAndNote() {
        allFlags()
        val main = openTasks()
        tap(openTask(main, "Toyota RAV4", "Inspection").requireView(), R.id.button_complete)
        val complete = dialog<CompleteTaskDialogFragment>(main)
        // The cost is typed with a dollar sign and stored as 120.5. The delta of 0.0 makes the
        // check exact.
        type(complete.requireView(), R.id.cost, "$120.50")
        type(complete.requireView(), R.id.description, "All good")
        tap(complete.requireView(), R.id.save_area)
        waitUntil("the task completed") { task("af3807b5").str("status") == "COMPLETED" }
        assertEquals(120.5, task("af3807b5")["completedCost"].asDouble, 0.0)
        assertEquals("All good", task("af3807b5").str("completionNote"))
        waitUntil("the dialog closed") { !complete.isAdded }
    }

    @Test
    fun swipingATaskLeftDeclinesItWithTheReason() {
        val main = openTasks(TASKS_FIRST_USER)
        val rv = list(main)
        swipe(rv, row(rv, "Chevrolet Equinox"), LEFT)
        val decline = dialog<DeclineTaskDialogFragment>(main)
        // Declining asks only for a reason, so the cost field is hidden.
        assertFalse(decline.requireView().findViewById<View>(R.id.cost).isShown)
        type(decline.requireView(), R.id.description, "Wrong vehicle")
        tap(decline.requireView(), R.id.save_area)
        waitUntil("the task declined") { task("e85a21e2").str("status") == "DECLINED" }
        assertEquals("Wrong vehicle", task("e85a21e2").str("declinedReason"))
        // The declined task leaves the list, taking the count from 2 to 1.
        waitUntil("the list without it") { main.supportActionBar!!.title == "1 task" }
    }

    @Test
    fun aTaskSwipesToCompleteOnlyOnceEveryLineItemIsDecided() {
        flags(APPROVAL)
        val main = openTasks()
        val rv = list(main)
        // LEFT is 4 and RIGHT is 8 in ItemTouchHelper, so LEFT or RIGHT is 12. A row with
        // undecided line items gets only LEFT, which is 4.
        assertEquals("line items still waiting", LEFT, swipeDirections(rv, row(rv, "Ram 1500")))
        assertEquals("approved and declined", LEFT or RIGHT, swipeDirections(rv, row(rv, "Ford F-150")))
        assertEquals("no line items", LEFT or RIGHT, swipeDirections(rv, row(rv, "Toyota RAV4")))
        swipe(rv, row(rv, "Ford F-150"), RIGHT)
        // A right swipe on a row that is allowed to complete opens the complete dialog, and dialog
        // waits for it to show.
        dialog<CompleteTaskDialogFragment>(main)
    }

    private fun swipeCallback(rv: RecyclerView): ItemTouchHelper.Callback {
        // single fails unless exactly one ItemTouchHelper is attached to the list.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is a private field of ItemTouchHelper, so it is read by reflection.
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    }

    /** The directions the row may be swiped in. */
    private fun swipeDirections(rv: RecyclerView, row: View) =
        (swipeCallback(rv).getMovementFlags(rv, rv.getChildViewHolder(row)) shr 8) and 0xFF

    /** What ItemTouchHelper does once a swipe gesture on the row ends in [direction]. */
    private fun swipe(rv: RecyclerView, row: View, direction: Int) {
        // The movement flags keep the swipe directions in bits 8 to 15, which swipeDirections
        // extracts. With LEFT or RIGHT allowed (12), LEFT (4) gives 4 and passes.
        assertTrue("swipe allowed", swipeDirections(rv, row) and direction != 0)
        // Calling onSwiped directly skips the gesture and its animation. idle then lets the main
        // looper run what follows.
        swipeCallback(rv).onSwiped(rv.getChildViewHolder(row), direction)
        idle()
    }
}
