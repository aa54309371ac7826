/*
 * Opens the assignee picker when clicked. With reconInternalGroups on, it shows the fragment's
 * internal group chooser; otherwise it opens a search list of assignee full names in assigneesList
 * order, preselects assignedToSelectedPosition, and passes the chosen index back.
 */
package com.ixvino.recon.ui.vehiclelist

import android.view.View
import com.ixvino.recon.R
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper

internal class AssigneeClickListener(private val fragment: AddOrEditTaskDialogFragmentGroups) :
    View.OnClickListener {

    override fun onClick(v: View) {

        if (LaunchDarklyHelper.reconInternalGroups) {
            fragment.showAssigneeInternalGroup()
        } else {
            fragment.startSearchList(
                fragment.getString(R.string.choose_assignee),
                fragment.getString(R.string.search_for_assignee),
                fragment.getString(R.string.apply),
                fragment.addTaskViewModel.assigneesList.map { it.fullName },
                fragment.addTaskViewModel.assignedToSelectedPosition,
                fragment.onMoreTextInfo
            ) {
                // A null result means nothing was chosen, and the current selection is kept.
                it?.let { fragment.onAssignedToSelected(it) }
            }
        }
    }
}
