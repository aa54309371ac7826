/*
 * Shows a dialog that asks whether to keep or discard changed data, with an optional title,
 * message and button texts and two callbacks that default to doing nothing. onCreateView wires
 * confirm to saveChanges and cancel to discardChanges, each followed by dismiss(). It replaces a
 * layout text only when the matching argument is non-null, so a null keeps the text from the
 * layout. show(manager) adds the dialog under TAG.
 */
package com.ixvino.recon.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ixvino.recon.R

class UpdatedDataDialogFragment(
    private val title: String? = null,
    private val message: String? = null,
    private val actionConfirmText: String? = null,
    private val actionCancelText: String? = null,
    private val saveChanges: () -> Unit = {},
    private val discardChanges: () -> Unit = {}
) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_update_data_dialog, container, false)
            .apply {
                // The callback runs before dismiss(), so it acts while the dialog is still
                // attached.
                findViewById<TextView>(R.id.actionConfirm).setOnClickListener {
                    saveChanges()
                    dismiss()
                }
                findViewById<TextView>(R.id.actionCancel).setOnClickListener {
                    discardChanges()
                    dismiss()
                }
                message?.let {
                    findViewById<TextView>(R.id.message).text = it
                }
                title?.let {
                    findViewById<TextView>(R.id.title).text = it
                }
                actionConfirmText?.let {
                    findViewById<TextView>(R.id.actionConfirm).text = it
                }
                actionCancelText?.let {
                    findViewById<TextView>(R.id.actionCancel).text = it
                }
            }
    }

    // Passes TAG so that a lookup by that tag finds this dialog.
    fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        // The fully qualified class name used as the fragment tag, here
        // com.ixvino.recon.ui.view.UpdatedDataDialogFragment.
        val TAG = UpdatedDataDialogFragment::class.java.name
    }
}
