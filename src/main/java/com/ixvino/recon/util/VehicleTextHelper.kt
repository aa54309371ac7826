/*
 * Turns vehicle and recon-task query results into display text and badge styling for the UI, and
 * picks out the tasks that count as current. Time spans are split into days, hours and minutes,
 * optionally rounded up, and rendered through plural resources. Several lookups walk the vehicle's
 * recon plan, from task groups to tasks to line items, and return early on the first match. The
 * badge updaters set visibility and text, then derive a label color from a stroke color. Some
 * results depend on LaunchDarklyHelper flags read at call time, so the same input can give
 * different results when a flag changes.
 */
package com.ixvino.recon.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleDisposition
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.google.android.material.button.MaterialButton
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object VehicleTextHelper {
    /**
     * Second counts used to split a span into days, hours and minutes; a day is 86400 s, an hour
     * 3600 s.
     */
    private const val oneMinuteInSeconds = 60L
    private const val oneHourInSeconds = 3600L
    private const val oneDayInSeconds = 86400L
    /**
     * Month and day without padding, then a 12-hour clock with AM/PM, e.g. 3/7, 02:05 PM.
     */
    private const val LOCATION_DATE_FORMAT = "M/d, hh:mm a"
    /**
     * Groups thousands with the default locale's separator, e.g. 123456 becomes 123,456.
     */
    private val odometerFormatter = DecimalFormat("#,###")
    /**
     * One shared US-dollar formatter. Whole amounts drop the cents and others keep up to two
     * digits, e.g. 1500.0 gives $1,500 and 12.5 gives $12.5.
     */
    private val currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US).apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
    }

    /**
     * Year, make and model are followed by series and series detail. Null parts are skipped, so no
     * double spaces appear, and an all-null vehicle yields an empty string.
     */
    fun getYmmsString(vehicle: VehicleQueryResult): CharSequence {
        val strings = getYearMakeModelOnlyAsList(vehicle)
        vehicle.series?.let {
            strings.add(it)
        }
        vehicle.seriesDetail?.let {
            strings.add(it)
        }
        return strings.joinToString(" ")
    }

    fun getYearMakeModelOnlyAsString(vehicle: VehicleQueryResult): CharSequence {
        return getYearMakeModelOnlyAsList(vehicle).joinToString(" ")
    }

    /**
     * Returns a mutable list so getYmmsString can append series parts to it.
     */
    private fun getYearMakeModelOnlyAsList(vehicle: VehicleQueryResult): ArrayList<String> {
        val strings = ArrayList<String>()
        vehicle.modelYear?.let {
            strings.add(it.toString())
        }
        vehicle.make?.let {
            strings.add(it)
        }
        vehicle.model?.let {
            strings.add(it)
        }
        return strings
    }

    /**
     * A missing odometer shows the mdash resource instead of a number.
     */
    fun getOdometerTextShort(context: Context, vehicle: VehicleQueryResult): CharSequence {
        return if (vehicle.odometer == null)
            context.getString(R.string.mdash)
        else
            context.getString(R.string.mi, odometerFormatter.format(vehicle.odometer))
    }

    fun getDaysInStockText(context: Context, vehicle: VehicleQueryResult): CharSequence {
        return context.getString(R.string.days_in_stock, vehicle.age.toString())
    }

    /**
     * Only ages above 1 take the plural string, so 0 and 1 both use the singular resource.
     */
    fun getAgeDays(context: Context, vehicle: VehicleQueryResult): CharSequence {
        return context.getString(
            if (vehicle.age > 1) {
                R.string.age_days
            } else {
                R.string.age_day
            },
            vehicle.age.toString()
        )
    }

    fun getAge(context: Context, vehicle: VehicleQueryResult): CharSequence {
        return context.getString(R.string.age, vehicle.age.toString())
    }

    fun getAssignedToText(context: Context, name: String): CharSequence {
        return context.getString(R.string.assigned_to, name)
    }

    /**
     * Counts whole days between readyOn and the calendar's time, truncated toward zero. For
     * example, 36 hours gives 1. A null readyOn returns -1, and a readyOn a day or more later than
     * the calendar also gives a negative result.
     */
    fun getTaskTimeText(calendar: Calendar, readyOn: Date?): Long {
        return if (readyOn != null) {
            (calendar.time.time - readyOn.time) / (1000 * 60 * 60 * 24)
        } else -1
    }

    /**
     * Uses the calendar's current time as the later end of the span.
     */
    fun getDaysAndHours(resources: Resources, calendar: Calendar, date: Date?): String {
        return getDaysAndHours(resources, calendar.time, date)
    }

    /**
     * The absolute difference is taken, so the argument order does not matter. Either date being
     * null yields an empty string rather than a duration.
     */
    fun getDaysAndHours(resources: Resources, lastDate: Date?, startDate: Date?): String {
        return if (lastDate != null && startDate != null) {
            val currentTimeMilli = lastDate.time
            val readyOnMilli = startDate.time
            val diffInMilliSeconds = if (currentTimeMilli > readyOnMilli)
                (currentTimeMilli - readyOnMilli)
            else
                (readyOnMilli - currentTimeMilli)
            getDaysAndHours(resources, diffInMilliSeconds)
        } else {
            ""
        }
    }

    fun getDaysAndHoursAndMinute(resources: Resources, calendar: Calendar, date: Date?): String {
        return getDaysAndHoursAndMinute(resources, calendar.time, date)
    }

    fun getDaysAndHoursAndMinute(resources: Resources, lastDate: Date?, startDate: Date?): String {
        return if (lastDate != null && startDate != null) {
            val currentTimeMilli = lastDate.time
            val readyOnMilli = startDate.time
            val diffInMilliSeconds = if (currentTimeMilli > readyOnMilli)
                (currentTimeMilli - readyOnMilli)
            else
                (readyOnMilli - currentTimeMilli)
            getDaysAndHours(resources, diffInMilliSeconds);
        } else {
            ""
        }
    }

    /**
     * Splits the span into whole days, hours and minutes, keeping the leftover seconds to drive
     * rounding. Days and hours are shown together, and minutes appear only when neither does. When
     * rounding is on and the span is under an hour, any leftover second bumps the minutes.
     * Otherwise any leftover minute or second bumps the hours. Example: 90061000 ms is 1 day, 1
     * hour, 1 minute and 1 second, shown as 1 day 1 hour, or 1 day 2 hours with rounding.
     */
    fun getDaysAndHours(
        resources: Resources,
        diffInMilliSeconds: Long?,
        roundUpIfRemaining: Boolean = false,
        useShortStrings: Boolean = false
    ): String {
        var result = ""
        // A null span skips all work and returns the empty string, not the less-than-a-minute
        // text.
        diffInMilliSeconds?.let {
            val diffInSeconds = it / 1000
            val days = diffInSeconds / oneDayInSeconds
            var remainingSeconds = diffInSeconds - (days * oneDayInSeconds)
            var hours = remainingSeconds / oneHourInSeconds
            remainingSeconds -= (hours * oneHourInSeconds)
            var minutes = remainingSeconds / oneMinuteInSeconds
            remainingSeconds -= (minutes * oneMinuteInSeconds)
            var finalDays = days
            var finalHours = hours
            var finalMinutes = minutes
            // 59 minutes plus any seconds rolls over to exactly one hour, e.g. 3599 s shows one
            // hour rather than 60 minutes.
            if (roundUpIfRemaining) {
                if (finalDays == 0L && finalHours == 0L) {
                    if (remainingSeconds > 0) {
                        if (finalMinutes < 59) {
                            finalMinutes += 1
                        } else {
                            finalHours = 1 // toggle to another hour
                            finalMinutes = 0 // toggle back to 0 minutes
                        }
                    }
                } else if (remainingSeconds > 0 || finalMinutes > 0) {
                    // At 23 hours, rounding moves to the next day and clears hours, e.g. 1 day 23
                    // h 10 m becomes 2 days.
                    if (finalHours < 23) {
                        finalHours += 1
                    } else {
                        finalDays += 1 // toggle to another day
                        finalHours = 0 // toggle back to 0 hours
                    }
                }
            }
            if (finalDays > 0) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.days_short, finalDays.toInt(), finalDays.toInt())
                } else {
                    resources.getQuantityString(R.plurals.days, finalDays.toInt(), finalDays.toInt())
                }
                if (finalHours > 0) {
                    result += " "
                }
            }
            if (finalHours > 0) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.hours_short, finalHours.toInt(), finalHours.toInt())
                } else {
                    resources.getQuantityString(R.plurals.hours, finalHours.toInt(), finalHours.toInt())
                }
            }
            // Only if number of hour and days == 0, we want to show the minutes
            if (finalMinutes >= 1 && result.isEmpty()) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.minutes_short, finalMinutes.toInt(), finalMinutes.toInt())
                } else {
                    resources.getQuantityString(R.plurals.minutes, finalMinutes.toInt(), finalMinutes.toInt())
                }
            }
            // Spans under one minute, including zero, fall through to the less-than-a-minute text.
            if (result.isEmpty()) {
                result = if (useShortStrings) {
                    resources.getString(R.string.less_than_a_minute_short)
                } else {
                    resources.getString(R.string.less_than_a_minute)
                }
            }
        }
        return result
    }

    /**
     * Like getDaysAndHours, but hours and minutes can appear together, and minutes are dropped
     * only once there is at least one day. Rounding applies only when more than 30 seconds are
     * left over, and it only bumps the minutes, carrying into hours and days. Example: 3 h 59 m 45
     * s rounds to 4 h 0 m, shown as 4 hours.
     */
    fun getDaysAndHoursAndMinutes(
        resources: Resources,
        diffInMilliSeconds: Long?,
        roundUpIfRemaining: Boolean = false,
        useShortStrings: Boolean = false
    ): String {
        var result = ""
        diffInMilliSeconds?.let {
            val diffInSeconds = it / 1000
            val days = diffInSeconds / oneDayInSeconds
            val remainingSeconds = diffInSeconds - (days * oneDayInSeconds)
            var hours = remainingSeconds / oneHourInSeconds
            // Despite its name, this holds the seconds left within the current hour; the next
            // lines divide it into minutes.
            val remainingMinutes = remainingSeconds - (hours * oneHourInSeconds)
            var minutes = remainingMinutes / oneMinuteInSeconds
            var finalDays = days
            var finalHours = hours
            var finalMinutes = minutes
            if (roundUpIfRemaining) {
                // The seconds left after whole minutes must exceed 30, so exactly 30 s does not
                // round up.
                if (remainingMinutes - (minutes * oneMinuteInSeconds) > 30) {
                    if (minutes < 59) {
                        finalMinutes += 1
                    } else {
                        // The minute carry can also roll 23 hours into a new day, resetting both
                        // hours and minutes to zero.
                        if (finalHours < 23) {
                            finalHours += 1 // toggle to another hour
                        } else {
                            finalDays += 1 // toggle to another day
                            finalHours = 0 // toggle back to 0 hours
                        }
                        finalMinutes = 0 // toggle back to 0 minutes
                    }
                }

            }
            if (finalDays > 0) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.days_short, finalDays.toInt(), finalDays.toInt())
                } else {
                    resources.getQuantityString(R.plurals.days, finalDays.toInt(), finalDays.toInt())
                }
                if (finalHours > 0) {
                    result += " "
                }
            }
            if (finalHours > 0) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.hours_short, finalHours.toInt(), finalHours.toInt())
                } else {
                    resources.getQuantityString(R.plurals.hours, finalHours.toInt(), finalHours.toInt())
                }
                if (finalMinutes > 0) {
                    result += " "
                }
            }
            // Minutes are only shown when there are no days
            if (finalMinutes >= 1 && finalDays <= 0) {
                result += if (useShortStrings) {
                    resources.getQuantityString(R.plurals.minutes_short, finalMinutes.toInt(), finalMinutes.toInt())
                } else {
                    resources.getQuantityString(R.plurals.minutes, finalMinutes.toInt(), finalMinutes.toInt())
                }
            }
            if (result.isEmpty()) {
                result = if (useShortStrings) {
                    resources.getString(R.string.less_than_a_minute_short)
                } else {
                    resources.getString(R.string.less_than_a_minute)
                }
            }
        }
        return result
    }

    fun getDaysOrHoursOrMin(resources: Resources, calendar: Calendar, date: Date?): String {
        return getDaysOrHoursOrMin(resources, calendar.time, date)
    }

    /**
     * The absolute difference between the two dates is passed on, and a null date yields an empty
     * string.
     */
    fun getDaysOrHoursOrMin(resources: Resources, lastDate: Date?, startDate: Date?): String {
        return if (lastDate != null && startDate != null) {
            val currentTimeMilli = lastDate.time
            val readyOnMilli = startDate.time
            val diffInMilliSeconds = if (currentTimeMilli > readyOnMilli)
                (currentTimeMilli - readyOnMilli)
            else
                (readyOnMilli - currentTimeMilli)
            getDaysOrHoursOrMin(resources, diffInMilliSeconds)
        } else {
            ""
        }
    }

    /**
     * Shows only the largest non-zero unit, truncated, e.g. 1 day 20 hours shows 1 day and 59
     * minutes shows 59 mins. Spans under a minute use the less_than_a_min string, and a null span
     * gives an empty string.
     */
    fun getDaysOrHoursOrMin(resources: Resources, diffInMilliSeconds: Long?): String {
        return diffInMilliSeconds?.let {
            // The divisor 86400000 fits in an Int, and dividing a Long by it keeps Long precision.
            val days = it / (1000 * 60 * 60 * 24)
            if (days > 0) {
                resources.getQuantityString(R.plurals.days, days.toInt(), days.toInt())
            } else {
                val hours = it / (1000 * 60 * 60)
                if (hours > 0) {
                    resources.getQuantityString(R.plurals.hours, hours.toInt(), hours.toInt())
                } else {
                    val mins = it / (1000 * 60)
                    if (mins > 0) {
                        resources.getQuantityString(R.plurals.mins, mins.toInt(), mins.toInt())
                    } else {
                        resources.getString(R.string.less_than_a_min)
                    }
                }
            }

        } ?: ""
    }

    /**
     * Builds a new SimpleDateFormat for each call in the device's default locale, so no formatter
     * state is shared between calls.
     */
    fun getLocationDateString(date: Date): String =
        SimpleDateFormat(LOCATION_DATE_FORMAT, Locale.getDefault()).format(date)

    /**
     * A null, zero or negative cost puts the mdash resource into the estimated_cost template
     * instead of an amount.
     */
    fun getEstimatedCostText(context: Context, cost: Double?): CharSequence {
        return cost?.let {
            val costString = currencyFormatter.format(it)
            context.getString(
                R.string.estimated_cost, if (it > 0) costString else context.getString(R.string.mdash)
            )
        } ?: context.getString(R.string.estimated_cost, context.getString(R.string.mdash))
    }

    /**
     * Same rules as getEstimatedCostText, but with the final_cost template.
     */
    fun getTotalCostText(context: Context, cost: Double?): CharSequence {
        return cost?.let {
            val costString = currencyFormatter.format(it)
            context.getString(
                R.string.final_cost, if (it > 0) costString else context.getString(R.string.mdash)
            )
        } ?: context.getString(R.string.final_cost, context.getString(R.string.mdash))
    }

    fun getFormattedCost(cost: Double): CharSequence {
        return currencyFormatter.format(cost)
    }

    /**
     * Compact mode on Android N and above; older versions use the single-argument parser.
     */
    fun getHtmlTextAsSpanned(body: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(body)
        }
    }


    fun getSeeInventoryCommentsText(context: Context, commentCount: Int?, dealer: LoggedInDealer?): String? {
        return getSeeCommentsText(context, commentCount, dealer, ReconFeatures.INVENTORY_COMMENT)
    }

    fun getSeeTasksCommentsText(context: Context, commentCount: Int?, dealer: LoggedInDealer?): String? {
        return getSeeCommentsText(context, commentCount, dealer, ReconFeatures.TASKS_COMMENT)
    }

    /**
     * The result depends on whether the dealer has the given comment feature and on the count.
     * With the feature, up to two comments, or none, give a create-note or send-message prompt,
     * and more give a show-all text with the count. Without the feature, two or fewer return null,
     * so the caller can hide the link, and more give a view-all text. A null dealer or feature
     * list counts as no feature.
     */
    private fun getSeeCommentsText(
        context: Context,
        commentCount: Int?,
        dealer: LoggedInDealer?,
        reconFeatureComment: ReconFeatures
    ): String? {
        val userFeatures = dealer?.features
        val hasFeaturePermission = userFeatures?.contains(reconFeatureComment) == true
        return if (hasFeaturePermission) {
            // Null, 0, 1 and 2 are grouped; any other value, including negatives, takes the count
            // branch.
            when (commentCount) {
                null, 0, 1, 2 -> {
                    if (reconFeatureComment == ReconFeatures.INVENTORY_COMMENT)
                        context.getString(R.string.create_note)
                    else
                        context.getString(R.string.send_a_message)
                }
                else -> {
                    if (reconFeatureComment == ReconFeatures.INVENTORY_COMMENT)
                        context.getString(R.string.show_all_communications, commentCount)
                    else
                        context.getString(R.string.show_all_messages, commentCount)
                }
            }
        } else {
            when (commentCount) {
                null, 0, 1, 2 -> {
                    null
                }
                else -> {
                    if (reconFeatureComment == ReconFeatures.INVENTORY_COMMENT)
                        context.getString(R.string.view_all_communications, commentCount)
                    else
                        context.getString(R.string.view_all_messages, commentCount)
                }
            }
        }
    }

    // currentTask is the first task that is either in progress or declined
    fun getCurrentTaskFromTasks(
        tasks: ReconTaskQueryResultListQueryResult?
    ): ReconTaskQueryResult? {
        // Returns the first task in list order that is in progress or declined. Null tasks or
        // items yield null.
        return tasks?.items?.let { taskList ->
            taskList.firstOrNull { isTaskStatusCurrent(it.status) || it.isDeclinedTask() }
        }
    }

    /**
     * Only IN_PROGRESS counts as current; other statuses, such as overdue, do not.
     */
    fun isTaskStatusCurrent(status: ReconTaskStatus): Boolean {
        return status == ReconTaskStatus.IN_PROGRESS
    }

    // currentTasks are the in progress and the declined tasks of the group
    fun getCurrentTasksFromTaskGroup(
        taskGroupResult: ReconTaskSimpleQueryResultListQueryResult?
    ): ArrayList<ReconTaskSimpleQueryResult> {
        // Always returns a list, empty when the group result is null or nothing matches, and keeps
        // the group's task order.
        val currentTasks = ArrayList<ReconTaskSimpleQueryResult>()
        taskGroupResult?.let { taskGroup ->
            for (task in taskGroup.items) {
                if (isTaskStatusCurrent(task.status) || task.isDeclinedTask()) {
                    currentTasks.add(task)
                }
            }
        }
        return currentTasks
    }

    /**
     * Only the first task of the group decides whether the group is pass-through. An empty list,
     * null items or a null flag give false.
     */
    fun isPassThoughTask(tasks: ReconTaskSimpleQueryResultListQueryResult?): Boolean {
        return tasks?.items?.let { reconTaskList ->
            reconTaskList.firstOrNull()?.passThrough
        } ?: false
    }

    /**
     * Finds the group that holds the vehicle's current tasks, returning it with those tasks, or
     * null if none. With the pass-through flag off, it is the first group that has current tasks.
     * With it on, current tasks are gathered across pass-through groups until a group that is not
     * pass-through, or the last group, ends the run. That group is returned with all tasks
     * gathered so far. Example: A (pass-through, t1), B (none), C (t2) returns C with [t1, t2].
     */
    fun getCurrentTaskGroupforVehicle(vehicle: VehicleQueryResult): Pair<ReconTaskGroupQueryResult, ArrayList<ReconTaskSimpleQueryResult>>? {
        vehicle.let { reconVehicle ->
            reconVehicle.reconPlan?.let { reconPlan ->
                reconPlan.reconTaskGroups?.let { taskGroups ->
                    taskGroups.items?.let { taskGroupsList ->
                        if (taskGroupsList.isNotEmpty()) {
                            val groupTask = arrayListOf<ReconTaskSimpleQueryResult>()
                            for ((index, group) in taskGroupsList.withIndex()) {
                                val currentTasks = getCurrentTasksFromTaskGroup(group.reconTasks)
                                if (currentTasks.isNotEmpty()) {
                                    // The flag is read on every match, so it is not cached across
                                    // calls.
                                    if (!LaunchDarklyHelper.passThroughFlag) {
                                        return Pair(group, currentTasks)
                                    } else {
                                        groupTask.addAll(currentTasks)
                                        // Check for pass through task
                                        if (isPassThoughTask(group.reconTasks) && index != taskGroupsList.size - 1) {
                                            continue
                                        } else {
                                            return Pair(group, groupTask)
                                        }
                                    }
                                } else if (LaunchDarklyHelper.passThroughFlag && groupTask.isNotEmpty() && index == taskGroupsList.size - 1) {
                                    return Pair(group, groupTask)
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Null and RETAIL give null. Other values keep their first character uppercased and the rest
     * lowercased, so a value ABC_DEF becomes Abc_def.
     */
    fun getDispositionText(vehicle: VehicleQueryResult): String? {
        val disposition =
            if (vehicle.disposition != null && vehicle.disposition != VehicleDisposition.RETAIL) {
                "${vehicle.disposition.value.substring(0, 1).uppercase(Locale.ROOT)}${
                    vehicle.disposition.value.substring(1).lowercase(
                        Locale.ROOT
                    )
                }"
            } else null
        return disposition
    }

    /**
     * IN_PROGRESS hides the badge. NEW, RETAIL_READY and EXEMPT use localized strings. Any other
     * status shows its raw value with underscores replaced by spaces, and isAllCaps uppercases it
     * on screen. The color comes from the status value through getReconStatusColorIdForTheList.
     */
    fun updateReconStatusView(context: Context, vehicle: VehicleQueryResult, button: MaterialButton) {
        button.isAllCaps = true
        if (vehicle.reconStatus == ReconStatus.IN_PROGRESS) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            var message = when (vehicle.reconStatus) {
                ReconStatus.NEW -> {
                    context.getString(R.string.rcs_new)
                }
                ReconStatus.RETAIL_READY -> {
                    context.getString(R.string.rcs_retail_ready)
                }
                ReconStatus.EXEMPT -> {
                    context.getString(R.string.rcs_exempt)
                }
                else -> {
                    getValueWithoutUnderscore(vehicle.reconStatus.value)
                }
            }
            button.text = message
            updateColorStatusBadgeBasedOnStatus(context, vehicle.reconStatus.value, button)
        }
    }

    /**
     * The label is compared with the Open constant's name, ignoring case, so OPEN and open both
     * match. A null label gives false.
     */
    fun shouldShowRecall(label: String?): Boolean {
        return VehiclesRepository.VehicleRecallStatusOption.Open.name.equals(label, ignoreCase = true)
    }

    /**
     * An open recall shows the badge with the critical color; otherwise the badge is hidden.
     */
    fun updateRecallStatusView(context: Context, vehicle: VehicleQueryResult, button: MaterialButton) {
        button.isAllCaps = true
        if (shouldShowRecall(vehicle.recall)) {
            button.visibility = View.VISIBLE
            updateColorStatusBadge(context, R.color.tagColorCritical, button)
        } else {
            button.visibility = View.GONE
        }
    }

    fun updateArchivedStatusView(context: Context, vehicle: VehicleQueryResult, button: MaterialButton) {
        button.isAllCaps = true
        if (vehicle.isArchived) {
            button.visibility = View.VISIBLE
            updateColorStatusBadge(context, R.color.tagColorInfo, button)
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * Color is applied only when sold; a hidden badge keeps whatever colors it had.
     */
    fun updateSoldTagView(context: Context, vehicle: VehicleQueryResult, button: MaterialButton) {
        button.isAllCaps = true
        button.visibility = if (vehicle.isSold) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (vehicle.isSold) {
            updateColorStatusBadge(context, R.color.tagColorWarning, button)
        }
    }

    /**
     * vehicleHasNeedsApproval is evaluated twice, once for visibility and once for color, each
     * time walking all task groups.
     */
    fun updateNeedsApprovalTagView(context: Context, vehicle: VehicleQueryResult, button: MaterialButton) {
        button.isAllCaps = true
        button.visibility = if (vehicleHasNeedsApproval(vehicle)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (vehicleHasNeedsApproval(vehicle)) {
            updateColorStatusBadge(context, R.color.tagColorInfo, button)
        }
    }

    /**
     * For a task without line items, its needsApproval flag decides. For a task with line items,
     * isTaskNeedApprovalLineItem decides, and the flag is ignored. The walk stops at the first
     * matching task in group order.
     */
    fun vehicleHasNeedsApproval(vehicle: VehicleQueryResult): Boolean {
        var hasNeedApproval = false
        vehicle.reconPlan.reconTaskGroups.items.forEach { taskGroup ->
            taskGroup.reconTasks.items.forEach {
                if (it.lineItems == null) {
                    if (it.needsApproval == true) {
                        hasNeedApproval = true
                        // The return exits the whole function from inside the nested forEach
                        // lambdas because they are inline.
                        return hasNeedApproval
                    }
                } else {
                    if (it.isTaskNeedApprovalLineItem()) {
                        hasNeedApproval = true
                        return hasNeedApproval
                    }
                }
            }
        }
        return hasNeedApproval
    }

    // Returns the id of the first in progress, not declined task that needs approval, or an empty string
    fun vehicleHasInProgressNeedsApproval(vehicle: VehicleQueryResult): String {
        vehicle.reconPlan.reconTaskGroups.items.let { taskGroupList ->
            if (taskGroupList.size > 0) {
                taskGroupList.forEach { taskGroup ->
                    taskGroup.reconTasks.items.forEach { task ->
                        if (task.status == ReconTaskStatus.IN_PROGRESS && !task.declined!!) {
                            task.lineItems?.let { lineItemList ->
                                var hasPendingLineItem = false
                                // All line items are scanned even after a pending one is found;
                                // only whether one exists matters.
                                lineItemList.items.forEach {
                                    if (it.status == LineItemStatus.PENDING) {
                                        hasPendingLineItem = true
                                    }
                                }
                                if (hasPendingLineItem) {
                                    return task.id.toString()
                                }
                            } ?: run {
                                task.needsApproval.let { needsApproval ->
                                    if (needsApproval) {
                                        return task.id.toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ""
    }


    /**
     * Replaces every underscore, e.g. RETAIL_READY becomes RETAIL READY.
     */
    fun getValueWithoutUnderscore(value: String): String = value.replace('_', ' ')


    /**
     * Picks the stroke color from the status string, and the label color then follows from that
     * stroke color.
     */
    fun updateColorStatusBadgeBasedOnStatus(context: Context, value: String, button: MaterialButton) {
        val colorId = getReconStatusColorIdForTheList(value)
        updateColorStatusBadge(context, colorId, button)
    }

    /**
     * The stroke always uses colorId. The text uses the matching label color for the sold, info,
     * success, warning and critical tags. Any other color id is used for the text as well. Padding
     * is reset to the default dimension on all four sides.
     */
    private fun updateColorStatusBadge(context: Context, @ColorRes colorId: Int, button: MaterialButton) {
        var selectedColor = if (colorId == R.color.tagStrokeColorSold) {
            R.color.tagLabelStrokeColorSold
        } else {
            when (colorId) {
                R.color.tagColorInfo -> R.color.tagLabelColorInfo
                R.color.tagColorSuccess -> R.color.tagLabelColorSuccess
                R.color.tagColorWarning -> R.color.tagLabelColorWarning
                R.color.tagColorCritical -> R.color.tagLabelColorCritical
                else -> colorId
            }
        }
        button.setTextColor(ContextCompat.getColor(context, selectedColor))
        button.strokeColor = ContextCompat.getColorStateList(context, colorId)
        val padding = context.resources.getDimension(R.dimen.default_padding).toInt()
        button.setPadding(padding, padding, padding, padding)
    }

    /**
     * Sets text and stroke colors separately, with no mapping between them, and the same default
     * padding.
     */
    private fun updateColorStatusBadge(
        context: Context, @ColorRes colorTextId: Int, @ColorRes colorStrokeId: Int,
        button: MaterialButton
    ) {
        button.setTextColor(ContextCompat.getColor(context, colorTextId))
        button.strokeColor = ContextCompat.getColorStateList(context, colorStrokeId)
        val padding = context.resources.getDimension(R.dimen.default_padding).toInt()
        button.setPadding(padding, padding, padding, padding)
    }

    /**
     * Checks run in order and the first match wins. Retail-ready and completed use the success
     * color, while declined and an open-recall value use critical. Overdue is critical only while
     * the reconTaskCollapseMobile flag is on. Anything else falls back to the info color.
     */
    @ColorRes
    private fun getReconStatusColorIdForTheList(value: String) = when {
        value == ReconStatus.RETAIL_READY.value -> R.color.tagColorSuccess
        value == ReconTaskStatus.COMPLETED.value -> R.color.tagColorSuccess
        value == ReconTaskStatus.DECLINED.value -> R.color.tagColorCritical
        shouldShowRecall(value) -> R.color.tagColorCritical
        value == ReconTaskStatus.OVERDUE.value && LaunchDarklyHelper.reconTaskCollapseMobile -> R.color.tagColorCritical
        else -> R.color.tagColorInfo
    }

    /**
     * Blank or null counts as missing. With both colors missing, the mdash is shown. With only one
     * present, that one is shown. When they differ, it is base color then color in parentheses,
     * e.g. Blue (Navy). When equal, the base color is shown once.
     */
    fun getVehicleColorText(context: Context, vehicle: VehicleQueryResult): String {
        var color = ""
        when {
            vehicle.baseColor.isNullOrBlank() && vehicle.color.isNullOrBlank() -> {
                color = context.getString(R.string.exterior, context.getString(R.string.mdash))
            }
            vehicle.baseColor.isNullOrBlank() -> {
                color = context.getString(R.string.exterior, vehicle.color)
            }
            vehicle.color.isNullOrBlank() -> {
                color = context.getString(
                    R.string.exterior, vehicle.baseColor
                )
            }
            vehicle.baseColor != vehicle.color -> {
                color = context.getString(
                    R.string.exterior, vehicle.baseColor + " (" + vehicle.color + ")")
            }
            else ->{
                color = context.getString(R.string.exterior, vehicle.baseColor)
            }
        }
        return color
    }

    /**
     * False when the vehicle is archived, when its recon status is EXEMPT, or when the dealer
     * lacks TASKS_EDIT. A null dealer or null feature list counts as lacking it.
     */
    fun canAddTasks(vehicle: VehicleQueryResult, dealer: LoggedInDealer?): Boolean =
        !(vehicle.isArchived ||
                vehicle.reconStatus == ReconStatus.EXEMPT ||
                dealer?.features?.contains(ReconFeatures.TASKS_EDIT) != true)

    /**
     * Finds the task with the same id in the vehicle's recon plan and returns a converted copy
     * with the vehicle attached. Returns null when no id matches or when the plan, groups or items
     * are null.
     */
    fun getMatchingTaskFromVehicleQueryResultIfAny(
        task: ReconTaskQueryResult,
        vehicle: VehicleQueryResult
    ): ReconTaskQueryResult? {
        vehicle.reconPlan?.reconTaskGroups?.items?.forEach { taskGroup ->
            taskGroup.reconTasks?.items?.forEach { taskInGroup ->
                if (taskInGroup.id == task.id) {
                    val taskQueryResult = TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(taskInGroup)
                    // Fall back to the comment count of the given task when the grouped task has none
                    if (taskQueryResult.commentCount == null) {
                        taskQueryResult.commentCount = task.commentCount
                    }
                    // The attached vehicle has its tasks and recon plan cleared, so the task does
                    // not carry a copy of the whole task tree.
                    taskQueryResult.vehicle = getClonedVehicleWithoutTasks(vehicle)
                    return taskQueryResult
                }
            }
        }
        return null
    }

    /**
     * Serializes to JSON and parses it back, so fromJson builds a new object. Clearing tasks and
     * reconPlan then affects only the parsed result, not the vehicle passed in.
     */
    fun getClonedVehicleWithoutTasks(vehicle: VehicleQueryResult): VehicleQueryResult {
        val vehicleQueryResultString = GsonHelper.getGson().toJson(vehicle, VehicleQueryResult::class.java)
        val result = GsonHelper.getGson().fromJson(vehicleQueryResultString, VehicleQueryResult::class.java)
        result.tasks = null
        result.reconPlan = null
        return result
    }

    /**
     * With the approve-button flag on, the localized pending-approval string is uppercased in the
     * default locale. Otherwise the raw enum value of NEED_APPROVAL_LINE_ITEM is returned.
     */
    fun setNeedApprovalText(context: Context): String {
        return if (LaunchDarklyHelper.reconApproveButton) {
            context.getString(R.string.str_pending_approval).uppercase(Locale.getDefault())
        } else {
            ReconTaskStatus.NEED_APPROVAL_LINE_ITEM.value
        }
    }

    /**
     * The same flag switches the filter label between pending-approval and needs-approval strings,
     * with no case change.
     */
    fun setFilterNeedApproval(context: Context): String {
        return if (LaunchDarklyHelper.reconApproveButton) {
            context.getString(R.string.str_pending_approval)
        } else {
            context.getString(R.string.filter_task_progress_needs_approval)
        }
    }

}
