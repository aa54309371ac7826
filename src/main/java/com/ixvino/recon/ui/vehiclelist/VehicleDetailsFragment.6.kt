package com.ixvino.recon.ui.vehiclelist

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.util.CommentsHelper
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.VehicleTextHelper
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

// This file holds one section of the VehicleDetailsFragment class. This section binds the
// vehicle data to the views and wires up the click actions for comments, tags, tasks,
// plan templates and expanding tasks. Members used here but declared in other sections:
//   fun getTemplatesIfPermitted()
//   fun startAddOrEditTaskGroups(result: ReconTaskSimpleQueryResult? = null, result1: ReconTaskGroupQueryResult? = null)
//   fun showTagDialog()
//   fun checkStatusExpandAll()
//   fun startAddComment(vehicle: VehicleQueryResult?)
class VehicleDetailsFragment : BaseFragment(), ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback, OverflowBottomSheetVDP.Listener, EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Tracks the expand-all toggle. It starts collapsed.
     */
    private var isExpand = false

    private lateinit var searchListViewModel: SearchListViewModel

    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    private fun bindVehicleViews(data: VehicleQueryResult?) {
        val view = requireView()
        val commentsLayout = view.findViewById<LinearLayout>(R.id.layout_comments)
        // Cleared on every bind so that rebinding the same vehicle does not stack duplicate
        // comment views.
        commentsLayout.removeAllViews()
        if (data == null) {
            // getString needs an attached context, so nothing is written while the fragment is
            // detached.
            if (context != null) {
                view.findViewById<TextView>(R.id.vehicle).text = getString(R.string.no_vehicle_details_message)
                view.findViewById<MaterialButton>(R.id.button_comments).visibility = View.GONE
            }
        } else {
            context?.let { context ->
                HeroImageHelper().tryToLoadHeroImage(
                    false, context, data, view.findViewById(R.id.vehicle_images), view.findViewById(R.id.no_images)
                )
                view.findViewById<TextView>(R.id.vehicle).text = VehicleTextHelper.getYmmsString(data)
                view.findViewById<TextView>(R.id.stock_number).text = data.stockNumber
                view.findViewById<TextView>(R.id.vin).text = data.vin
                view.findViewById<TextView>(R.id.miles).text = VehicleTextHelper.getOdometerTextShort(context, data)
                view.findViewById<TextView>(R.id.age).text = VehicleTextHelper.getAgeDays(context, data)
                view.findViewById<TextView>(R.id.disposition).text = VehicleTextHelper.getDispositionText(data)
                // The divider shows only when there is non-blank disposition text beside it.
                view.findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
                    if (view.findViewById<TextView>(R.id.disposition).text.isNullOrBlank()) View.GONE
                    else View.VISIBLE
                view.findViewById<TextView>(R.id.color).text = VehicleTextHelper.getVehicleColorText(context, data)
                view.findViewById<TextView>(R.id.dealer).text = data.dealerName
                // The placeholder is driven by commentCount, not by the items list, so a zero or
                // negative count shows no comments even if items are present.
                if (data.commentCount <= 0) {
                    view.findViewById<ConstraintLayout>(R.id.no_comments).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_comments).removeAllViews()
                } else {
                    val layoutInflater = LayoutInflater.from(context)
                    // Comments are added in reverse of the items order. asReversed gives a
                    // reversed view without copying the list.
                    data.comments.items.asReversed().forEach { item ->
                        view.findViewById<LinearLayout>(R.id.layout_comments).addView(
                            CommentsHelper.getInflatedCommentView(
                                context,
                                layoutInflater,
                                item,
                                findNavController(),
                                vehicleDetailsViewModel.vehicle.value as VehicleQueryResult?,
                                internalStorage,
                            )
                        )
                    }
                    view.findViewById<ConstraintLayout>(R.id.no_comments).visibility = View.GONE
                }
                val buttonText =
                    VehicleTextHelper.getSeeInventoryCommentsText(
                        context, data.commentCount, internalStorage.loggedInDealer
                    )
                view.findViewById<MaterialButton>(R.id.button_comments).text = buttonText
                view.findViewById<MaterialButton>(R.id.button_comments).setOnClickListener {
                    if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                        // Behind the reconTaskCollapseMobile flag, the current vehicle is passed
                        // to setVehicleDiscard before the comment screen opens.
                        vehicleDetailsViewModel.setVehicleDiscard(vehicleDetailsViewModel.vehicle.value as VehicleQueryResult?)
                    }
                    startAddComment(vehicleDetailsViewModel.vehicle.value as VehicleQueryResult?)
                }
                // Hidden when the helper returns null or empty text, even though the click
                // listener is already attached.
                view.findViewById<MaterialButton>(R.id.button_comments).visibility =
                    if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
                VehicleTextHelper.updateReconStatusView(context, data, view.findViewById(R.id.recon_status))
                VehicleTextHelper.updateArchivedStatusView(context, data, view.findViewById(R.id.archived_tag))
                VehicleTextHelper.updateRecallStatusView(context, data, view.findViewById(R.id.recall_status_tag))
                VehicleTextHelper.updateSoldTagView(context, data, view.findViewById(R.id.vehicle_sold))
                view.findViewById<FlexboxLayout>(R.id.flex_layout).setOnClickListener {
                    showTagDialog()
                }

                view.findViewById<TextView>(R.id.add_task).setOnClickListener {
                    startAddOrEditTaskGroups()
                }

                view.findViewById<MaterialButton>(R.id.create_recon_plan).setOnClickListener {
                    startAddOrEditTaskGroups()
                }

                view.findViewById<MaterialButton>(R.id.template_plans_button).setOnClickListener {
                    showTemplatePlansOrReloadIt()
                }

                checkStatusExpandAll()

                view.findViewById<AppCompatTextView>(R.id.expandAllTask).setOnClickListener {
                    expandAllTask(!isExpand)
                    // Runs after expandAllTask has flipped isExpand, so an expanded state shows
                    // the collapse label.
                    requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                        getText(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
                }
            }
        }
    }

    /**
     * Expand all task
     */
    private fun expandAllTask(expand: Boolean) {
        val vehicle = vehicleDetailsViewModel.vehicle.value as VehicleQueryResult?
        vehicle?.reconPlan?.reconTaskGroups?.items?.forEach { tasks ->
            tasks.reconTasks?.items?.forEach { task ->
                task.expand = expand
            }
        }
        // Flips rather than assigning expand. The only caller passes !isExpand, so both agree, and
        // the click handler reads the flipped value right after to choose the label. This also
        // runs when the vehicle or its groups are null.
        isExpand = !isExpand
        // Re-posts the same object so observers fire again and redraw with the changed expand
        // flags. Nothing else in this method notifies them of the in-place edits.
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
    }

    private fun showTemplatePlansOrReloadIt() {
        val result = vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.value
        if (result is Result.Success) {
            searchListViewModel.originalList = result.data.map {
                it.name
            }
            // Cleared so a choice from an earlier dialog is not preselected.
            searchListViewModel.selectedPosition = null
            SearchListDialogFragment.newInstance(getString(R.string.choose_plan_template),
                getString(R.string.search_for_a_template), getString(R.string.apply),
                object : SearchListDialogFragment.Listener {
                    override fun onItemSelected(position: Int) {
                        // Without a dealer id the selection is dropped silently and no template
                        // groups are added.
                        val dealerId = internalStorage.dealerId ?: return
                        // position indexes result.data directly. This relies on originalList being
                        // mapped from that same list in the same order.
                        val item = result.data[position]
                        vehicleDetailsViewModel.addTemplateTaskGroups(
                            dealerId,
                            item.templateTaskGroups,
                        )
                        RLog.d("templateTaskGroups added!")
                    }
                }
            ).show(parentFragmentManager, "SearchListDialogFragment")
        } else {
            // Reached when templates are loading, failed or never requested. The dialog does not
            // open on this tap, so a later tap is needed once the result is Success.
            getTemplatesIfPermitted()
        }
    }

    companion object
}
