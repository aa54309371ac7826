/*
 * Shows a DeleteActionDialog for a document, with localized title and message, on the fragment's
 * child fragment manager under the tag "DeleteActionDialog". The dialog receives
 * VehicleDetailsDeleteDocumentHandler, which reaches back through this handler's public fragment
 * to delete the document.
 */
package com.ixvino.recon.ui.vehiclelist

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.ui.view.DeleteActionDialog

internal class VehicleDetailsOverFlowDialogHandler(val fragment: VehicleDetailsFragment) : (DocumentQueryResult) -> Unit {

    override fun invoke(document: DocumentQueryResult) {

        val title = fragment.getString(R.string.title_delete_document)
        val message = fragment.getString(R.string.message_delete_document)
        val deleteConfirmHandler = VehicleDetailsDeleteDocumentHandler(this)
        DeleteActionDialog(title, message, document, deleteConfirmHandler).show(fragment.childFragmentManager, "DeleteActionDialog")
    }
}
