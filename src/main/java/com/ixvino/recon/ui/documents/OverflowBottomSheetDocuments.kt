/*
 * Bottom sheet offering download and delete actions for one document, which is passed in through
 * the constructor along with its callbacks. Injection in onAttach supplies InternalStorage before
 * onCreateView reads it. onCreateView shows or hides the delete card depending on whether the
 * logged-in dealer's features include INVENTORY_EDIT for vehicle documents or TASKS_EDIT for task
 * documents. Both cards dismiss the sheet first and then call their callback with the document.
 */
package com.ixvino.recon.ui.documents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.storage.InternalStorage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_sheet_document_overflow.view.*
import javax.inject.Inject

/**
 * The defaults let the system create the fragment without arguments; such an instance holds an
 * empty document and callbacks that do nothing.
 */
class OverflowBottomSheetDocuments(
    val document: DocumentQueryResult = DocumentQueryResult(),
    val removeDocument: (DocumentQueryResult) -> Unit = {},
    val downloadDocument: (DocumentQueryResult) -> Unit = {},
    val typeDocument: DocumentType = DocumentType.UNKNOWN
) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "OverflowBottomSheetDocuments"
    }

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the fragment has no activity or if the application is not a ReconApp.
        inject((activity?.application as ReconApp).appComponent)
    }

    fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v: View = inflater.inflate(
            R.layout.bottom_sheet_document_overflow, container, false
        )

        // If there is no logged-in dealer, the features are null, or the type is UNKNOWN, the
        // delete card keeps the visibility set in the layout.
        internalStorage.loggedInDealer?.features?.let {
            if (typeDocument == DocumentType.VEHICLE_DOCUMENT) {
                // firstOrNull returns null when the feature is absent, so for a vehicle document
                // with only TASKS_EDIT the result is null and the card is hidden.
                it.firstOrNull { feature ->
                        feature == ReconFeatures.INVENTORY_EDIT
                }.let { hasPermissionToDelete ->
                    v.deleteCard.visibility = if (hasPermissionToDelete == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            } else if (typeDocument == DocumentType.TASK_DOCUMENT) {
                it.firstOrNull { feature ->
                    feature == ReconFeatures.TASKS_EDIT
                }.let { hasPermissionToDelete ->
                    v.deleteCard.visibility = if (hasPermissionToDelete == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }

        v.downloadCard.setOnClickListener {
            // The sheet is dismissed before the callback runs, so the callback never works against
            // an open sheet.
            dismiss()
            downloadDocument(document)
        }
        v.deleteCard.setOnClickListener {
            dismiss()
            removeDocument(document)
        }
        return v
    }
}
