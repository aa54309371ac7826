/*
 * Works on a task's details screen. It changes the task's assignee through the assignee list and
 * the assign-to-me button, and it edits a completed task's final cost and note. After each step it
 * polls the server's copy of the task, found by its id prefix. assign waits for both loading views
 * to hide, taps the assign button, picks a name, applies and waits for the list to close.
 */
package com.ixvino.recon.tasks

import android.view.View
import android.widget.TextView
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.taskslist.OverflowBottomSheetTDP
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Assigning a task and editing a completed one, from its details. */
class TaskDetailsTest : TasksTest() {

    @Test
    fun reassignUnassignAndAssignToMeChangeTheAssignee() {
        allFlags()
        val main = openTasks()
        filter(main, R.id.filter_dealer_spinner to "All tasks")
        val details = openTask(main, "Toyota Camry", "Detail").requireView()
        waitUntil("the reassign button") { details.findViewById<TextView>(R.id.button_assign).let { it.isShown && it.text == "Reassign" } }
        assign(main, details, "Taylor Reed")
        waitUntil("assigned to Taylor") { task("e346fed5").str("assignedTo") == TAYLOR }
        assign(main, details, "Unassigned")
        // str gives null for a missing or JSON null field, so this holds once the assignee is
        // cleared.
        waitUntil("unassigned") { task("e346fed5").str("assignedTo") == null }
        waitUntil("assign to me") { details.findViewById<View>(R.id.button_assign_to_me).isShown }
        tap(details, R.id.button_assign_to_me)
        // Assign to me stores the same TAYLOR id as picking that user by name, so the signed-in
        // user has that id.
        waitUntil("assigned to me") { task("e346fed5").str("assignedTo") == TAYLOR }
        waitUntil("shown as mine") { "Taylor Reed" in texts(details.findViewById(R.id.assigned_to)) }
    }

    private fun assign(main: MainActivity, details: View, name: String) {
        waitUntil("the task and its assignees loaded") {
            !details.findViewById<View>(R.id.loadingView).isShown && !details.findViewById<View>(R.id.task_loading_progress).isShown
        }
        tap(details, R.id.button_assign)
        val assignees = dialog<AssigneeToListDialogFragment>(main)
        tap(assignees.requireView(), name)
        tap(assignees.requireView(), R.id.btnApply)
        // Waits until the dialog is removed, so the next step acts on the details again.
        waitUntil("the assignee list closed") { !assignees.isAdded }
    }

    @Test
    fun editingACompletedTaskSavesTheNewFinalCostAndNote() {
        allFlags()
        val main = openTasks()
        filter(main, R.id.filter_task_status_spinner to "Completed")
        val details = openTask(main, "Honda Accord", "Inspection").requireView()
        tap(details, R.id.overflow)
        tap(dialog<OverflowBottomSheetTDP>(main).requireView(), R.id.edit_task_card)
        val edit = dialog<EditCompletedTaskFragment>(main).requireView()
        // The cost is typed with a dollar sign and is stored as the number 110.0.
        type(edit, R.id.cost, "$110")
        type(edit, R.id.description, "Pads and rotors")
        tap(edit, R.id.save_area)
        // The safe call keeps the poll false while completedCost is still missing.
        waitUntil("the new final cost") { task("e55dac5e")["completedCost"]?.asDouble == 110.0 }
        assertEquals("Pads and rotors", task("e55dac5e").str("completionNote"))
        waitUntil("the details show the new note") { "Pads and rotors" in texts(details) }
    }
}
