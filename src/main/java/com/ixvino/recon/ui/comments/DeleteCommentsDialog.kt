/*
 * Shows a confirmation dialog for deleting a comment, with message or note wording chosen by
 * isMessage. Confirm runs the deleteComment callback, then dismisses, while the cancel button only
 * dismisses. A back press or outside tap goes through onCancel, which also dismisses the optional
 * sheet. Button dismissals never reach onCancel, so the sheet stays open after them.
 */
package com.ixvino.recon.ui.comments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixvino.recon.R

/**
 * All parameters have defaults, which gives the no-argument constructor the system needs. The
 * values live only in fields, so a re-created instance gets the defaults.
 */
class DeleteCommentsDialog(
    private val deleteComment: () -> Unit = {},
    private val sheet: OverflowBottomSheetComments? = null,
    private val isMessage: Boolean = true
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_delete_comments, container, false)
        view.findViewById<TextView>(R.id.delete_title_comments).text =
                getString(if (isMessage) R.string.delete_title_messages else R.string.delete_title_notes)
        view.findViewById<TextView>(R.id.delete_message_comments).text =
                getString(if (isMessage) R.string.confirmation_messages else R.string.confirmation_notes)
        view.findViewById<TextView>(R.id.action_confirm_comments).setOnClickListener {
            delete()
        }
        view.findViewById<TextView>(R.id.action_cancel_comments).setOnClickListener {
            cancel()
        }
        return view
    }

    private fun cancel() {
        this.dismiss()
    }

    // The callback runs before dismiss, so its work happens while the dialog is still attached.
    private fun delete() {
        deleteComment()
        this.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sheet?.dismiss()
    }
}
