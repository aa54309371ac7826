/*
 * Applies an assignee picked in the list dialog to the fragment's task.
 */
package com.ixvino.recon.ui.taskslist

import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment

class AssigneeSelectionListener(private val assignedInternalGroup: AssigneeQueryResult?,
																private val reconTask: ReconTaskQueryResult,
																private val fragment: TaskDetailsFragment
)
	: AssigneeToListDialogFragment.Listener {

	override fun onApply(itemSelect: Any) {
		// Selections of any type other than InternalUserQueryResult are ignored.
		if (itemSelect is InternalUserQueryResult) {
			// apply changes the held task object itself before updateTask receives it.
			fragment.taskDetailsViewModel.updateTask(reconTask.apply { assignedTo = itemSelect.id })
		}
	}
}
