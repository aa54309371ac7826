/*
 * Asks for confirmation before deleting a document from the fragment's document list.
 */
package com.ixvino.recon.ui.taskslist

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.ui.view.DeleteActionDialog

internal class DocumentOverflowAction(private val fragment: TaskDetailsFragment) : (DocumentQueryResult) -> Unit {
	override fun invoke(document: DocumentQueryResult) {

		val title = fragment.getString(R.string.title_delete_document)
		val bodyText = fragment.getString(R.string.message_delete_document)
		// The lambda's parameter shadows the outer document, so it deletes whatever document the
		// dialog hands back to it.
		val delete: (DocumentQueryResult) -> Unit = { document ->
			fragment.documentListViewModel.deleteDocument(document)
		}

		DeleteActionDialog(title, bodyText, document, delete).show(fragment.childFragmentManager, "DeleteActionDialog")
	}
}
