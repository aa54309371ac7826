/*
 * Turns a line-item selection into a confirmation dialog. The delete on the fragment's list view
 * model runs only from the dialog's onDelete callback, so nothing is removed until the user
 * confirms.
 */
package com.ixvino.recon.ui.lineitems

import androidx.fragment.app.DialogFragment
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.ui.view.DeleteActionDialog

/**
 * Asks the user to confirm before the selected line item is deleted.
 */
internal class DeleteOverflowLineItemAction(
    private val fragment: ReconLineItemFragment,
    private val deleteMessage: String
) : (LineItemQueryResult) -> Unit {

    override operator fun invoke(selectedLineItem: LineItemQueryResult) {
        val dailog: DialogFragment = (
            DeleteActionDialog(
                title = fragment.getString(R.string.title_delete_line_item),
                message = deleteMessage,
                objectData = selectedLineItem,
                onDelete = { lineItem -> fragment.lineItemListViewModel.deleteLineItem(lineItem) }
            )
            )

        // The dialog is shown on the fragment's child fragment manager, so it belongs to that
        // fragment.
        dailog.show(fragment.childFragmentManager, "DeleteActionDialog")

    }
}
