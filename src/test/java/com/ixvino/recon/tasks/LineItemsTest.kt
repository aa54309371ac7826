/*
 * Drives the line items UI on a task's details screen and on the vehicle details line items page,
 * against the fake server. Each test first sets `main` and `details`, which the row, button and
 * dialog helpers then read. Approve, decline, add, edit and delete stay staged while the buttons
 * read Save and Discard changes. The tests check that no PATCH is sent until Save and that Discard
 * restores the loaded state. Saved results are checked in the server's stored line items.
 */
package com.ixvino.recon.tasks

import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogDialogFragment
import com.ixvino.recon.ui.lineitems.ReconLineItemFragment
import com.ixvino.recon.ui.taskslist.TasksListFragment
import com.ixvino.recon.ui.vehiclelist.OverflowBottomSheetVDP
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsFragment
import com.ixvino.recon.ui.view.DeleteActionDialog
import com.ixvino.recon.ui.view.UpdatedDataDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A task's line items, staged on its details screen until saved or discarded. */
class LineItemsTest : TasksTest() {

    /**
     * Set by each test's opening step; the helpers throw if they run before that.
     */
    private lateinit var main: MainActivity
    private lateinit var details: View

    /**
     * Waits for a known line item so the rows exist before any helper looks for them.
     */
    private fun openAccordMechanical() {
        main = openTasks()
        details = openTask(main, "Honda Accord", "Mechanical").requireView()
        waitUntil("its line items") { "Replace front brake pads" in texts(details) }
    }

