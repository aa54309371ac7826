/*
 * Checks the final cost rules of the task completion dialog through the real screens. The
 * `complete` helper opens a task's details, waits for Complete and opens the dialog. With the
 * approval flags on, the cost is the approved line items' total and cannot be edited. Otherwise
 * the estimate is prefilled and editable, and a value over the cap or a non-number is refused.
 * Each test ends by checking the completedCost that the server stored.
 */
package com.ixvino.recon.tasks

import android.widget.EditText
import android.widget.TextView
import com.ixvino.recon.R
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The completion dialog's final cost rules. */
class CompletionCostTest : TasksTest() {

    /**
     * Waits until Complete is both shown and enabled before tapping it, then returns the dialog
     * that opened.
     */
    private fun complete(vehicle: String, taskType: String): CompleteTaskDialogFragment {
        val main = openTasks()
        val details = openTask(main, vehicle, taskType).requireView()
        waitUntil("complete enabled") { details.findViewById<TextView>(R.id.button_complete).let { it.isShown && it.isEnabled } }
        tap(details, R.id.button_complete)
        return dialog(main)
    }

    @Test
    fun withApprovedLineItemsTheFinalCostIsTheirTotalAndCannotBeTyped() {
        flags(APPROVAL, TDP_UPDATE)
        val dialog = complete("Ford F-150", "Mechanical").requireView()
        val cost = dialog.findViewById<EditText>(R.id.cost)
        // The field fills once the approved total is known, so the test waits for it rather than
        // asserting at once.
        waitUntil("the approved total") { cost.text.toString() == "$515.00" }
        assertFalse(cost.isEnabled)
        tap(dialog, R.id.save_area)
        waitUntil("completed") { task("c7a0d21a").str("status") == "COMPLETED" }
        assertEquals(515.0, task("c7a0d21a")["completedCost"].asDouble, 0.0)
    }

    @Test
    fun otherwiseTheEstimateIsOfferedAndACostOverTheCapOrNotANumberIsRefused() {
        val dialog = complete("Honda Accord", "Mechanical").requireView()
        val cost = dialog.findViewById<EditText>(R.id.cost)
        assertEquals("$450.00", cost.text.toString())
        assertTrue(cost.isEnabled)
        // Each pair is a typed value and the error it must show. The task must stay open after
        // each refused save.
        for ((typed, error) in listOf("$200000.01" to "Final cost cannot exceed the maximum amount.", "$4x0" to "Invalid amount")) {
            type(dialog, R.id.cost, typed)
            tap(dialog, R.id.save_area)
            assertEquals(error, dialog.findViewById<TextView>(R.id.cost_error).text.toString())
            assertTrue(dialog.findViewById<TextView>(R.id.cost_error).isShown)
        }
        // Exactly 200000 is accepted while 200000.01 is refused, so the cap is inclusive.
        type(dialog, R.id.cost, "$200000")
        tap(dialog, R.id.save_area)
        waitUntil("completed at the cap") { task("08edc91b").str("status") == "COMPLETED" }
        assertEquals(200000.0, task("08edc91b")["completedCost"].asDouble, 0.0)
        // At most one /complete call, so neither refused attempt reached the server.
        assertFalse(server.requestLog.count { it.endsWith("/complete") } > 1)
    }
}
