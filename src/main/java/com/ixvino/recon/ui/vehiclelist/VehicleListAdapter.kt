/*
 * Binds a paged list of vehicle query results into RecyclerView rows. Each row gets its labels,
 * task summary, comment badge, hero image, recall badge and approve/decline button from one
 * vehicle. Data arrives through the constructor or updateList, and onBindViewHolder hands each
 * position to bindViews. onBindViewHolder also asks the callback for more data once binding nears
 * the end of the loaded items and the reported total is larger. LaunchDarklyHelper flags decide
 * whether the approval tag and button can appear, and lastDisplayedPosition limits the fade-in to
 * positions not yet shown.
 */
package com.ixvino.recon.ui.vehiclelist

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResultListQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper

/**
 * A null vehicleList is treated as zero rows. internalStorage is read only for the logged-in
 * dealer's approval role.
 */
class VehicleListAdapter(
    private val callback: Callback,
    private var vehicleList: VehicleQueryResultListQueryResult?,
    private val internalStorage: InternalStorage
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highest adapter position that has already faded in; -1 means none has, so position 0
     * animates on its first bind.
     */
    private var lastDisplayedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vehicle_list_item, parent, false)
        return VehicleViewHolder(view)
    }

    /**
     * A null list or null items yields zero rows, and reaching zero also resets
     * lastDisplayedPosition so a refilled list fades in again from the top.
     */
    override fun getItemCount() = (vehicleList?.items?.size ?: 0).apply {
        if (this == 0) {
            lastDisplayedPosition = -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VehicleViewHolder) {
            vehicleList?.items?.let {
                bindViews(it[position], holder)
            }
        }
        // With 30 loaded items the threshold is 30 - 7 - 1 = 22, so binding position 22 or later
        // calls onLoadMore while count exceeds 30; this can fire on several binds before
        // updateList grows the list.
        if (position >= (itemCount - PRE_FETCH_AMOUNT - 1) && (vehicleList?.count ?: 0) > itemCount) {
            callback.onLoadMore()
        }
    }

    private fun bindViews(vehicle: VehicleQueryResult, holder: VehicleViewHolder) {
        val ctx = holder.img.context
        holder.ymm.text = VehicleTextHelper.getYmmsString(vehicle)

        //Set global status
        VehicleTextHelper.updateReconStatusView(ctx, vehicle, holder.reconStatus)

        //Set Archived tag
        VehicleTextHelper.updateArchivedStatusView(ctx, vehicle, holder.archivedTag)

        //Set SoldVehicle tag
        VehicleTextHelper.updateSoldTagView(ctx, vehicle, holder.vehicleSold)

        //Set NeedsApproval Tag with pending approval string
        if (LaunchDarklyHelper.reconApproveButton) {
            // Only the tag's text changes here; its visibility is decided by the
            // reconApprovalWorkflow branch that follows.
            holder.vehiclNeeedsApproval.text = ctx.getString(R.string.str_pending_approval)
        }
        //Set NeedsApproval tag
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            VehicleTextHelper.updateNeedsApprovalTagView(
                ctx,
                vehicle,
                holder.vehiclNeeedsApproval
            )
        } else {
            holder.vehiclNeeedsApproval.visibility = View.GONE
        }
        //Set colors
        holder.color.text = vehicle.baseColor
        // The divider and the color label are hidden or shown together, so a missing color leaves
        // no stray divider.
        if (vehicle.baseColor.isNullOrEmpty()) {
            holder.colorDivider.visibility = View.GONE
            holder.color.visibility = View.GONE
        } else {
            holder.colorDivider.visibility = View.VISIBLE
            holder.color.visibility = View.VISIBLE
        }
        //Set vehicle ages
        holder.age.text = VehicleTextHelper.getAge(ctx, vehicle)

        //Stock number
        holder.stockNum.text = vehicle.stockNumber

        //recon time
        val openDuration =
            vehicle.secondsInReconPlan.takeIf { it != null && it != 0 }?.let {
                // A null or 0 secondsInReconPlan shows an mdash instead; otherwise seconds become
                // milliseconds, e.g. 90000 s is passed as 90,000,000 ms, rounding up any
                // remainder.
                VehicleTextHelper.getDaysAndHours(
                    ctx.resources,
                    it * 1000L,
                    roundUpIfRemaining = true
                )
            } ?: ctx.getString(R.string.mdash)

        holder.reconTime.text = ctx.getString(R.string.recon_time, openDuration)

        // Starts hidden on every bind because rows are recycled; below, it becomes visible only
        // when a task duration string is non-empty.
        holder.taskTimeDivier.visibility = View.GONE

        //Tasks
        if (vehicle.reconStatus == ReconStatus.RETAIL_READY) {
            //hide tasks for retail ready
            holder.taskState.visibility = View.GONE
            holder.taskTime.visibility = View.GONE
            holder.taskIcon.visibility = View.GONE
            holder.taskTimeDivier.visibility = View.GONE
            holder.reconTime.visibility = View.VISIBLE
        } else {
            holder.taskState.visibility = View.VISIBLE
            holder.taskTime.visibility = View.VISIBLE
            holder.taskIcon.visibility = View.VISIBLE
            holder.taskTimeDivier.visibility = View.GONE
            val taskGroupPairs = vehicle.reconPlan?.reconTaskGroups?.items

            // With no task groups, both the task views and the recon time are hidden.
            if (taskGroupPairs == null || taskGroupPairs.isEmpty()) {
                holder.taskState.visibility = View.GONE
                holder.taskTime.visibility = View.GONE
                holder.taskIcon.visibility = View.GONE
                holder.taskTimeDivier.visibility = View.GONE
                holder.reconTime.visibility = View.GONE
            } else {
                // Cleared first so that a recycled row shows no stale task name, time or icon when
                // there is no current group.
                holder.taskState.text = ""
                holder.taskTime.text = ""
                holder.taskIcon.setImageDrawable(null)
                val currentGroup = VehicleTextHelper.getCurrentTaskGroupforVehicle(vehicle)

                currentGroup?.let { group ->
                    RLog.i("vehicle ${vehicle.make} : group is ${group.first.name}, number of current  tasks are ${group.second.size}")
                    // group.second holds the current tasks. One task shows its type name, its icon
                    // and its own time. Several tasks show a count label such as "3 " plus the
                    // tasks string, the longest task's time and a combined icon.
                    if (group.second.size == 1) {
                        val task = group.second[0]
                        holder.taskState.text = task.reconTaskTypeName
                        val iconId = TaskHelper.getTaskIconForTaskSimpleQueryResult(task)
                        holder.taskIcon.setImageResource(iconId)
                        val duration = VehicleTextHelper.getDaysAndHours(
                            ctx.resources,
                            task.secondsInTask?.toLong()?.times(1000),
                            roundUpIfRemaining = true
                        )
                        if (duration.isNotEmpty()) {
                            holder.taskTimeDivier.visibility = View.VISIBLE
                        }
                        holder.taskTime.text = duration
                    } else if (group.second.size > 1) {
                        holder.taskState.text = "${group.second.size} ${ctx.getString(R.string.tasks)}"
                        val taskSimpleQueryResult =
                            TaskHelper.getLongestTaskFromArray(group.second)
                        taskSimpleQueryResult?.let {
                            val duration = VehicleTextHelper.getDaysAndHours(
                                ctx.resources,
                                it.secondsInTask?.toLong()?.times(1000),
                                roundUpIfRemaining = true
                            )
                            if (duration.isNotEmpty()) {
                                holder.taskTimeDivier.visibility = View.VISIBLE
                            }
                            holder.taskTime.text = duration
                        }
                        holder.taskIcon.setImageResource(
                            TaskHelper.getTaskIconForListOfTaskSimpleQueryResult(
                                group.second
                            )
                        )
                    } else {
                        // An empty task list only logs, so the row keeps the cleared text and icon
                        // set above.
                        RLog.e("not valid active task groups!")
                    }
                }
                holder.reconTime.visibility = View.VISIBLE
            }
        }

        //Comments
        holder.commentCount.text = vehicle.commentCount.toString()
        // A null or zero count uses INVISIBLE rather than GONE, so the badge's space stays
        // reserved and the layout does not shift between rows.
        val countVisibility =
            if (vehicle.commentCount != null && vehicle.commentCount!! != 0) View.VISIBLE else View.INVISIBLE

        holder.commentCount.visibility = countVisibility
        holder.commentBackground.visibility = countVisibility

        holder.img.requestLayout()
        // Clips the image to its view outline.
        holder.img.clipToOutline = true

        //Hero Image
        HeroImageHelper().tryToLoadHeroImage(
            true,
            ctx,
            vehicle,
            holder.img,
            holder.missingImage
        )

        // Reset first so a recycled row shows the recall badge only when this vehicle has a recall
        // that shouldShowRecall accepts.
        holder.recall_status.visibility = View.GONE
        vehicle.recall?.let {
            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                ctx,
                it,
                holder.recall_status
            )
            if (VehicleTextHelper.shouldShowRecall(it)) {
                holder.recall_status.visibility = View.VISIBLE
            }
        }

        val displayMetrics = DisplayMetrics()
        (ctx as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // The recon time is narrowed only for in-progress vehicles whose comment badge is visible.
        // For example, a 1080 px screen with a 300 px photo and a 120 px adjustment allows 660 px;
        // otherwise the full screen width is allowed.
        if (holder.commentCount.visibility == View.VISIBLE && vehicle.reconStatus == ReconStatus.IN_PROGRESS) {
            val photoWidth = ctx.resources.getDimensionPixelSize(R.dimen.photo_list_width).toInt();
            val adjustment =
                ctx.resources.getDimensionPixelSize(R.dimen.recon_time_width_adjustment).toInt()
            holder.reconTime.maxWidth = screenWidth - photoWidth - adjustment;
        } else {
            holder.reconTime.maxWidth = screenWidth
        }

        //CONTAINER VIEW TOUCH LISTENER
        holder.containerView.setOnClickListener { callback.onItemClick(vehicle) }

        if (LaunchDarklyHelper.reconApproveButton) {
            // The button appears only when the flag is on, the dealer has the approve role and an
            // in-progress needs-approval task id is non-empty; every other path hides and disables
            // it, so recycled rows keep no stale button.
            if (TaskHelper.isApproveRole(internalStorage.loggedInDealer)) {
                val taskId = VehicleTextHelper.vehicleHasInProgressNeedsApproval(vehicle)
                if (taskId.isNotEmpty()) {
                    holder.btnApproveDecline.isEnabled = true
                    holder.btnApproveDecline.visibility = View.VISIBLE
                    holder.btnApproveDecline.setOnClickListener {
                        callback.onApproveDeclineClick(vehicle, taskId)
                    }
                } else {
                    hideApproveDeclineButton(holder)
                }
            } else {
                hideApproveDeclineButton(holder)
            }
        } else {
            hideApproveDeclineButton(holder)
        }

        //CONTAINER VIEW ANIM
        setAnimation(holder.itemView, holder.adapterPosition)
    }

    /**
     * Hides the button and disables it so a recycled row cannot receive clicks on it.
     */
    fun hideApproveDeclineButton(holder: VehicleViewHolder) {
        holder.btnApproveDecline.visibility = View.GONE
        holder.btnApproveDecline.isEnabled = false
    }

    /**
     * The bound position, not scroll direction, decides the animation: scrolling back up to lower
     * positions plays nothing.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastDisplayedPosition) {
            lastDisplayedPosition = position
            viewToAnimate.startAnimation(
                AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fade_in)
            )
        }
    }

    /**
     * Replaces the whole list reference and rebinds every row; passing null empties the adapter.
     */
    fun updateList(list: VehicleQueryResultListQueryResult?) {
        vehicleList = list
        this.notifyDataSetChanged()
    }


    /**
     * The host receives row taps, approve/decline taps with the task id found during binding, and
     * requests for the next page.
     */
    interface Callback {
        fun onItemClick(vehicle: VehicleQueryResult)
        fun onApproveDeclineClick(vehicle: VehicleQueryResult, taskId: String)
        fun onLoadMore()
    }

    companion object {
        /**
         * Number of rows before the last loaded row at which the next page is requested.
         */
        private const val PRE_FETCH_AMOUNT = 7
    }
}
