/*
 * Confirmation dialog for deleting a recon task. It shows the task name and stock number;
 * confirming passes the task and its group to the listener, closes the overflow sheet that opened
 * it, and then closes itself. Cancel only closes the dialog.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult

class DeleteTaskDialog(
    private val taskName: String = "",
    private val stockNumber: String? = null,
    private val listener: OverflowBottomSheetVDP.Listener? = null,
    private val task: ReconTaskSimpleQueryResult = ReconTaskSimpleQueryResult(),
    private val group: ReconTaskGroupQueryResult = ReconTaskGroupQueryResult(),
    private val sheet: OverflowBottomSheetVDP? = null
) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.dialog_delete_task, container, false)
        // taskName and stockNumber fill the two format arguments of the confirmation string, in
        // that order.
        view.findViewById<TextView>(R.id.delete_message).text = getString(R.string.confirmation, taskName, stockNumber)
        view.findViewById<TextView>(R.id.action_confirm).setOnClickListener { delete() }
        view.findViewById<TextView>(R.id.action_cancel).setOnClickListener { dismiss() }
        return view
    }

    private fun delete() {
        // The listener and the sheet are both optional. When either is null its step is skipped,
        // and the dialog still closes.
        listener?.deleteTask(task, group)
        sheet?.dismiss()
        dismiss()
    }
}
