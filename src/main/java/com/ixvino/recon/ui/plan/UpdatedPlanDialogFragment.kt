/*
 * Asks the user whether to save or discard unsaved plan changes for a stock number. Both buttons
 * call the listener with true and then close the dialog. The constructor takes arguments and no
 * Bundle is used, so recreating the dialog needs a factory such as
 * UpdatedPlanDialogFragmentFactory.
 */
package com.ixvino.recon.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixvino.recon.R

class UpdatedPlanDialogFragment constructor(
    private val stockNumber: String?,
    private val listener: UpdatedPlanDialogListener?
) : DialogFragment() {

    interface UpdatedPlanDialogListener {
        /**
         * The default is null, but this dialog always passes true.
         */
        fun saveChanges(shouldGoBack: Boolean? = null)
        fun discardChanges(shouldGoBack: Boolean? = null)
    }

    /**
     * Mutable holder that the factory reads each time it creates the dialog.
     */
    class UpdatePlanDialogFragmentParameters {
        var stockNumber: String? = null
        var listener: UpdatedPlanDialogListener? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_plan_is_updated_dialog, container, false)

        // The stock number is put into the string resource's format.
        root.findViewById<TextView>(R.id.message).text = getString(R.string.unsaved_changes_body, stockNumber)

        root.findViewById<TextView>(R.id.action_confirm).setOnClickListener {
            save()
        }

        root.findViewById<TextView>(R.id.action_cancel).setOnClickListener {
            discard()
        }

        return root
    }

    /**
     * If the listener is null, the click only closes the dialog.
     */
    private fun save() {
        listener?.saveChanges(true)
        dismiss()
    }

    private fun discard() {
        listener?.discardChanges(true)
        dismiss()
    }

    companion object {
        const val TAG = "UpdatedPlanDialogFragment"
    }
}
