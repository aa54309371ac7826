/*
 * Handles the decline button. With updateLineItem set and reconApprovalWorkflow on, it discards
 * line item changes; otherwise it opens DeclineTaskDialogFragment.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View

import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper

internal class TaskDetailsFragmentDeclineClickListener(
    private val task: ReconTaskQueryResult,
    private val fragment: TaskDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view model's current task is preferred. The task given at construction is used only
        // when that value is null.
        val currentTask = fragment.taskDetailsViewModel.task.value
        if (fragment.updateLineItem && LaunchDarklyHelper.reconApprovalWorkflow) {
            fragment.lineItemListViewModel.discardChangeLineItem()
        } else {
            DeclineTaskDialogFragment
                .newInstance(currentTask ?: task)
                .show(fragment.parentFragmentManager, "DeclineTaskDialogFragment")
        }
    }
}
