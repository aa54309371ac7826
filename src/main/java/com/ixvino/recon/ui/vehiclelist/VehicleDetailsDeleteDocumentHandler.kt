/*
 * Deletes a document through the document list view model reached via the overflow handler's
 * fragment.
 */
package com.ixvino.recon.ui.vehiclelist

import com.ixvino.recon.gen.models.DocumentQueryResult

internal class VehicleDetailsDeleteDocumentHandler(private val handler: VehicleDetailsOverFlowDialogHandler) : (DocumentQueryResult) -> Unit {

    override fun invoke(document: DocumentQueryResult) = handler.fragment.documentListViewModel.deleteDocument(document)
}
