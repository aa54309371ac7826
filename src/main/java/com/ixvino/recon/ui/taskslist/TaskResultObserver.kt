package com.ixvino.recon.ui.taskslist

import androidx.lifecycle.Observer
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconTaskQueryResult

internal class TaskResultObserver<T>(private val fragment: TaskDetailsFragment) : Observer<Result<ReconTaskQueryResult>> {

  override fun onChanged(result: Result<ReconTaskQueryResult>?) {
    // A null result matches no branch, so nothing changes.
    when (result) {
      is Result.InProgress -> fragment.showTaskLoadingProgress(true)
      is Result.Error, is Result.Failure -> {
        fragment.showTaskLoadingProgress(false)
        fragment.showSnackbar(fragment.getString(R.string.failed_to_load_task_information), fragment.getString(R.string.retry)) { fragment.onRefresh() }
      }

      is Result.Success -> {
        // The patched line items carry no pending patch operation any more.
        result.data.lineItems?.items?.forEach { lineItem ->
          lineItem.patchOperation = null
        }
        // The line items reach the current task and the list view model before updateTask applies
        // the edited task.
        fragment.taskDetailsViewModel.task.value?.lineItems = result.data.lineItems
        fragment.lineItemListViewModel.lineItemResultValue = result.data.lineItems
        fragment.lineItemListViewModel.wapLineItemByGroup()
        fragment.taskDetailsViewModel.updateTask(result.data)
      }
      null -> {}
    }
  }
}
