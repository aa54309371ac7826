/*
 * Displays a paged list of recon tasks in a RecyclerView. Each row shows the task's vehicle text,
 * time in task, cost, status badge, comment count, assignee and hero image. One result object is
 * held for the whole list: its items size gives the row count, and its total count decides during
 * binding whether to ask the callback for another page. Each bind also wires the row click to the
 * callback, and fades in only rows past the furthest position already animated. updateList swaps
 * the whole result and redraws every row.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.material.button.MaterialButton

/**
 * filterStatus is a function that is called on every bind, so the status badges follow the current
 * filter without the adapter being rebuilt.
 */
class TasksListAdapter(
    private val callback: Callback,
    private var tasksList: ReconTaskQueryResultListQueryResult?,
    private val filterStatus: () -> List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onItemClick(task: ReconTaskQueryResult)
        fun onLoadMore()
    }

    /**
     * Highest adapter position that has already faded in. The value -1 means none, so position 0
     * animates on its first bind.
     */
    private var lastDisplayedPosition = -1

    companion object {
        private const val PRE_FETCH_AMOUNT = 7
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tasks_list_item, parent, false)
        return TaskViewHolder(view)
    }

    override fun getItemCount(): Int {
        val count = tasksList?.let { result ->
            result.items?.let { resultList ->
                resultList.size
            }
        } ?: 0

        // Resetting here means that a list which reloads after being empty animates its rows from
        // the top again.
        if (count == 0) {
            lastDisplayedPosition = -1
        }

        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        tasksList?.items?.let { bindViews(it[position], (holder as TaskViewHolder)) }
        // Ask for the next page when nearing the end of the loaded items
        if (position >= itemCount - PRE_FETCH_AMOUNT - 1 && tasksList?.count ?: 0 > itemCount) {
            callback.onLoadMore()
        }
    }

    private fun bindViews(
        taskResult: ReconTaskQueryResult,
        holder: TaskViewHolder
    ) {
        val context = holder.img.context
        holder.ymm.text = VehicleTextHelper.getYmmsString(taskResult.vehicle)
        holder.color.text = taskResult.vehicle?.baseColor

        if (taskResult.vehicle?.baseColor.isNullOrEmpty()) {
            holder.colorDivider.visibility = View.GONE
            holder.color.visibility = View.GONE
        } else {
            holder.colorDivider.visibility = View.VISIBLE
            holder.color.visibility = View.VISIBLE
        }

        holder.age.text = VehicleTextHelper.getAge(context, taskResult.vehicle)
        holder.stockNum.text = taskResult.vehicle?.stockNumber
        holder.taskState.text = taskResult.reconTaskTypeName

        val dash = context.getString(R.string.mdash)
        // A null or zero secondsInTask shows a dash. Otherwise the seconds become milliseconds (90
        // becomes 90000), are rounded up to days and hours, and the divider is hidden only when
        // that text is empty.
        holder.taskTime.text = if (taskResult.secondsInTask != null && taskResult.secondsInTask != 0) {
            VehicleTextHelper.getDaysAndHours(
                context.resources,
                diffInMilliSeconds = taskResult.secondsInTask?.toLong()?.times(1000),
                roundUpIfRemaining = true
            ).also {
                holder.taskTimeDivier.visibility = if (it.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            dash
        }
        // Completed tasks show the actual cost, and every other status shows the estimate.
        holder.estimatedCost.text = if (taskResult.status == ReconTaskStatus.COMPLETED) {
            VehicleTextHelper.getTotalCostText(context, taskResult.completedCost)
        } else {
            VehicleTextHelper.getEstimatedCostText(context, taskResult.estimatedCost)
        }
        holder.taskIcon.setImageResource(TaskHelper.getTaskIcon(taskResult))
        updateStatusView(filterStatus(), holder.status, taskResult, context)
        holder.containerView.setOnClickListener { callback.onItemClick(taskResult) }
        holder.commentCount.text = "${taskResult.commentCount}"
        // INVISIBLE rather than GONE keeps the space of the count and its background reserved in
        // the row layout.
        val visibility = if (taskResult.commentCount == 0) View.INVISIBLE else View.VISIBLE
        holder.commentCount.visibility = visibility
        holder.commentBackground.visibility = visibility
        holder.img.clipToOutline = true
        HeroImageHelper().tryToLoadHeroImage(
            inList = true,
            context = context,
            vehicle = taskResult.vehicle,
            vehicleImageView = holder.img,
            noImageView = holder.missingImage
        )
        updateAssignedView(holder.textAssignedTo, taskResult)
        setAnimation(holder.itemView, holder.adapterPosition)
    }

    /**
     * The assignee line is hidden entirely when getAssignText returns null.
     */
    private fun updateAssignedView(textAssignedView: TextView, reconTask: ReconTaskQueryResult) {
        val context = textAssignedView.context
        val assignText: Spannable? = TaskHelper.getAssignText(context, reconTask)
        if (assignText != null) {
            textAssignedView.visibility = View.VISIBLE
            textAssignedView.text = assignText
        } else {
            textAssignedView.visibility = View.GONE
        }
    }

    private fun updateStatusView(
        filterStatus: List<String>,
        statusView: MaterialButton,
        task: ReconTaskQueryResult,
        context: Context
    ) {
        // The first three branches apply only when exactly one filter is active, and that filter's
        // name picks the badge text. Otherwise the task's own state decides. Example: under the
        // single IN_PROGRESS filter, a declined task that needs no approval shows a visible badge
        // with the in-progress value.
        val statusText: String? = when {
            filterStatus.size == 1 &&
                    filterStatus.contains(ReconTasksRepository.TaskStateFilterOption.IN_PROGRESS.name) -> {
                statusView.visibility = if (task.isDeclinedTask()) View.VISIBLE else View.GONE
                var statusMessage: String? = ReconTaskStatus.IN_PROGRESS.value
                if (isTaskNeedsApproval(task)) {
                    statusView.visibility = View.VISIBLE
                    statusMessage = VehicleTextHelper.setNeedApprovalText(context)
                }
                statusMessage
            }
            filterStatus.size == 1 &&
                    filterStatus.contains(ReconTasksRepository.TaskStateFilterOption.PENDING.name) -> {
                statusView.visibility = View.VISIBLE
                var statusMessage: String? = ReconTaskStatus.PENDING.value
                if (isTaskNeedsApproval(task)) {
                    statusMessage = VehicleTextHelper.setNeedApprovalText(context)
                }
                statusMessage
            }
            filterStatus.size == 1 &&
                    filterStatus.contains(ReconTasksRepository.TaskStateFilterOption.DECLINED.name) -> {
                statusView.visibility = View.VISIBLE
                ReconTaskStatus.DECLINED.value
            }
            // Approval text replaces the status only for tasks that are neither declined nor
            // completed.
            isTaskNeedsApproval(task) && !task.isDeclinedTask() && task.status != ReconTaskStatus.COMPLETED -> {
                val statusMessage: String? = VehicleTextHelper.setNeedApprovalText(context)
                statusView.visibility = View.VISIBLE
                statusMessage
            }
            else -> {
                // In-progress tasks show no badge unless declined. For the rest, the text is
                // DECLINED or the status value passed through getValueWithoutUnderscore and
                // upper-cased.
                statusView.visibility =
                    if (task.status != ReconTaskStatus.IN_PROGRESS || task.isDeclinedTask()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                if (task.isDeclinedTask()) {
                    ReconTaskStatus.DECLINED.value
                } else {
                    VehicleTextHelper.getValueWithoutUnderscore(task.status.value).toUpperCase()
                }
            }
        }

        // A null text leaves the button's previous text and colour in place, although its
        // visibility was already set above.
        statusText?.let {
            statusView.text = statusText
            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, it, statusView)
        }
    }

    /**
     * Both the task's line-item condition and the reconApprovalWorkflow flag must hold. With the
     * flag off, no task counts as needing approval.
     */
    private fun isTaskNeedsApproval(task: ReconTaskQueryResult?): Boolean {
        return task != null && task.isTaskNeedApprovalLineItem() && LaunchDarklyHelper.reconApprovalWorkflow
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Rows that scroll back into view at lower positions don't animate again.
        if (position > lastDisplayedPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fade_in)
            viewToAnimate.startAnimation(animation)
            lastDisplayedPosition = position
        }
    }

    /**
     * Replaces the whole result, including the total count used for paging. A null list gives zero
     * rows.
     */
    fun updateList(list: ReconTaskQueryResultListQueryResult?) {
        tasksList = list
        notifyDataSetChanged()
    }
}
