/*
 * Reacts to each task load result for the details screen. In progress shows the loading indicator.
 * Success hides it and, depending on the reconInternalGroups and reconApproveTime flags, asks the
 * view model for assignees and time-in-approval metrics. Error and failure hide it and show a
 * snackbar whose retry button calls the fragment's onRefresh.
 */
package com.ixvino.recon.ui.taskslist

import androidx.lifecycle.Observer

import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper

import java.util.UUID

internal class TaskDetailsFragmentTaskResultObserver<T>(
    val taskDetailsFragment: TaskDetailsFragment
) : Observer<Result<ReconTaskQueryResult>> {
    override fun onChanged(result: Result<ReconTaskQueryResult>?) {
        when (result) {
            is Result.InProgress -> {
                taskDetailsFragment.showTaskLoadingProgress(true)
            }
            is Result.Success -> {
                taskDetailsFragment.showTaskLoadingProgress(false)
                if (LaunchDarklyHelper.reconInternalGroups) {
                    taskDetailsFragment.taskDetailsViewModel.userGetAssignees()
                }
                if (LaunchDarklyHelper.reconApproveTime) {
                    taskDetailsFragment.taskDetailsViewModel.metricsGetTimeInApproval(
                        taskDetailsFragment.internalStorage.dealerId?.let {
                            UUID.fromString(
                                it
                            )
                        }, result.data.id
                    )
                }
            }
            is Result.Error,
            is Result.Failure -> {
                taskDetailsFragment.showTaskLoadingProgress(false)
                taskDetailsFragment.showSnackbar(
                    message = taskDetailsFragment.getString(R.string.failed_to_load_task_information),
                    button = taskDetailsFragment.getString(R.string.retry),
                    onClick = TaskResultRefreshAction(this)
                )
            }
            // A null result changes nothing on screen.
            null -> {}
        }
    }
}
