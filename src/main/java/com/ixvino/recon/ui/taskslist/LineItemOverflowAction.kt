/*
 * Asks for confirmation before deleting a line item, using a message supplied by the caller.
 */
package com.ixvino.recon.ui.taskslist

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.ui.view.DeleteActionDialog

internal class LineItemOverflowAction(private val fragment: TaskDetailsFragment, private val deleteMessage: String) : (LineItemQueryResult?) -> Unit {
	override fun invoke(lineItem: LineItemQueryResult?) {

		val title = fragment.getString(R.string.title_delete_line_item)


		// The parameter shadows the outer lineItem; it may be null and is passed to deleteLineItem
		// unchanged.
		val delete: (LineItemQueryResult?) -> Unit = { lineItem ->
			fragment.lineItemListViewModel.deleteLineItem(lineItem)
		}

		DeleteActionDialog(title, deleteMessage, lineItem, delete).show(fragment.childFragmentManager, "DeleteActionDialog")
	}
}
