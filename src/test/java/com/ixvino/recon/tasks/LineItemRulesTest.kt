/*
 * Tests LineItemListViewModel directly, using the same instance the task details screen uses.
 * Changes are made through the view model's staging methods and checked on its item list and
 * updating flag. Approve, add, edit and delete mark each item with a patch operation until the
 * changes are discarded or sent. The second test sends the staged changes and inspects the PATCH
 * body the fake server received.
 */
package com.ixvino.recon.tasks

import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus.APPROVED
import com.ixvino.recon.gen.models.LineItemStatus.ESTIMATE_REQUESTED
import com.ixvino.recon.gen.models.LineItemStatus.PENDING
import com.ixvino.recon.gen.models.PatchOperation.ADD
import com.ixvino.recon.gen.models.PatchOperation.REMOVE
import com.ixvino.recon.gen.models.PatchOperation.REPLACE
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.util.extensions.clone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

/** The rules of LineItemListViewModel, the staging behind the details screen's line items. */
class LineItemRulesTest : TasksTest() {

    /**
     * Turns the flags on before opening the task, then takes the view model scoped to the details
     * fragment, which is the instance its screen uses.
     */
    private fun accordLineItems(): LineItemListViewModel {
        flags(APPROVAL, TDP_UPDATE)
        val details = openTask(openTasks(), "Honda Accord", "Mechanical")
        waitUntil("its line items") { "Replace front brake pads" in texts(details.requireView()) }
        return ViewModelProvider(details)[LineItemListViewModel::class.java]
    }

    /**
     * single() throws unless exactly one item has the description.
     */
    private fun LineItemListViewModel.item(description: String) = lineItemResultValue!!.items.single { it.description == description }

    /** Approves (or un-approves) the item as its row's button does, by its place in the groups. */
    private fun LineItemListViewModel.approve(description: String) {
        // Finds the group that holds the item, then the item's place inside it, and passes both
        // indexes as the row button would.
        val groups = lineItemList.value!!
        val g = groups.indexOfFirst { group -> group.item!!.any { it.description == description } }
        approvalLineItem(g, groups[g].item!!.indexOfFirst { it.description == description })
    }

    /**
     * A new item gets a fresh random id, PENDING status and the ADD operation, as one added on the
     * screen would.
     */
    private fun newItem(description: String, total: Double?) = LineItemQueryResult().apply {
        id = UUID.randomUUID(); this.description = description; totalCost = total; status = PENDING; patchOperation = ADD
    }

    @Test
    fun changesStayStagedUntilDiscardedAndApproveAllStopsAtTheCap() {
        val vm = accordLineItems()
        vm.approve("Replace front brake pads")
        assertEquals(APPROVED, vm.item("Replace front brake pads").status)
        assertEquals(REPLACE, vm.item("Replace front brake pads").patchOperation)
        // The updating flag is true while unsaved changes exist.
        assertEquals(true, vm.updatingLineItemLiveData.value)
        vm.approve("Replace front brake pads")
        assertEquals("a second tap undoes it", PENDING, vm.item("Replace front brake pads").status)

        val added = newItem("Wheel balance", 50.0)
        vm.addLineItem(added)
        // Editing an item that was added but not saved keeps it an ADD.
        vm.editLineItemAfterAdd(added.clone().apply { totalCost = 60.0 })
        assertEquals("still a new item", ADD, vm.item("Wheel balance").patchOperation)
        // Deleting an unsaved item drops it; deleting a stored one keeps it, marked REMOVE.
        vm.deleteLineItem(vm.item("Wheel balance"))
        assertTrue("a new item is dropped", vm.lineItemResultValue!!.items.none { it.description == "Wheel balance" })
        vm.deleteLineItem(vm.item("Oil and filter change"))
        assertEquals("a stored item is kept for the patch", REMOVE, vm.item("Oil and filter change").patchOperation)

        // Discarding restores every item as loaded and clears all patch operations.
        vm.discardChangeLineItem()
        assertTrue(vm.lineItemResultValue!!.items.all { it.patchOperation == null })
        assertEquals(APPROVED, vm.item("Oil and filter change").status)
        assertEquals(PENDING, vm.item("Replace front brake pads").status)
        assertEquals(false, vm.updatingLineItemLiveData.value)

        // 90 approved: the brake pads (285) fit under 200,000, the filter repriced to 199,960 does not
        vm.editLineItem(vm.item("Replace cabin air filter").clone().apply { totalCost = 199_960.0 })
        // With 90 already approved, 90 + 285 = 375 fits, but 375 + 199,960 = 200,335 is over the
        // cap. So the filter stays pending and is flagged approvedExceed.
        vm.approvalAllItem()
        assertEquals(APPROVED, vm.item("Replace front brake pads").status)
        assertEquals(PENDING, vm.item("Replace cabin air filter").status)
        assertEquals(true, vm.item("Replace cabin air filter").approvedExceed)
    }

    @Test
    fun theSavePatchAddsWithoutIdRemovesWithoutValueAndSendsAPricedEstimateAsPending() {
        val vm = accordLineItems()
        vm.addLineItem(newItem("Wheel balance", 50.0))
        vm.deleteLineItem(vm.item("Oil and filter change"))
        vm.editLineItem(vm.item("Replace cabin air filter").clone().apply { status = ESTIMATE_REQUESTED; laborCost = 40.0 })
        // Sends the whole item list; only items with a patch operation should produce operations.
        vm.patchLineItems(vm.lineItemResultValue!!.items)
        waitUntil("the patch") { server.lastRequestBody("PATCH /api/LineItems") != null }
        val ops = JsonParser.parseString(server.lastRequestBody("PATCH /api/LineItems")).asJsonArray.map { it.asJsonObject }
        // Exactly one operation of each kind was sent.
        assertEquals(listOf("Add", "Remove", "Replace"), ops.mapNotNull { it.str("op") }.sorted())
        val add = ops.single { it.str("op") == "Add" }
        // An Add has no path, and its value has no id, so the server assigns one.
        assertNull(add.str("path"))
        assertFalse(add["value"].asJsonObject.has("id"))
        assertEquals("Wheel balance", add["value"].asJsonObject.str("description"))
        val remove = ops.single { it.str("op") == "Remove" }
        // A Remove targets the stored item's id and carries no value.
        assertEquals("ec044f82-4dd8-50e0-b6a7-b7c692d4b076", remove.str("path"))
        assertFalse(remove.has("value"))
        val replace = ops.single { it.str("op") == "Replace" }
        assertEquals("1021412c-0ada-5f82-b5a1-af8faf40a7d1", replace.str("path"))
        // An estimate request that now has a price is sent as PENDING.
        assertEquals("PENDING", replace["value"].asJsonObject.str("status"))
    }
}
