/*
 * Handles the complete button. If the fragment's updateLineItem is set and the
 * reconApprovalWorkflow flag is on, it patches the loaded line items; otherwise it opens
 * CompleteTaskDialogFragment for the task.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View

import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper

internal class TaskDetailsFragmentCompleteClickListener(
    private val task: ReconTaskQueryResult,
    private val fragment: TaskDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.updateLineItem && LaunchDarklyHelper.reconApprovalWorkflow) {
            // If no line item result or no items are loaded, nothing is patched and no dialog
            // opens.
            fragment.lineItemListViewModel.lineItemResultValue?.items?.let {
                fragment.lineItemListViewModel.patchLineItems(it)
            }
        } else {
            CompleteTaskDialogFragment.newInstance(task)
                .show(fragment.parentFragmentManager, "CompleteTaskDialogFragment")
        }
    }
}
