/*
 * Shows a bottom sheet with a delete card and an edit card for a comment. The caller's actions
 * come in as constructor lambdas. Edit closes the sheet and then calls editComment. Delete closes
 * the sheet and opens DeleteCommentsDialog with removeComment, this sheet and isMessage, so the
 * removal runs only after the user confirms there. internalStorage is injected in onAttach from
 * the ReconApp component.
 */
package com.ixvino.recon.ui.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.storage.InternalStorage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

/**
 * These lambdas live only in this instance and are not saved. Each one defaults to doing nothing.
 */
class OverflowBottomSheetComments(
        val removeComment: () -> Unit = {},
        val editComment: () -> Unit = {},
        private val isMessage:Boolean = true

) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "OverflowBottomSheet"
    }

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the application is not ReconApp.
        inject((activity?.application as ReconApp).appComponent)
    }

    fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.bottom_sheet_comments_overflow, container, false)
        view.findViewById<CardView>(R.id.cardDelete).setOnClickListener { deleteComments() }
        view.findViewById<CardView>(R.id.cardEdit).setOnClickListener { editComments() }
        return view
    }

    private fun editComments() {
        // The sheet closes first, so the edit action runs with the sheet already going away.
        dismiss()
        editComment.invoke()
    }

    private fun deleteComments() {
        dismiss()
        // The confirmation is shown on the parent's manager because this sheet is being dismissed.
        DeleteCommentsDialog(removeComment,this,isMessage).show(parentFragmentManager, "confirm deletion")
    }


}
