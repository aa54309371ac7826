package com.ixvino.recon.ui.taskslist

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.documents.DocumentType
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.lineitems.LineItemsFragment
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.clone
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Task details screen; it shows the task's line items and documents and hosts the line item,
 * edit-completed and overflow callbacks.
 */
class TaskDetailsFragment: BaseFragment(),
    OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback,
    LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack,
    AddOrEditLineItemDialogFragment.Callback, View.OnClickListener
{

    @Inject
    lateinit var internalStorage: InternalStorage
    private lateinit var taskDetailsViewModel: TaskDetailsViewModel
    private lateinit var lineItemListViewModel: LineItemListViewModel

    companion object

    private fun addViewLineItems(data: List<LineItemGroups>) {
        // Completed tasks, or dealers without line item edit rights, see the list read-only
        val isReadOnlyTask = typeLineItem == LineItemHelper.TypeLineItem.LineItemTDPCompleted ||
                TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
        // Read-only lists hide the whole section when empty, while editable lists always show it
        // so items can still be added.
        if(isReadOnlyTask){
            requireView().findViewById<LinearLayout>(R.id.viewLineItem).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
            requireView().findViewById<TextView>(R.id.lineItem_title).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        }else{
            requireView().findViewById<LinearLayout>(R.id.viewLineItem).isVisible = true
            requireView().findViewById<TextView>(R.id.lineItem_title).isVisible = true
        }
        requireView().findViewById<LinearLayout>(R.id.viewLineItemEmpty).isVisible = LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        requireView().findViewById<FrameLayout>(R.id.recon_line_items).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        // Items marked REMOVE are dropped in place from these same group objects, and a null item
        // list becomes empty.
        data.forEach { lineItemGroup ->
            lineItemGroup.item = lineItemGroup.item?.filter { lineItem -> lineItem.patchOperation != PatchOperation.REMOVE }
                ?.let { ArrayList(it) }
                ?: arrayListOf()
        }
        // typeLineItem goes in as a lambda, so the child reads its value at call time rather than
        // at creation.
        val fragment =
                com.ixvino.recon.ui.lineitems.LineItemsFragment.Companion.newInstance({ typeLineItem }, data, this, this )
        // replace() swaps out any earlier list fragment, so repeated loads don't stack children.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.recon_line_items,
            fragment as Fragment
        ).commit()


    }


    private fun startAddOrEditLineItem(lineItem: LineItemQueryResult? = null) {
                 // Nothing opens until the task has loaded. totalCost is computed over the current
                 // list for LineItemStatus.APPROVED.
                 taskDetailsViewModel.task.value?.let { it ->
                         com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment.Companion.newInstance(
                         callBack = this,
                         lineItem.clone(),
                         typeLineItem = lineItemTypeForApproveRole(),
                         task = it, totalCost = com.ixvino.recon.util.LineItemHelper.getTotalCostByTypeLineItemGroup(
                             lineItemListViewModel.lineItemList.value, LineItemStatus.APPROVED
                         )
                     ).show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
        }
    }

    // Approve-role dealers edit with the VDP line item type, everyone else with TDP.
    private fun lineItemTypeForApproveRole(): LineItemHelper.TypeLineItem {
        return if (com.ixvino.recon.util.TaskHelper.isApproveRole(internalStorage.loggedInDealer))
            LineItemHelper.TypeLineItem.LineItemVDP
        else
            LineItemHelper.TypeLineItem.LineItemTDP
    }

    // A document list already on the task is shown directly, and only a task without one triggers
    // a fetch by id.
    private fun getDocumentByTask(task: ReconTaskQueryResult) {
        if (com.ixvino.recon.launchdarkly.LaunchDarklyHelper.reconMobileTaskAttachments) {
            requireView().findViewById<View>(R.id.layoutDocument).isVisible = true
            task.documentList?.let {
                displayTaskDocuments(it)

            } ?: taskDetailsViewModel.getTaskDocuments(task.id)

        }else{
            requireView().findViewById<View>(R.id.layoutDocument).isVisible = false
        }
    }

    private fun showLoading(isLoading : Boolean){
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).isVisible = isLoading
    }


    private fun displayTaskDocuments(documentList: List<DocumentQueryResult>) {
        // Earlier document rows are cleared first, so each call redraws rather than appends.
        requireView().findViewById<LinearLayout>(R.id.lnDocuments).removeAllViews()
        requireView().findViewById<View>(R.id.layoutDocument).isVisible = LaunchDarklyHelper.reconMobileAttachments
        if (documentList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).isVisible = true
            // Only the last two documents are listed. With 5 documents, the last 2 show and the
            // button reads "see all" with 5.
            documentList.takeLast(2).forEach { document ->
                DocumentHelper.addVehicleDocumentsView(
                    requireView().findViewById(R.id.lnDocuments),
                    document,
                    {
                        // The tapped document travels to the preview as a JSON string argument.
                        val taskDetailsString = Gson().toJson(it)
                        findNavController().navigate(
                            TaskDetailsFragmentDirections.actionLandToDocumentPreviewActivity(
                                taskDetailsString
                            )
                        )
                    },
                    {
                        displayDocumentOverFlowDialog(it)
                    })
            }

            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).apply {

                if (documentList.size <= 2) {
                    text = getString(R.string.vehicle_attach_files)

                } else {
                    text = getString(R.string.vehicle_see_all_document, documentList.size)

                }
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                getString(R.string.vehicle_attach_files)
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).isVisible = false
        }


        // The listener is reassigned on every redraw. It does nothing until the task has loaded
        // and passes the task id as a string.
        requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).setOnClickListener {
            taskDetailsViewModel.task.value?.let {
                findNavController().navigate(
                    TaskDetailsFragmentDirections.actionLandToDocumentListFragment(
                        vehicle = null,
                        task = it.id.toString()
                    )
                )
            }
        }
    }

    private fun displayDocumentOverFlowDialog(document: DocumentQueryResult) {
        OverflowBottomSheetDocuments(
            document,
            {
                documentListViewModel.deleteDocument(it)
            },
            {
                val downloadFolderPath = DocumentHelper.getDownloadFolderPath(requireContext())
                // Without media permission the download is skipped and nothing else happens here.
                if((activity as BaseActivity).isMediaPermission()){
                    documentListViewModel.downloadDocument(it, downloadFolderPath)
                }

            }, DocumentType.TASK_DOCUMENT
        ).show(childFragmentManager, "OverflowBottomSheetDocuments")
    }

    private fun locationLoading(isLoading: Boolean) {
        if(isLoading){
            // isInvisible keeps the map area's layout space while loading. On finish only the
            // spinner is hidden, so whichever section should show must be set elsewhere.
            requireView().findViewById<ConstraintLayout>(R.id.map_section).isInvisible = true
            requireView().findViewById<ConstraintLayout>(R.id.no_location).isInvisible = true
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).isVisible = true
        }else{
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).isVisible = false
        }
    }

    private fun getTaskById(taskId: String) {
        // The id is stored before the fetch starts.
        taskDetailsViewModel.setLastTaskId(taskId)
        taskDetailsViewModel.getTaskById(taskId)
    }
}
