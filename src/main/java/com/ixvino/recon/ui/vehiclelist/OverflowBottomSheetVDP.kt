/*
 * Builds a bottom-sheet menu of actions for one recon task in its group: delete, complete,
 * message, edit, pass-through and view line items. For each card, onCreateView hides it, shows it
 * greyed out with no click handler, or wires it so that clicking passes the task and group to the
 * Listener. That choice depends on the task status, dealer and role checks, and LaunchDarkly
 * flags. Delete first opens DeleteTaskDialog, which receives the title, stock number, listener and
 * this sheet. Dependencies are injected in onAttach, because onCreateView reads them, and the
 * pass-through check also reads the activity-scoped VehicleDetailsViewModel.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.isTaskCanComplete
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import javax.inject.Inject

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor the fragment
 * framework calls on re-creation. The values passed here are kept only in these fields and are not
 * saved in the arguments bundle.
 */
class OverflowBottomSheetVDP(private val title: String = "",
                             private val stockNumber: String? = null,
                             val listener: Listener? = null,
                             val task: ReconTaskSimpleQueryResult = ReconTaskSimpleQueryResult(),
                             val group: ReconTaskGroupQueryResult = ReconTaskGroupQueryResult()) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "OverflowBottomSheet"
    }

    /**
     * Filled by component.inject in onAttach, and onCreateView needs it to obtain the
     * activity-scoped view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    /**
     * Each callback receives the task together with its group. While listener is null, the wired
     * cards accept clicks but nothing happens.
     */
    interface Listener {
        fun deleteTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
        fun completeTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
        fun messageTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
        fun editTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
        /**
         * isEnablePassThroughAction is true to mark the task as pass-through and false to remove
         * an existing mark.
         */
        fun passThroughTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult, isEnablePassThroughAction: Boolean)
        fun viewLineItems(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult)
    }

    /**
     * Injected in onAttach, and read in onCreateView for the logged-in dealer and the access
     * token.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the application to be ReconApp. Because injection runs at attach time, both
        // injected fields are set before onCreateView runs.
        inject((activity?.application as ReconApp).appComponent)
    }

    fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        activity?.let {
            // Scoped to the activity, so this is the same VehicleDetailsViewModel instance the
            // activity holds. Here it is read only for receivedVehicle in the pass-through check.
            vehicleDetailsViewModel = ViewModelProvider(it, viewModelFactory).get(VehicleDetailsViewModel::class.java)
        }

        val contentView = inflater.inflate(R.layout.bottom_sheet_overflow, container, false)

        val deleteCard = contentView.findViewById<CardView>(R.id.delete_card)

        // Delete is hidden for completed tasks and whenever canEditTasks rejects the task for the
        // logged-in dealer. Otherwise a click opens a confirmation dialog instead of calling the
        // listener directly.
        if (task.status == ReconTaskStatus.COMPLETED) {
            deleteCard.visibility = View.GONE
        } else {
            if (!TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
                deleteCard.visibility = View.GONE
            } else {
                deleteCard.setOnClickListener { deleteTask(task) }
            }
        }

        val completeCard = contentView.findViewById<CardView>(R.id.complete_card)
        // Complete appears only for in-progress tasks that are not declined. The role check
        // receives recon_user_id from the access token body, which is null when getBody returns
        // null.
        if (task.status == ReconTaskStatus.IN_PROGRESS && task.isDeclinedTask().not()) {
            if (RolesHelper.canCompleteOrDeclineTask(task, JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id, internalStorage.loggedInDealer).not()) {
                completeCard.visibility = View.GONE
            } else {
                // With the approval workflow flag on and isTaskCanComplete true on the cloned
                // task, the card stays visible but grey and has no click listener. With the flag
                // off, a permitted task always gets the primary colour and a working click.
                if (TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task).isTaskCanComplete() && LaunchDarklyHelper.reconApprovalWorkflow) {
                    completeCard.apply {
                        findViewById<TextView>(R.id.complete_task).setTextColor(ContextCompat.getColor(context, R.color.documentGrayOne))
                        findViewById<ImageView>(R.id.complete_icon).setColorFilter(ContextCompat.getColor(context, R.color.documentGrayOne))
                    }
                } else {
                    completeCard.apply {
                        findViewById<TextView>(R.id.complete_task).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        findViewById<ImageView>(R.id.complete_icon).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
                        setOnClickListener {
                            listener?.completeTask(task, group)
                        }
                    }
                }
            }
        } else {
            completeCard.visibility = View.GONE
        }

        val messageCard = contentView.findViewById<CardView>(R.id.message_card)

        // Message requires both edit permission and a saved task, so a task with notSaved true
        // never shows this card.
        if (TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
            if (!task.notSaved) {
                messageCard.visibility = View.VISIBLE
                messageCard.setOnClickListener { listener?.messageTask(task, group) }
            } else {
                messageCard.visibility = View.GONE
            }
        } else {
            messageCard.visibility = View.GONE
        }

        val editCard = contentView.findViewById<CardView>(R.id.edit_card)

        // Edit uses the same permission check as delete and message, but it ignores status, so
        // completed tasks can still be edited.
        if (!TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
            editCard.visibility = View.GONE
        } else {
            editCard.setOnClickListener { listener?.editTask(task, group) }
        }

        val passThroughCard = contentView.findViewById<CardView>(R.id.pass_through_card)

        if (LaunchDarklyHelper.passThroughFlag) {
            val canPassThrough = TaskHelper.canDisplayPassThrough(task)
            val disablePassThrough = TaskHelper.isDisablePassThrough(vehicleDetailsViewModel.receivedVehicle, group, task)
            // A null passThrough counts as false. Null or false gives the pass_through label and a
            // true action argument, while true gives remove_pass_through and false.
            val canMarkPassThrough = !(task.passThrough ?: false)
            passThroughCard.findViewById<TextView>(R.id.pass_through_task).text = getString(if (canMarkPassThrough) R.string.pass_through else R.string.remove_pass_through)

            if (!canPassThrough) passThroughCard.visibility = View.GONE
            else {
                // A disabled pass-through card stays visible but grey and unclickable. Only
                // canDisplayPassThrough can hide it at this point.
                if (disablePassThrough) {
                    passThroughCard.apply {
                        findViewById<TextView>(R.id.pass_through_task)
                            .setTextColor(ContextCompat.getColor(context, R.color.documentGrayOne))
                        findViewById<ImageView>(R.id.pass_through_icon)
                            .setColorFilter(ContextCompat.getColor(context, R.color.documentGrayOne))
                    }
                } else {
                    passThroughCard.apply {
                        findViewById<TextView>(R.id.pass_through_task)
                            .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        findViewById<ImageView>(R.id.pass_through_icon)
                            .setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
                        setOnClickListener {
                            listener?.passThroughTask(
                                task = task,
                                group = group,
                                isEnablePassThroughAction = canMarkPassThrough
                            )
                        }
                    }
                }
            }

            // This check runs after the card is configured, so it can hide a card that was just
            // enabled with a listener.
            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                // Without the line item edit role the pass-through action is hidden
                val isDisplayLineItemEditAction = TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
                if (isDisplayLineItemEditAction)
                    passThroughCard.visibility = View.GONE
            }

        } else {
            passThroughCard.visibility = View.GONE
        }

        val viewLineItemsCard = contentView.findViewById<CardView>(R.id.view_line_items_card)

        // Line items are shown when the task is not completed or isLineItemEditNotExist returns
        // true. For example, a completed task with a false result hides the card.
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            // Based on the Line item edit role we are deciding the line item listing
            val isDisplayLineItemEditAction = TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
            val isPendingAllTask = task.status != ReconTaskStatus.COMPLETED
            // Visibility and the click listener use the same condition, so a hidden card never
            // gets a handler.
            viewLineItemsCard.visibility = if (isPendingAllTask || isDisplayLineItemEditAction) View.VISIBLE else View.GONE
            if (isPendingAllTask || isDisplayLineItemEditAction) {
                viewLineItemsCard.setOnClickListener {
                    listener?.viewLineItems(task, group)
                }
            }
        } else {
            viewLineItemsCard.visibility = View.GONE
        }

        return contentView
    }

    /**
     * The parameter shadows the task field, while group comes from the field. Passing this sheet
     * gives the dialog a reference to the menu that opened it.
     */
    private fun deleteTask(task: ReconTaskSimpleQueryResult) {
        DeleteTaskDialog(title, stockNumber, listener, task, group, this).show(parentFragmentManager, "confirm deletion")
    }
}
