package com.ixvino.recon.ui.taskslist

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController

import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.CommentsHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.google.android.material.button.MaterialButton

import javax.inject.Inject
import kotlin.math.min

class TaskDetailsFragment : BaseFragment(), OverflowBottomSheetTDP.Listener, EditCompletedTaskFragment.Callback,
        LineItemsAdapter.CallBack, LineItemChildrenAdapter.CallBack, AddOrEditLineItemDialogFragment.Callback,
        View.OnClickListener {
    @Inject
    lateinit var internalStorage: InternalStorage
    internal lateinit var lineItemListViewModel: LineItemListViewModel
    internal lateinit var taskDetailsViewModel: TaskDetailsViewModel
    private lateinit var commentsViewModel: CommentsViewModel
    internal var updateLineItem = false

    private fun handleCommentsListResultChange() {

        val commentsViewsLayout: LinearLayout = requireView().findViewById(R.id.layout_comments)
        // Cleared on every call so that refreshing the list replaces the rows instead of appending
        // duplicates.
        commentsViewsLayout.removeAllViews()

        val commentQueryResultList = commentsViewModel.commentsList.value

        commentQueryResultList?.let { commentsResult ->

            val numCommentsToDisplay = min(commentsResult.items.size, 2)
            // When the fragment has no activity, the layout stays empty because it was already
            // cleared, and the button text is left unchanged.
            activity?.let { fragmentActivity ->
                val inflater = LayoutInflater.from(fragmentActivity)
                // newest of the shown comments first
                for (index in (numCommentsToDisplay - 1) downTo 0) {

                    val view = CommentsHelper.getInflatedCommentView(
                            fragmentActivity, inflater, commentsResult.items[index], findNavController(), taskDetailsViewModel.task.value?.vehicle, internalStorage)
                    // The per-row task type label is always hidden in this list.
                    view.findViewById<AppCompatTextView>(R.id.comment_task_type).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_comments).addView(view)
                }
                val buttonText = VehicleTextHelper.getSeeTasksCommentsText(
                        fragmentActivity, commentsResult.items.size, internalStorage.loggedInDealer)
                requireView().findViewById<MaterialButton>(R.id.button_comments).text = buttonText
                // A null or empty label hides the button entirely.
                requireView().findViewById<MaterialButton>(R.id.button_comments).visibility =
                        if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        // This runs outside the activity check. A null or empty list shows the no-comments view
        // even if nothing was inflated.
        requireView().findViewById<ConstraintLayout>(R.id.no_comments).visibility =
                if (commentsViewModel.commentsList.value?.items?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }

    /**
     *   Applies an updated task when it is the task being shown.
     */
    private fun handleUploadCall(it: Result<ReconTaskQueryResult>) {
        if (it is Result.Success) {
            val taskDetailsFragmentVehicleResults = it.data
            // Results for any other task id are ignored, so an update for another task never
            // replaces the one on screen.
            if (taskDetailsFragmentVehicleResults.id == taskDetailsViewModel.task.value?.id) {

                // A result without line items triggers a separate fetch, but only under the
                // approval-workflow flag. Otherwise the task is bound with null line items.
                if (taskDetailsFragmentVehicleResults.lineItems == null) {
                    if (LaunchDarklyHelper.reconApprovalWorkflow) {
                        taskDetailsFragmentVehicleResults.id?.toString()?.let { lineItemListViewModel.getLineItems(it) }
                    }
                }
                // The view model is updated before binding, so the role and button checks that
                // read task.value see the new task.
                taskDetailsViewModel.task.value = taskDetailsFragmentVehicleResults
                bindTaskViews(taskDetailsFragmentVehicleResults)
            }
        }
    }

    /**
     *   Shows or hides the task loading spinner.
     */
    internal fun showTaskLoadingProgress(showLoadingSpinner: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.task_loading_progress).visibility =
                if (showLoadingSpinner) View.VISIBLE else View.GONE
    }

    /**
     *   Whether the logged-in user's role may edit the task's line items.
     */
    private fun isCanDisplayBottomButtonByRole(): Boolean {
        // The user id is null when the token body yields none. The rule is then applied with a
        // null id.
        return RolesHelper.canEditLineItem(taskDetailsViewModel.task.value,
                JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id, internalStorage.loggedInDealer)

    }

    private fun setButtons() {
        // With no task loaded, no button state changes. The comments button listener below is
        // still attached.
        taskDetailsViewModel.task.value?.let {
            if (RolesHelper.canCompleteOrDeclineTask(taskDetailsViewModel.task.value,
                            JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id, internalStorage.loggedInDealer)) {
                isDisplayButtonSection(it.isDeclinedTask())

            } else{
                // A user who cannot complete or decline still sees a pending task's buttons when
                // the pending flag is on, but disabled. This is skipped while updateLineItem is
                // set.
                if (it.status == ReconTaskStatus.PENDING && LaunchDarklyHelper.reconDisplayPendingTask) {
                    if (!updateLineItem) {
                        requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = false
                        requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = false
                    }
                    if (LaunchDarklyHelper.reconDeclinedTask && it.isDeclinedTask()) {
                        requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                            visibility = View.GONE
                        }
                    } else requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                        visibility = View.VISIBLE
                    }
                } else requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                    visibility = View.GONE
                }
            }
        }
        requireView().findViewById<MaterialButton>(R.id.button_comments).apply {
            setOnClickListener {
                startAddComment()
            }
        }
        taskDetailsViewModel.task.value?.let { task ->
            if (!LaunchDarklyHelper.reconInternalGroups) {
                requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.button_complete).apply {
                // Listeners capture the task object current at this call. A later change to
                // task.value does not reach them.
                setOnClickListener(CompleteButtonClickListener(task, this@TaskDetailsFragment))
            }
            requireView().findViewById<MaterialButton>(R.id.button_decline).apply {
                setOnClickListener(DeclineButtonClickListener(task, this@TaskDetailsFragment))
            }
        }
    }

    private fun updateBottomAfterRequestLineItem() {
        val task = taskDetailsViewModel.task.value
        task?.let {
            // Fetched line items are written onto the current task object before the role check
            // reads it.
            task.lineItems = lineItemListViewModel.lineItemResultValue

        }
        if (isCanDisplayBottomButtonByRole()) {
            if (task.isDeclinedTask()) {
                requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
            } else {
                enableCompleteButtonWithStatusAndLineItems(task)
            }

        } else {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
        }
    }

    /**
     * Statuses other than IN_PROGRESS and PENDING leave the section and buttons as they were.
     */
    private fun enableCompleteButtonWithStatusAndLineItems(task: ReconTaskQueryResult?) {
        if (task?.status == ReconTaskStatus.IN_PROGRESS) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled =
                    isTaskCanComplete()
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
        } else if (task?.status == ReconTaskStatus.PENDING) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = false
        }
    }

    private fun isDisplayButtonSection(isDeclinedTask: Boolean) {
        if (isDeclinedTask) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
        } else {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            // Decline is always enabled here. Complete depends on isTaskCanComplete.
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = isTaskCanComplete()
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
        }
    }

}
