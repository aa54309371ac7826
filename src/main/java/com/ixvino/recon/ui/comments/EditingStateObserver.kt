/*
 * Updates the editing banner, its close icon and the attachment and photo buttons each time the
 * editing flag changes. Disabling those buttons while editing and re-enabling them afterwards
 * keeps them in step with the flag.
 */
package com.ixvino.recon.ui.comments

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.ixvino.recon.R

class EditingStateObserver(private val fragment: CommentsListFragment) :
    Observer<Boolean> {
    override fun onChanged(isEditing: Boolean) {
        val commentToEdit = fragment.privateCommentsViewModel.commentEditing
        // The banner text is chosen even when not editing. It reads the edit message when the
        // screen has a task id or the edited comment carries a recon task id, and the edit note
        // otherwise.
        fragment.requireView().findViewById<AppCompatTextView>(R.id.text_edit_message).text = if (fragment.isTaskIdExisted || commentToEdit?.reconTaskId != null
        ) {
            fragment.getString(R.string.text_edit_message)
        } else {
            fragment.getString(R.string.text_edit_note)
        }
        fragment.requireView().findViewById<AppCompatTextView>(R.id.text_edit_message).visibility = if (isEditing) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<AppCompatImageView>(R.id.img_close_edit_comment).visibility = if (isEditing) View.VISIBLE else View.GONE
        if (isEditing) {
            fragment.disableImageButton(fragment.requireView().findViewById(R.id.add_attachment))
            fragment.disableImageButton(fragment.requireView().findViewById(R.id.add_photo))
        } else {
            fragment.enableImageButton(fragment.requireView().findViewById(R.id.add_attachment))
            fragment.enableImageButton(fragment.requireView().findViewById(R.id.add_photo))
        }
        // The close listener is reattached on every change, replacing the previous one, and clears
        // the comment being edited.
        fragment.requireView().findViewById<AppCompatImageView>(R.id.img_close_edit_comment).setOnClickListener {
            fragment.clearEditingComment()
        }
    }

}
