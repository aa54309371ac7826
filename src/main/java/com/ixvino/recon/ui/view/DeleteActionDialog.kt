/*
 * Shows a delete confirmation dialog for a single item of any type. The constructor supplies the
 * title, message, item and callback, and onCreateView puts them into the inflated layout. Confirm
 * closes the dialog and passes the item to onDelete; cancel only closes it.
 */
package com.ixvino.recon.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixvino.recon.R

class DeleteActionDialog<T>(
    val title: String,
    val message: String,
    private val objectData: T,
    val onDelete: (T) -> Unit
) : DialogFragment() {

    companion object {
        const val TAG = "DeleteActionDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_delete_action, container, false).apply {
            findViewById<TextView>(R.id.title).text = title
            findViewById<TextView>(R.id.message).text = message
            // dismiss() runs before onDelete, so the dialog is already closing when the callback
            // acts on the item.
            findViewById<TextView>(R.id.actionConfirm).setOnClickListener {
                dismiss()
                onDelete(objectData)
            }
            findViewById<TextView>(R.id.actionCancel).setOnClickListener {
                dismiss()
            }
        }
    }
}
