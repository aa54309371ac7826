package com.ixvino.recon.ui.taskslist

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.sortAlphabetForMemberOfGroup
import com.google.android.material.button.MaterialButton

class TaskDetailsFragment : BaseFragment(),
	OverflowBottomSheetTDP.Listener,
	EditCompletedTaskFragment.Callback,
	LineItemsAdapter.CallBack,
	LineItemChildrenAdapter.CallBack,
	AddOrEditLineItemDialogFragment.Callback, View.OnClickListener {

	private var closeScreenAfterPatchLineItem = false

	// ViewModels
	private lateinit var mainViewModel: MainViewModel
	private lateinit var tasksListViewModel: TasksListViewModel
	lateinit var taskDetailsViewModel: TaskDetailsViewModel
	lateinit var documentListViewModel: DocumentListViewModel
	lateinit var lineItemListViewModel: LineItemListViewModel
	private lateinit var commentsViewModel: CommentsViewModel

	// Sets up the LiveData observers of the task screen
	private fun observeViewModel() {
		tasksListViewModel.vendorTaskUpdateResult.observe(viewLifecycleOwner, Observer { result ->
			handleUploadCall(result)
		})

		commentsViewModel.commentsList.observe(viewLifecycleOwner, Observer {
			handleCommentsListResultChange()
		})

		taskDetailsViewModel.task.observe(viewLifecycleOwner, Observer { task ->
			bindTaskViews(task)
			// bindTaskViews runs even for a null task. Everything below needs a non-null task.
			if (task == null) return@Observer
			task.lineItems?.let {
				bindDataLineItem(it)
			}

			// Comments are fetched only when none are loaded yet, or when clearListIfDifferent
			// reports another vehicle or task. Re-emitting the same task does not fetch them
			// again.
			if (commentsViewModel.commentsList.value != null) {
				if (commentsViewModel.clearListIfDifferent(task.vehicleId.toString(), task.id.toString())) {
					commentsViewModel.lastVehicleId = task.vehicleId.toString()
					commentsViewModel.lastTaskId = task.id.toString()
					commentsViewModel.getComments()
				}
			} else {
				commentsViewModel.lastVehicleId = task.vehicleId.toString()
				commentsViewModel.lastTaskId = task.id.toString()
				commentsViewModel.getComments()
			}

			taskDetailsViewModel.task.value?.vehicle?.let { vehicle ->
				vehicle.locations?.let {
					// A new location is requested only while no update is pending.
					if (mainViewModel.locationUpdate == null) updateMapLocation()

					mainViewModel.locationUpdate?.let { locationUpdate ->
						taskDetailsViewModel.uploadLocation(locationUpdate)
						// The pending update is cleared after upload, so later task emissions do
						// not upload it again.
						mainViewModel.locationUpdate = null
					}
				}
			}

			documentListViewModel.taskId = task.id.toString()
			documentListViewModel.task = task
			getDocumentByTask(task)
			openMessageScreenIfNeed(task)
		})

		mainViewModel.gettingLocation.observe(viewLifecycleOwner, Observer {
			locationLoading(it)
		})

		taskDetailsViewModel.taskResult.observe(
			viewLifecycleOwner,
			TaskResultObserver(this@TaskDetailsFragment)
		)
		taskDetailsViewModel.locationUploadLiveData.observe(viewLifecycleOwner, getDummyObserver)

		taskDetailsViewModel.taskDocumentsResult.observe(viewLifecycleOwner, Observer { result ->
			when (result) {
				is Result.InProgress -> {
					requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
				}
				is Result.Success -> {
					// The same documents are copied into both the observed task and its entry in
					// the tasks list, so both screens show the same set.
					taskDetailsViewModel.task.value?.documentList = ArrayList(result.data)

					getCurrentTaskFromList()?.documentList = ArrayList(result.data)
					displayTaskDocuments(result.data)
				}
				is Result.Failure, is Result.Error -> {
					requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
				}
			}
		})

		documentListViewModel.downloadDocumentResult.observe(viewLifecycleOwner, Observer { result ->
			when (result) {
				is Result.InProgress -> showLoading(true)
				is Result.Success -> {
					showSnackbar(
						getString(
							R.string.message_document_downloaded_successfully
						),
						getString(R.string.ok),
						{ }
					)
					showLoading(false)
				}
				is Result.Failure, is Result.Error -> {
					showSnackbar(
						getString(
							R.string.failed_to_download_document
						),
						getString(R.string.ok),
						{ }
					)
					showLoading(false)
				}
			}
		})

		documentListViewModel.deleteDocumentResult.observe(viewLifecycleOwner, Observer { result ->
			when (result) {
				is Result.InProgress -> showLoading(true)
				is Result.Success -> {
					showLoading(false)
					val currentTask = getCurrentTaskFromList()
					documentListViewModel.removeDocumentFromList(
						currentTask?.documentList,
						result.data.id?.toString()
					)

					// The deleted document is removed from both copies, matching the copies made
					// when documents load.
					documentListViewModel.removeDocumentFromList(
						taskDetailsViewModel.task.value?.documentList,
						result.data.id?.toString()
					)

					taskDetailsViewModel.task.value?.documentList?.let {
						// Re-post the trimmed list so the documents result matches what is shown.
						taskDetailsViewModel.taskDocumentsResult.value = Result.Success(it)
					}

					val documentList = taskDetailsViewModel.task.value?.documentList

					DocumentHelper.syncDocumentTDPToVDP(
						vehicleListViewModel.vehiclesList.value?.items,
						documentListViewModel.task,
						listOfNotNull(result.data),
						DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT
					)

					documentList?.let {
						displayTaskDocuments(it)
					}
				}
				is Result.Failure, is Result.Error -> {
					showSnackbar(
						getString(
							R.string.failed_to_delete_document
						),
						getString(R.string.ok),
						{ }
					)
					showLoading(false)
				}
			}
		})

		// The flag is read once, when observers are set up. Changing it later does not add or
		// remove these observers until the view is recreated.
		if (LaunchDarklyHelper.reconApprovalWorkflow) {
			lineItemListViewModel.lineItemsResult.observe(viewLifecycleOwner, Observer { result ->
				when (result) {
					is Result.Success -> {
						taskDetailsViewModel.task.value?.lineItems = result.data

						bindTaskViews(taskDetailsViewModel.task.value)
						displayAssignButton()

						// The screen closes only after line items reload successfully following a
						// patch. The failure and error branches reset the flag, so a later reload
						// does not close it.
						if (closeScreenAfterPatchLineItem) {
							findNavController().popBackStack()
						}
					}
				}
			})

			lineItemListViewModel.lineItemList.observe(viewLifecycleOwner, Observer {
				addViewLineItems(it)
			})

			lineItemListViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
				showLoading(it)
			})

			lineItemListViewModel.patchLineItemResult.observe(viewLifecycleOwner, Observer { result ->
				when (result) {
					is Result.InProgress -> {
						showLoading(true)
					}
					is Result.Success -> {
						showLoading(false)
						taskDetailsViewModel.task.value?.id?.let {
							// A successful patch reloads the line items. That reload reaches the
							// lineItemsResult observer, which rebinds the task and may pop the
							// screen.
							lineItemListViewModel.getLineItems(it.toString())
						}
						tasksListViewModel.refreshList()
					}
					is Result.Failure -> {
						closeScreenAfterPatchLineItem = false
						showLoading(false)
						result.failureMessage?.let {
							showSnackbar(
								it,
								getString(R.string.ok),
								{ }
							)
						}
					}
					is Result.Error -> {
						closeScreenAfterPatchLineItem = false
						showLoading(false)
						result.exceptionMessage?.let {
							showSnackbar(
								it,
								getString(R.string.ok),
								{ }
							)
						}
					}
				}
			})

			lineItemListViewModel.updatingLineItemLiveData.observe(viewLifecycleOwner, Observer {
				setUpdateLineItem(it)
				// While an update is running, complete and decline stay enabled. When it ends, the
				// bottom buttons are recomputed.
				if (!it) {
					updateBottomAfterRequestLineItem()
				} else {
					requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = true
					requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
				}
			})

			taskDetailsViewModel.patchLineItemEditTaskResult.observe(viewLifecycleOwner, TaskDetailsFragmentPatchObserver(this@TaskDetailsFragment))
		}

		if (LaunchDarklyHelper.reconInternalGroups) {
			taskDetailsViewModel.assignedInternalGroupCallResult.observe(viewLifecycleOwner, Observer {
				when (it) {
					is Result.InProgress -> showLoading(true)
					is Result.Error, is Result.Failure -> showLoading(false)
					is Result.Success -> {
						showLoading(false)

						// The group is sorted before the extra entry is added at the first
						// position, so that entry stays first.
						it.data.sortAlphabetForMemberOfGroup()

						taskDetailsViewModel.assignedInternalGroup =
							AssigneeUserHelper.addFirstPositionInternalGroup(1, it.data)

						displayAssignButton()
					}
				}
			})
		}

		taskDetailsViewModel.pendingApprovalTimeResult.observe(viewLifecycleOwner, Observer {
			when (it) {
				is Result.Error, is Result.Failure -> {
					// On error or failure an empty metrics result is shown, so the pending time
					// view is still updated.
					TaskHelper.displayPendingApproveTime(TimeInApprovalMetricsQueryResult(),
						requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
				}
				is Result.Success -> {
					TaskHelper.displayPendingApproveTime(it.data,
						requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
				}
			}
		})
	}

}
