/*
 * Handles a tap on the assign control, choosing by the user's role between an unassign
 * confirmation dialog and the assign screen.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.ui.view.UpdatedDataDialogFragment
import com.ixvino.recon.util.extensions.clone

internal class AssignButtonClickListener(private val isCurrentUserGroupLeader: Boolean,
                                         private val fragment: TaskDetailsFragment,
																				 private val task: ReconTaskQueryResult,
																				 private val assignedToGroupAndDealer: Boolean,
                                         private val isUserAdminOrManager: Boolean,
                                         private val assignedOnlyGroup: Boolean)
		: View.OnClickListener {

  override fun onClick(view: View?) {
    // Being group leader or admin/manager opens the assign screen; only users with neither flag
    // reach the dialog.
    if(!isCurrentUserGroupLeader && !isUserAdminOrManager) {
      // Without assign rights the user can only unassign the task after confirming
      val updatedDialog = UpdatedDataDialogFragment(fragment.getString(R.string.reassign_title_popup),
          fragment.getString(R.string.reassign_message_popup),
          fragment.getString(R.string.reassign_button_popup),
          fragment.getString(R.string.cancel),
          { fragment.taskDetailsViewModel.task.value?.clone()?.let { fragment.taskDetailsViewModel.updateTask(it.apply { assignedTo = null }) } },
          {})
      // The dialog's confirm action clears assignedTo on clone() of the view model's current task
      // and sends it to updateTask; with no current task nothing is sent, and cancel does nothing.
      updatedDialog.show(fragment.childFragmentManager)
    } else {
      fragment.displayAssignTaskScreen()
    }
  }
}