    /** The row of the line item [description]. */
    private fun lineItem(description: String): View {
        // Climbs from the view showing the text to the RecyclerView's direct child, which is the
        // row. The text must be inside a list row.
        var v: View = find(details, description)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun button(id: Int) = details.findViewById<TextView>(id).text.toString()

    /**
     * Matches a stored item by the start of its id; the result is null once no stored item has
     * that prefix, which is how a deletion is checked.
     */
    private fun lineItemStatus(idStart: String) =
        server.getCollection("lineItems").firstOrNull { it["id"].asString.startsWith(idStart) }?.str("status")

    @Test
    fun approveAndDeclineAreStagedThenSavedInOnePatch() {
        flags(APPROVAL, TDP_UPDATE)
        openAccordMechanical()
        tap(lineItem("Replace front brake pads"), R.id.btnApproval)
        tap(lineItem("Replace cabin air filter"), R.id.btnDeclined)
        // The buttons turn into Save and Discard changes while changes are staged.
        waitUntil("save and discard") { button(R.id.button_complete) == "Save" && button(R.id.button_decline) == "Discard changes" }
        assertTrue(texts(details), "Approved (2)" in texts(details) && "Declined (1)" in texts(details))
        // Staged changes send nothing until Save.
        assertFalse("PATCH /api/LineItems" in server.requestLog)
        tap(details, R.id.button_complete)
        waitUntil("saved") { lineItemStatus("2d0a5673") == "APPROVED" && lineItemStatus("1021412c") == "DECLINED" }
        waitUntil("complete and decline again") { button(R.id.button_complete) == "Complete" }
    }

    @Test
    fun approveAllMovesEveryPricedItemAndDiscardPutsThemBack() {
        flags(APPROVAL, TDP_UPDATE)
        openAccordMechanical()
        // The Approve all control is found by its text.
        tap(details, "Approve all")
        waitUntil("all approved") { "Approved (3)" in texts(details) && "Needs Approval (0)" in texts(details) }
        tap(details, R.id.button_decline)
        // Back to one approved and two needing approval, as loaded.
        waitUntil("back as loaded") { "Approved (1)" in texts(details) && "Needs Approval (2)" in texts(details) }
        assertEquals("Complete", button(R.id.button_complete))
        assertFalse("PATCH /api/LineItems" in server.requestLog)
        assertEquals("PENDING", lineItemStatus("2d0a5673"))
    }

    @Test
    fun addEditDeleteAndRequestAnEstimateAreSavedTogether() {
        flags(APPROVAL, TDP_UPDATE)
        openAccordMechanical()
        // Parts 20 plus labor 30 must be stored as a total of 50.
        addLineItem("Wheel balance", parts = "20", labor = "30")
        // An item with no cost is saved as an estimate request.
        addLineItem("Check alignment")
        waitUntil("the estimate request shown") { "Check alignment" in texts(details) }
        overflow("Replace cabin air filter", R.id.edit_card)
        val edit = dialog<AddOrEditLineItemDialogFragment>(main).requireView()
        // Only the labor is set to 40, and the stored total must become 65.
        cost(edit, R.id.labor_cost_input, "40")
        tap(edit, R.id.save_area)
        overflow("Oil and filter change", R.id.delete_card)
        tap(dialog<DeleteActionDialog<*>>(main).requireView(), R.id.actionConfirm)
        waitUntil("the deleted item gone") { "Oil and filter change" !in texts(details) }
        tap(details, R.id.button_complete)
        // The deletion is saved once no stored item with that id prefix remains.
        waitUntil("saved") { lineItemStatus("ec044f82") == null }
        // Only the items of this task's entity are checked.
        val items = server.getCollection("lineItems").filter { it.str("entityId") == "08edc91b-873e-51c7-8648-5865e692a5f7" }
        val added = items.single { it.str("description") == "Wheel balance" }
        assertEquals("PENDING", added.str("status"))
        assertEquals(50.0, added["totalCost"].asDouble, 0.0)
        assertEquals("ESTIMATE_REQUESTED", items.single { it.str("description") == "Check alignment" }.str("status"))
        val edited = items.single { it.str("description") == "Replace cabin air filter" }
        assertEquals(65.0, edited["totalCost"].asDouble, 0.0)
    }

    @Test
    fun theCatalogSearchFillsANewLineItem() {
        allFlags()
        openAccordMechanical()
        tap(lineItem("+ Add Line Item"), R.id.btnAddLineItem)
        val add = dialog<AddOrEditLineItemDialogFragment>(main)
        // Waits for the dealer's catalog request, then idles so its results are in place before
        // the search opens.
        waitUntil("the catalog loaded") { "GET /api/LineItemCatalog/dealer/ee76dc8f-2fe4-58c2-b03f-af8c0c1ecd89" in server.requestLog }
        idle()
        // Tapping the title input opens the catalog search.
        tap(add.requireView().findViewById(R.id.line_item_title_text_input), R.id.input_text_edit)
        val catalog = dialog<SearchListLineItemCatalogDialogFragment>(main).requireView()
        type(catalog, R.id.search, "rear brake")
        tap(catalog, "Replace rear brake pads")
        tap(catalog, R.id.save_button)
        // The picked catalog item fills a total of 275, which is stored as 110 parts plus 165
        // labor.
        assertEquals("275", add.requireView().findViewById<View>(R.id.total_cost_input).findViewById<EditText>(R.id.input_value_edit).text.toString())
        tap(add.requireView(), R.id.save_area)
        tap(details, R.id.button_complete)
        waitUntil("saved") { server.getCollection("lineItems").any { it.str("description") == "Replace rear brake pads" } }
        val saved = server.getCollection("lineItems").single { it.str("description") == "Replace rear brake pads" }
        assertEquals(110.0, saved["partsCost"].asDouble, 0.0)
        assertEquals(165.0, saved["laborCost"].asDouble, 0.0)
    }

    @Test
    fun leavingTheDetailsWithUnsavedChangesOffersToSaveThem() {
        flags(APPROVAL, TDP_UPDATE)
        openAccordMechanical()
        tap(lineItem("Replace front brake pads"), R.id.btnApproval)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // Confirming the dialog saves the staged approval before leaving the screen.
        tap(dialog<UpdatedDataDialogFragment>(main).requireView(), R.id.actionConfirm)
        waitUntil("saved and back on the list") { lineItemStatus("2d0a5673") == "APPROVED" && main.screen is TasksListFragment }
    }

    @Test
    fun theLineItemsPageOfTheVehicleDetailsDiscardsAndSavesToo() {
        flags(APPROVAL, TDP_UPDATE)
        main = signIn(ONE_DEALER_USER)
        // Waits until the inventory list has at least one row.
        waitUntil("the inventory") { (main.screen?.view?.findViewById<RecyclerView>(R.id.recycler_list_view)?.adapter?.itemCount ?: 0) > 0 }
        row(list(main), "Honda Accord").performClick()
        waitUntil("the vehicle's plan") { main.screen is VehicleDetailsFragment && "Brakes and filters" in texts(main.screen!!.requireView()) }
        details = main.screen!!.requireView()
        tap(lineItem("Mechanical"), R.id.overflow)
        tap(dialog<OverflowBottomSheetVDP>(main).requireView(), R.id.view_line_items_card)
        waitUntil("the line items page, reloaded") {
            // The page counts as ready only when it is shown, has requested line items and has
            // hidden its loading view.
            main.screen is ReconLineItemFragment && "GET /api/LineItems" in server.requestLog && !main.screen!!.requireView().findViewById<View>(R.id.loadingView).isShown
        }
        details = main.screen!!.requireView()
        // This section is shown only while changes are staged.
        val buttons = details.findViewById<View>(R.id.line_item_button_section)
        tap(lineItem("Replace cabin air filter"), R.id.btnDeclined)
        waitUntil("save and discard") { buttons.isShown && "Declined (1)" in texts(details) }
        tap(details, R.id.button_discard_line_items)
        waitUntil("discarded") { !buttons.isShown && "Declined (0)" in texts(details) }
        // Declines again after the discard and this time saves.
        tap(lineItem("Replace cabin air filter"), R.id.btnDeclined)
        tap(details, R.id.button_save_line_items)
        waitUntil("saved") { lineItemStatus("1021412c") == "DECLINED" && !buttons.isShown }
    }

    @Test
    fun aDealerWithoutLineItemEditSeesNoLineItemOrAction() {
        allFlags()
        details = openTask(openTasks(TASKS_FIRST_USER), "Chevrolet Equinox", "Inspection").requireView()
        waitUntil("its messages") { "Started inspection" in texts(details) }
        // None of these texts may appear; the failure message lists the visible texts.
        for (text in listOf("Line items", "Needs estimate", "Add Line Item", "Approve all")) assertFalse(texts(details), text in texts(details))
    }

    private fun addLineItem(title: String, parts: String? = null, labor: String? = null) {
        tap(lineItem("+ Add Line Item"), R.id.btnAddLineItem)
        val add = dialog<AddOrEditLineItemDialogFragment>(main)
        // Writing the dialog's arguments to a Parcel throws if any of them cannot be parcelled.
        Parcel.obtain().writeBundle(add.requireArguments()) // as Android saves the open dialog when the app goes to the background
        add.requireView().findViewById<View>(R.id.line_item_title_text_input).findViewById<EditText>(R.id.input_text_edit).setText(title)
        parts?.let { cost(add.requireView(), R.id.parts_cost_input, it) }
        labor?.let { cost(add.requireView(), R.id.labor_cost_input, it) }
        tap(add.requireView(), R.id.save_area)
        // Done when the dialog is gone and the new title shows on the details screen.
        waitUntil("$title added") { !add.isAdded && title in texts(details) }
    }

    /**
     * Each cost input is a compound view; the editable field inside it is input_value_edit.
     */
    private fun cost(dialog: View, input: Int, value: String) =
        dialog.findViewById<View>(input).findViewById<EditText>(R.id.input_value_edit).setText(value)

    /**
     * Opens the row's overflow sheet, then taps the given card in it.
     */
    private fun overflow(description: String, card: Int) {
        tap(lineItem(description), R.id.btnOverflow)
        tap(dialog<OverflowBottomSheetLineItems>(main).requireView(), card)
    }
}
