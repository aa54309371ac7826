/*
 * Drives the recon plan on the vehicle details screen the way a user would. Each test signs in,
 * searches for one vehicle and opens its details. It then works the plan's tasks through the task
 * dialog, the search-list picker and the row overflow sheet. Plan changes stay on screen until the
 * footer button is clicked, so tests that check what is saved end with savePlan and read the PUT
 * body as text, and some also read the server's task collection.
 */
package com.ixvino.recon.vehicles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.ixvino.recon.R
import com.ixvino.recon.ui.GroupListAdapter
import com.ixvino.recon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ReconPlanTest : VehiclesAppTest() {

    /**
     * These hold the ids of the two vehicles the tests open and of the assignee the tests pick by
     * name. They are looked for as text in request bodies and in the server's stored tasks.
     */
    private val accord = "c46e7911-1907-5a21-823b-b4caffbc1eb2"
    private val tucson = "6e2afdb7-0677-5fc3-bf1c-36dca2b7381b"
    private val taylor = "cfb735f5-c9b2-55cd-a8a1-22ffe7a1e64a"

    /**
     * Only rows the list has laid out as children are searched, so an item that is not bound to a
     * view is never found. Returns the first child whose visibleTexts contain [text], or null.
     */
    private fun rowWith(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in visibleTexts(it) }

    /** Picks [name] in the search list dialog and applies it. */
    private fun pick(main: MainActivity, name: String) {
        val dialog = awaitDialog(main, "SearchListDialogFragment")
        val list = dialog.findViewById<RecyclerView>(R.id.searched_list)
        // The picker's list fills after the dialog opens. The row is looked up again after the
        // wait instead of being kept, because the list may rebind between polls.
        waitUntil("$name offered") { rowWith(list, name) != null }
        rowWith(list, name)!!.performClick()
        dialog.findViewById<View>(R.id.save_button).performClick()
        // Waiting for the fragment to go stops a later pick from finding this same dialog again
        // under its tag.
        waitUntil("the choice applied") { dialog(main, "SearchListDialogFragment") == null }
    }

    /**
     * Returns the add or edit task dialog only once its loading spinner is no longer visible, so
     * callers touch fields only after the task types are in.
     */
    private fun taskDialog(main: MainActivity): View {
        val dialog = awaitDialog(main, "AddOrEditTaskDialogFragment")
        waitUntil("the task types") { dialog.findViewById<View>(R.id.loading_progress).visibility != View.VISIBLE }
        return dialog
    }

    /**
     * Adds one task through the [open] button, which is the create-plan button on a vehicle with
     * no plan or the add-task button on one with a plan. It picks the type first and the assignee
     * second. The task only joins the unsaved plan, since discarding afterwards sends no PUT.
     */
    private fun addTask(main: MainActivity, open: View, type: String, assignee: String) {
        open.performClick()
        val dialog = taskDialog(main)
        dialog.findViewById<View>(R.id.task_type).performClick()
        pick(main, type)
        dialog.findViewById<View>(R.id.lnAssignee).performClick()
        pick(main, assignee)
        dialog.findViewById<View>(R.id.save_area).performClick()
        waitUntil("the task added") { dialog(main, "AddOrEditTaskDialogFragment") == null }
    }

    /**
     * The list is found again at every call, so a waitUntil lambda always reads the current view.
     */
    private fun planRows(vdp: View) = vdp.findViewById<RecyclerView>(R.id.recon_plan_layout)

    /** Opens the overflow sheet of the plan's task [type]. */
    private fun overflow(main: MainActivity, vdp: View, type: String): View {
        // The row is looked up again after the wait rather than held, because plan rows are
        // rebound as the plan changes.
        waitUntil("$type in the plan") { rowWith(planRows(vdp), type) != null }
        rowWith(planRows(vdp), type)!!.findViewById<View>(R.id.overflow).performClick()
        return awaitDialog(main, "OverflowBottomSheet")
    }

    /**
     * A user's drag of plan row [from]: a long press, then moves in steps, released on [to]'s top edge
     * (to move ahead of it) or, with [hold], after holding over [to] for a second (to group with it).
     * The host draws no frames, so each step draws the list as a phone's next frame would; the
     * plan's hover timer reads the wall clock, so a step lasts 100 ms of it.
     */
    private fun drag(list: RecyclerView, from: View, to: View, hold: Boolean) {
        val x = from.left + from.width / 2f
        val start = from.top + from.height / 2f
        // A plain drag ends on the target's top edge, while a held drag ends 30 px below the
        // target's centre, inside the row. For example, a target at top 200 with height 100 gives
        // 200, or 280 with hold.
        val end = if (hold) to.top + to.height / 2f + 30 else to.top.toFloat()
        val down = SystemClock.uptimeMillis()
        // Every event shares the down time, so the list reads them as one gesture. The x and y
        // values come from the child's bounds, which are already in the list's coordinates.
        fun send(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        fun frame(millis: Long) {
            // The bitmap matches the list's size and is thrown away after drawing.
            list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
            // Only a hold sleeps, because plain moves need just looper time.
            if (hold) Thread.sleep(millis)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        }
        send(MotionEvent.ACTION_DOWN, start)
        // Idling past the long-press timeout, plus 100 ms, lets the long press start the drag
        // before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // Ten moves cover start to end in equal tenths, and step 10 lands exactly on end. For
        // example, start 250 and end 100 give 235, 220 and so on down to 100.
        for (step in 1..10) {
            send(MotionEvent.ACTION_MOVE, start + (end - start) * step / 10)
            frame(20)
        }
        // Ten 100 ms ticks make up the second of hovering. Because tick % 2 alternates between 1
        // and 0, y alternates between end + 1 and end, so each tick is a real move.
        if (hold) for (tick in 1..10) {
            send(MotionEvent.ACTION_MOVE, end + tick % 2)
            frame(100)
        }
        send(MotionEvent.ACTION_UP, end)
        // A further second of looper time lets the drop settle before the caller checks row
        // positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun saveButton(main: MainActivity) = main.findViewById<TextView>(R.id.button_plan_save)

    /**
     * Waits until the footer button shows [label], which is Start Plan for a vehicle with no plan
     * and Save otherwise, and is enabled. It then clears the request log, so the PUT it waits for
     * and returns is the one this click sent.
     */
    private fun savePlan(main: MainActivity, vehicleId: String, label: String): String {
        waitUntil("the $label button") { saveButton(main).isShown && saveButton(main).isEnabled && saveButton(main).text == label }
        server.clearRequestLog()
        saveButton(main).performClick()
        waitUntil("the plan saved") { "PUT /api/ReconPlans/vehicleId/$vehicleId" in requests() }
        return server.lastRequestBody("PUT /api/ReconPlans/vehicleId/$vehicleId")
    }

    /**
     * Starting a plan on a vehicle without one: the PUT must carry a fixed id and the assignee's
     * id. Afterwards the footer hides and the server holds a task for the vehicle.
     */
    @Test
    fun newPlanIsStartedWithAnAssignedTask() {
        val main = inventory()
        val vdp = openVehicle(main, "tucson", "2023 Hyundai Tucson SEL")
        addTask(main, vdp.findViewById(R.id.create_recon_plan), "Inspection", "Taylor Reed")
        val body = savePlan(main, tucson, "Start Plan")
        assertTrue(body, "9a7e95b8-d5b6-5b72-b880-87b53f9530bc" in body && taylor in body)
        waitUntil("the started plan shown") { rowWith(planRows(vdp), "Inspection") != null && !saveButton(main).isShown }
        assertTrue(server.getCollection("tasks").any { it.get("vehicleId").asString == tucson })
    }

    /**
     * An edit, two additions and a deletion all wait for a single Save. The PUT must hold the new
     * description and a fixed id, but not the id prefix that the drag test pairs with the deleted
     * Photos task.
     */
    @Test
    fun planEditsAreSavedTogether() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        overflow(main, vdp, "Mechanical").findViewById<View>(R.id.edit_card).performClick()
        val edit = taskDialog(main)
        edit.findViewById<EditText>(R.id.description).setText("Brakes, filters and rotors")
        edit.findViewById<View>(R.id.save_area).performClick()
        addTask(main, vdp.findViewById(R.id.add_task), "Detail", "Sam Patel")
        addTask(main, vdp.findViewById(R.id.add_task), "Photos", "Taylor Reed")
        overflow(main, vdp, "Photos").findViewById<View>(R.id.delete_card).performClick()
        awaitDialog(main, "confirm deletion").findViewById<View>(R.id.action_confirm).performClick()
        val body = savePlan(main, accord, "Save")
        assertTrue(body, "Brakes, filters and rotors" in body && "01b466fc-23c1-5334-a663-003aa46d38c5" in body)
        assertFalse(body, "7e715d91" in body)
        waitUntil("the saved plan shown") { rowWith(planRows(vdp), "Detail") != null }
        // the completed Inspection's row, recycled for the pending Detail task, drops its note
        val list = planRows(vdp)
        val recycled = list.getChildViewHolder(rowWith(list, "Front pads at 3mm")!!)
        (list.adapter as GroupListAdapter).bindViewHolder(recycled, list.getChildAdapterPosition(rowWith(list, "Detail")!!))
        // Filtering down to these two texts keeps the rest of the row out of the check. The type
        // must show once and the old note must be gone.
        assertEquals(listOf("Detail"), visibleTexts(recycled.itemView).filter { it == "Detail" || it == "Front pads at 3mm" })
    }

    /**
     * Discarding an unsaved new plan brings back the create button and must send no plan PUT at
     * all.
     */
    @Test
    fun discardRestoresThePlan() {
        val main = inventory()
        val vdp = openVehicle(main, "tucson", "2023 Hyundai Tucson SEL")
        addTask(main, vdp.findViewById(R.id.create_recon_plan), "Inspection", "Taylor Reed")
        waitUntil("the footer") { saveButton(main).isShown }
        main.findViewById<View>(R.id.button_plan_discard).performClick()
        waitUntil("no plan again") { !saveButton(main).isShown && vdp.findViewById<View>(R.id.create_recon_plan).isShown }
        assertFalse(requests().any { it.startsWith("PUT /api/ReconPlans") })
    }

    /**
     * Picking a template fills the plan with its tasks. The first save sends the template's task
     * descriptions with the vehicle id, and the server then holds exactly two tasks for the
     * vehicle.
     */
    @Test
    fun templateBecomesThePlan() {
        val main = inventory()
        val vdp = openVehicle(main, "tucson", "2023 Hyundai Tucson SEL")
        val apply = vdp.findViewById<TextView>(R.id.template_plans_button)
        waitUntil("the templates") { apply.isShown && apply.text == "Apply plan template" }
        apply.performClick()
        pick(main, "Quick Detail")
        waitUntil("the template's tasks") { rowWith(planRows(vdp), "Detail") != null }
        val body = savePlan(main, tucson, "Start Plan")
        assertTrue(body, "Express detail" in body && "Lot photos" in body && tucson in body)
        val tasks = server.getCollection("tasks").filter { it.get("vehicleId").asString == tucson }
        assertEquals(2, tasks.size)
    }

    /**
     * Completing from the overflow sheet posts to the task's complete endpoint without the plan's
     * Save being clicked, and the note typed in the dialog goes in that request's body.
     */
    @Test
    fun inProgressTaskIsCompletedFromThePlan() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        overflow(main, vdp, "Mechanical").findViewById<View>(R.id.complete_card).performClick()
        val dialog = awaitDialog(main, "CompleteTaskDialogFragment")
        dialog.findViewById<EditText>(R.id.description).setText("Pads replaced")
        dialog.findViewById<View>(R.id.save_area).performClick()
        waitUntil("the task completed") { "POST /api/ReconTasks/id/08edc91b-873e-51c7-8648-5865e692a5f7/complete" in requests() }
        assertTrue(server.lastRequestBody("POST /api/ReconTasks/id/08edc91b-873e-51c7-8648-5865e692a5f7/complete").contains("Pads replaced"))
    }

    /**
     * After recreate, the resumed MainActivity whose screen is set is taken, and single fails
     * unless exactly one matches. The overflow sheet must not come back on it.
     */
    @Test
    fun anOpenTaskSheetClosesWhenTheActivityIsRecreated() {
        val main = inventory()
        overflow(main, openVehicle(main, "accord", "2021 Honda Accord EX-L"), "Mechanical")
        main.recreate() // a rotation
        idle()
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single { it.screen != null }
        assertNull(dialog(again, "OverflowBottomSheet"))
    }

    /**
     * Writing the picker's arguments into a Parcel throws if they hold a value that cannot be
     * parcelled, so the test passes simply by getting through writeBundle.
     */
    @Test
    fun theGroupPickerOfANewTaskCanBeSavedWhenTheAppGoesToTheBackground() {
        flags("recon-internal-groups")
        val main = inventory()
        openVehicle(main, "accord", "2021 Honda Accord EX-L").findViewById<View>(R.id.add_task).performClick()
        taskDialog(main).findViewById<View>(R.id.lnAssignee).performClick()
        waitUntil("the groups offered") { "Detail Team" in visibleTexts(awaitDialog(main, "AssigneeToListDialogFragment")) }
        Parcel.obtain().writeBundle(dialog(main, "AssigneeToListDialogFragment")!!.requireArguments()) // as Android saves it
    }

    /**
     * With the flag on, the overflow sheet offers Pass through. In the regex, [^}]* cannot cross a
     * closing brace, so the task's id prefix and passthrough true must sit in the same JSON
     * object.
     */
    @Test
    fun taskIsPassedThroughBehindItsFlag() {
        flags("recon_passthrough")
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        val card = overflow(main, vdp, "Mechanical").findViewById<View>(R.id.pass_through_card)
        assertEquals("Pass through", card.findViewById<TextView>(R.id.pass_through_task).text.toString())
        card.performClick()
        val body = savePlan(main, accord, "Save")
        assertTrue(body, Regex("\"id\":\"08edc91b[^}]*\"passthrough\":true").containsMatchIn(body))
    }

    /**
     * First a plain drag of Photos onto Detail's top edge moves Photos ahead of it. Then a held
     * drag of Detail over Photos groups the two.
     */
    @Test
    fun tasksAreReorderedAndGroupedByDragging() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        addTask(main, vdp.findViewById(R.id.add_task), "Detail", "Sam Patel")
        addTask(main, vdp.findViewById(R.id.add_task), "Photos", "Taylor Reed")
        val list = planRows(vdp)
        waitUntil("both new tasks in the plan") { rowWith(list, "Photos") != null && rowWith(list, "Detail") != null }
        drag(list, rowWith(list, "Photos")!!, rowWith(list, "Detail")!!, hold = false)
        // Both rows are looked up again at every poll, because the drop rebinds them.
        waitUntil("Photos ahead of Detail") { rowWith(list, "Photos")!!.top < rowWith(list, "Detail")!!.top }
        drag(list, rowWith(list, "Detail")!!, rowWith(list, "Photos")!!, hold = true)
        // In the regex below, [^\\]]* cannot cross a closing bracket, so both prefixes must fall
        // inside one tasks array and in that order.
        val body = savePlan(main, accord, "Save")
        // one group holds Photos (7e715d91), then Detail (01b466fc)
        assertTrue(body, Regex("\"tasks\":\\[[^\\]]*7e715d91[^\\]]*01b466fc[^\\]]*]").containsMatchIn(body))
    }
}
