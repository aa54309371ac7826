/*
 * Handles an overflow tap on a document by showing a delete confirmation dialog in the fragment's
 * child fragment manager.
 */
package com.ixvino.recon.ui.documents

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.ui.view.DeleteActionDialog

class OverFlowDialogHandler(private val fragment: DocumentListFragment) : (DocumentQueryResult) -> Unit {
    override fun invoke(document: DocumentQueryResult) {
        DeleteActionDialog(
                fragment.getString(R.string.title_delete_document),
                fragment.getString(R.string.message_delete_document),
                document
        ) {
            // Deletion goes through the fragment's view model with whatever value the dialog
            // passes to this callback.
            fragment.documentListViewModel.deleteDocument(it)
        }.show(fragment.childFragmentManager, "DeleteActionDialog")
    }
}
