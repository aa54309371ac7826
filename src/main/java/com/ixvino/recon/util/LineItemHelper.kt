/*
 * Splits a recon task's line items into three display groups (needs approval, approved, declined),
 * binds those groups and their rows into view holders, and derives totals and count labels from
 * them. createGroupLineItem builds the groups. It appends a BOTTOM placeholder row to the first
 * group, and both bind methods treat group position 0 specially because of that row. Each row's
 * buttons and visibility depend on a TypeLineItem mode, which both bind methods force to
 * LineItemTDPCompleted when TaskHelper.isLineItemEditNotExist holds for the logged-in dealer. All
 * cost text goes through the one shared currencyFormatter. Other helpers write a fresh line item
 * result back into cached task and vehicle results.
 */
package com.ixvino.recon.util

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemChildrenViewHolder
import com.ixvino.recon.ui.lineitems.LineItemViewHolder
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.util.extensions.convertStringToOffsetDateTime

import java.text.NumberFormat
import java.time.Clock
import java.time.OffsetDateTime
import java.util.Locale
import java.util.UUID

object LineItemHelper {
    /**
     * Shared by every setCost call; it is set up once for US dollar formatting in the init block
     * below.
     */
    private var currencyFormatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

    init {
        // setCost expects at most two decimals, so a whole amount always ends in ".00" that it can
        // strip.
        currencyFormatter.maximumFractionDigits = 2
    }

    /**
     * Display mode for the line item screens. lineItemTypeForNonApproveRole picks LineItemTDP or
     * LineItemVDP by role, and the completed and edit-completed modes hide the approve and decline
     * controls.
     */
    enum class TypeLineItem {
        LineItemTDP,
        LineItemTDPCompleted,
        LineItemVDP,
        LineItemEditCompletedTask,
        LineItemEditCompletedTaskFromTaskScreen,
        LineItemCompleteTask,
        LineItemTDPCompleteTask
    }

    /**
     * A null list gives 0.0 and a null totalCost adds nothing, so the items 10.0, null and 5.5 sum
     * to 15.5.
     */
    fun getTotalCost(items: List<LineItemQueryResult>?): Double {
        var totalCost = 0.0
        if (items != null) {
            for (lineItem in items) {
                totalCost += lineItem.totalCost ?: 0.0
            }
        }
        return totalCost
    }

    /**
     * A null cost shows an mdash instead of setCost's empty-dollar fallback, so a missing price is
     * shown as a dash.
     */
    fun initData(view: LineItemChildrenViewHolder, item: LineItemQueryResult) {
        val context = view.itemView.context
        with(view) {
            titleItem.text = item.description
            partsItem.text = if (item.partsCost == null) {
                context.getString(R.string.mdash)
            } else {
                setCost(item.partsCost, context)
            }
            laborItem.text = if (item.laborCost == null) {
                context.getString(R.string.mdash)
            } else {
                setCost(item.laborCost, context)
            }
            totalCost.text = if (item.totalCost == null) {
                context.getString(R.string.mdash)
            } else {
                setCost(item.totalCost, context)
            }
        }
    }

    /**
     * Formats the value, then drops ".00" from whole amounts. For example, 1234.0 formats to
     * "$1,234.00", the last two characters are "00", and removing three characters leaves
     * "$1,234". 12.5 stays "$12.50". A null value returns the dollar_sign resource filled with an
     * empty string.
     */
    fun setCost(costValue: Double?, context: Context): String {
        costValue?.let {
            var price = currencyFormatter.format(costValue) ?: ""
            if (price.length > 3 && price.subSequence(price.length - 2, price.length).toString() == "00") {
                price = price.subSequence(0, price.length - 3).toString()
            }
            return price
        }
        return context.getString(R.string.dollar_sign, "")
    }

    /**
     * Each click reports the group and item positions to the callback, and a null callback turns
     * clicks into no-ops. Only LineItemTDP mode sets a request-estimate listener; other modes
     * leave btnAddEstimate's listener as it is.
     */
    private fun initAction(groupPosition: Int, itemPosition: Int, view: LineItemChildrenViewHolder, callback: LineItemChildrenAdapter.CallBack?, type: TypeLineItem) {
        view.btnApproval.setOnClickListener {
            callback?.approveItem(groupPosition, itemPosition)
        }
        view.btnDeclined.setOnClickListener {
            callback?.declinedItem(groupPosition, itemPosition)
        }
        view.btnOverflow.setOnClickListener {
            callback?.overflow(groupPosition, itemPosition)
        }
        when (type) {
            TypeLineItem.LineItemTDP -> {
                view.btnAddEstimate.setOnClickListener {
                    callback?.requestEstimate(groupPosition, itemPosition)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The button that matches the status gets the solid drawable and a white icon, and the other
     * keeps the gray border with the declined_lineItem tint. Any status other than APPROVED or
     * DECLINED, such as NONE or BOTTOM, styles both buttons as pending.
     */
    fun initViewAction(view: LineItemChildrenViewHolder, status: LineItemStatus, context: Context) {
        val drawablePending = getDrawableBackGround(LineItemStatus.PENDING, context)
        val drawableApprove = getDrawableBackGround(LineItemStatus.APPROVED, context)
        val drawableDecline = getDrawableBackGround(LineItemStatus.DECLINED, context)

        val colorPendingIcon = getColorIcon(LineItemStatus.PENDING)
        val colorApprovedIcon = getColorIcon(LineItemStatus.APPROVED)
        val colorDeclinedIcon = getColorIcon(LineItemStatus.DECLINED)

        when (status) {
            LineItemStatus.PENDING -> {
                view.btnApproval.background = drawablePending
                view.btnDeclined.background = drawablePending

                view.imgApproval.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
                view.imgDeclined.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
            }
            LineItemStatus.APPROVED -> {
                view.btnApproval.background = drawableApprove
                view.btnDeclined.background = drawablePending

                view.imgApproval.setColorFilter(ContextCompat.getColor(context, colorApprovedIcon))
                view.imgDeclined.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
            }
            LineItemStatus.DECLINED -> {
                view.btnApproval.background = drawablePending
                view.btnDeclined.background = drawableDecline

                view.imgApproval.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
                view.imgDeclined.setColorFilter(ContextCompat.getColor(context, colorDeclinedIcon))
            }
            else -> {
                view.btnApproval.background = drawablePending
                view.btnDeclined.background = drawablePending

                view.imgApproval.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
                view.imgDeclined.setColorFilter(ContextCompat.getColor(context, colorPendingIcon))
            }
        }
    }

    /**
     * Any status besides APPROVED and DECLINED falls back to the gray pending border.
     */
    fun getDrawableBackGround(status: LineItemStatus, context: Context): Drawable? {
        return when (status) {
            LineItemStatus.PENDING -> {
                // gray
                ContextCompat.getDrawable(context, R.drawable.rounded_border_gray)
            }
            LineItemStatus.APPROVED -> {
                // Green
                ContextCompat.getDrawable(context, R.drawable.rounded_border_solid_green)
            }
            LineItemStatus.DECLINED -> {
                // Red
                ContextCompat.getDrawable(context, R.drawable.rounded_border_solid_red)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.rounded_border_gray)
            }
        }
    }

    /**
     * Returns a color resource id, not a resolved color; callers pass it through
     * ContextCompat.getColor.
     */
    fun getColorIcon(status: LineItemStatus): Int {
        return when (status) {
            LineItemStatus.APPROVED -> {
                R.color.white
            }

            LineItemStatus.DECLINED -> {
                R.color.white
            }
            else -> {
                // Pending color icon
                R.color.declined_lineItem
            }
        }
    }

    // The first group always holds the bottom action row, so it counts as empty with one item
    fun isEmptyLineItem(lineItems: List<LineItemGroups>): Boolean {
        // An empty list counts as empty.
        if (lineItems.isEmpty()) {
            return true
        }
        // The labeled return moves on to the next group, while a plain return ends the function.
        // Group sizes [1,0,0] give true, [2,0,0] give false, and [1,1,0] give false.
        lineItems.forEachIndexed forEachItem@{ index, it ->
            val item = it.item
            if (index == 0) {
                if ((item?.size ?: 0) > 1) {
                    return false
                }
                return@forEachItem
            }
            if ((item?.size ?: 0) > 0) {
                return false
            }
        }
        return true
    }

    /**
     * A call with only the list resolves to the one-argument overload above, since Kotlin prefers
     * the candidate that needs no default values. With isTaskComplete true, the bottom row also
     * counts, so sizes [1,0,0] give false here.
     */
    fun isEmptyLineItem(lineItems: List<LineItemGroups>, isTaskComplete: Boolean = false): Boolean {
        if (lineItems.isEmpty()) {
            return true
        }
        if (!isTaskComplete) {
            return isEmptyLineItem(lineItems)
        }
        for (it in lineItems) {
            val item = it.item
            if ((item?.size ?: 0) > 0) {
                return false
            }
        }

        return true
    }

    /**
     * Binds one group header and attaches a new children adapter for it. Group position 0 must
     * have a non-null item list, because its size is read with !!.
     */
    fun bindViewLineItemGroups(getTypeItem: () -> TypeLineItem, itemGroup: LineItemGroups, view: LineItemViewHolder, position: Int, callbackChildren: LineItemChildrenAdapter.CallBack?, callbackItem: LineItemsAdapter.CallBack?, internalStorage: InternalStorage) {
        val context = view.itemView.context
        // The adapter still gets the original getTypeItem lambda below, so each child row applies
        // the same dealer override again on its own.
        var type = getTypeItem()
        if(TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)) {
            type = TypeLineItem.LineItemTDPCompleted
        }
        // Group 0 always carries the bottom row, so a size of 1 or less means it has no real
        // items. An expanded group with no items shows viewGroup, an expanded group with items
        // hides it, and a collapsed group always shows it.
        if (position == 0) {
            view.viewGroup.visibility = if (itemGroup.isExpand && itemGroup.item!!.size <= 1)
                VISIBLE
            else if (itemGroup.isExpand) {
                GONE
            } else {
                VISIBLE
            }
        } else {
            view.viewGroup.visibility = if (itemGroup.isExpand && itemGroup.item!!.size <= 0)
                VISIBLE
            else if (itemGroup.isExpand) {
                GONE
            } else {
                VISIBLE
            }
        }
        with(view) {
            // Only the approved and declined groups have an empty-state message; the
            // needs-approval group gets an empty label.
            tvNoItem.text = when (itemGroup.typeGroup) {
                LineItemStatus.APPROVED -> {
                    context.getString(R.string.label_no_approved_line_item)
                }

                LineItemStatus.DECLINED -> {
                    context.getString(R.string.label_no_declined_line_item)
                }
                else -> ""
            }
            // isEmptyItemLineItems is false for the needs-approval group, so when expanded that
            // group always shows its list, even if the list holds only the bottom row.
            tvNoItem.visibility = if (itemGroup.isExpand && isEmptyItemLineItems(itemGroup)) VISIBLE else GONE
            rvItem.visibility = if (itemGroup.isExpand && !isEmptyItemLineItems(itemGroup)) VISIBLE else GONE
        }
        val adapter = itemGroup.item?.let { item -> LineItemChildrenAdapter(getTypeItem, position, callbackChildren, item, internalStorage) }
        adapter?.apply {
            view.rvItem.adapter = this
        }

        // In TDP and VDP modes the bottom row is left out of group 0's count, so three real items
        // plus the bottom row show "3". Other modes count every entry, so the same group shows
        // "4".
        var count = if (type == TypeLineItem.LineItemTDP || type == TypeLineItem.LineItemVDP) {
            if (position == 0) itemGroup.item!!.size - 1 else itemGroup.item?.size
        } else {
            itemGroup.item?.size
        }

        view.title.text = context.getString(R.string.title_group_item, itemGroup.titleGroup.toString(), count.toString())
        view.totalCost.text = setCost(getTotalCost(itemGroup.item), context)

        // The row and the arrow both run the same toggle. The callback fires only when the arrow
        // animation ends, not when it is tapped.
        view.itemView.setOnClickListener {
            animationOnClickItem(context, itemGroup, position, view, callbackItem)
        }
        view.collapse.setImageResource(getDrawableAction(itemGroup.isExpand))
        view.collapse.setOnClickListener {
            animationOnClickItem(context, itemGroup, position, view, callbackItem)
        }

        // For edit completed task
        if (
            type == TypeLineItem.LineItemEditCompletedTask ||
            type == TypeLineItem.LineItemEditCompletedTaskFromTaskScreen ||
            type == TypeLineItem.LineItemCompleteTask ||
            type == TypeLineItem.LineItemTDPCompleteTask ||
            type == TypeLineItem.LineItemTDPCompleted
        ) {
            // These modes hide viewGroup whatever the expand checks above decided.
            view.viewGroup.visibility = GONE
        }
    }

    /**
     * True only for an approved or declined group whose list is non-null and empty; a null list or
     * any other group type gives false.
     */
    fun isEmptyItemLineItems(item: LineItemGroups): Boolean {
        if (item.typeGroup == LineItemStatus.DECLINED || item.typeGroup == LineItemStatus.APPROVED) {
            if (item.item?.isEmpty() == true) {
                return true
            }
        }
        return false
    }

    internal fun animationOnClickItem(context: Context, itemGroup: LineItemGroups, position: Int, view: LineItemViewHolder, callbackItem: LineItemsAdapter.CallBack?) {
        // The animation is picked from the current isExpand, before the callback has a chance to
        // change it.
        val animation = if (itemGroup.isExpand.not()) {
            AnimationUtils.loadAnimation(context, R.anim.right_to_bottom)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.bottom_to_right)
        }
        view.collapse.startAnimation(animation)
        // The listener is added right after startAnimation; the view begins the animation on its
        // next draw, so onAnimationEnd still reaches it.
        animation?.apply {
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    callbackItem?.onClickItem(position)
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }

            })
        }
    }

    fun bindViewLineItemChildren(
        getTypeItem: () -> TypeLineItem,
        item: LineItemQueryResult,
        view: LineItemChildrenViewHolder,
        positionItem: Int,
        positionGroup: Int,
        items: List<LineItemQueryResult>,
        callback: LineItemChildrenAdapter.CallBack?,
        internalStorage: InternalStorage?
    ) {
        // Binds one child row. The order matters: first the row content, then the per-mode
        // overrides, then setCostVisible, and each later step can overwrite visibility set by an
        // earlier one.
        var type = getTypeItem()
        if(TaskHelper.isLineItemEditNotExist(internalStorage?.loggedInDealer)) {
            type = TypeLineItem.LineItemTDPCompleted
        }
        val context = view.itemView.context
        // Stays true only for regular rows in group 0. It tells setCostVisible whether to offer
        // the estimate prompt and to manage the approve and decline buttons.
        var isFromNeedApproval = false
        when {
            positionGroup == 0 -> {
                with(item.status) {
                    // In editable modes the BOTTOM placeholder becomes the action row with
                    // approve-all and add-line-item buttons. In completed modes even that
                    // placeholder is bound as an ordinary row.
                    if (this != LineItemStatus.BOTTOM ||
                        type == TypeLineItem.LineItemEditCompletedTask ||
                        type == TypeLineItem.LineItemEditCompletedTaskFromTaskScreen ||
                        type == TypeLineItem.LineItemCompleteTask ||
                        type == TypeLineItem.LineItemTDPCompleteTask ||
                        type == TypeLineItem.LineItemTDPCompleted
                    ) {
                        isFromNeedApproval = true
                        view.lineItemBottom.visibility = GONE
                        view.lineItem.visibility = VISIBLE
                        view.tvErrorTotal.visibility = if (item.approvedExceed == true) VISIBLE else GONE
                        initData(view, item)
                        initViewAction(view, item.status, context)
                        initAction(positionGroup, positionItem, view, callback, type)
                    } else {
                        // items is the whole group list, so approve-all depends on its eligible
                        // siblings and not on this row.
                        view.approvedAllLayout.visibility = if (isVisibleApproveAll(items)) VISIBLE else GONE
                        view.lineItemBottom.visibility = VISIBLE
                        view.tvErrorTotal.visibility = GONE
                        view.lineItem.visibility = GONE
                        view.tvErrorApproveAll.visibility = if (item.approvedExceed == true) VISIBLE else GONE
                        view.btnApproveAll.setOnClickListener {
                            return@setOnClickListener callback?.approveAllItem() ?: Unit
                        }

                        view.btnAddLineItem.setOnClickListener {
                            return@setOnClickListener callback?.addLineItem() ?: Unit
                        }
                    }
                }
            }
            else -> {
                // Rows in the approved and declined groups always render as ordinary rows and
                // leave isFromNeedApproval false.
                view.lineItemBottom.visibility = GONE
                view.lineItem.visibility = VISIBLE
                view.tvErrorTotal.visibility = if (item.approvedExceed == true) VISIBLE else GONE
                initData(view, item)
                initViewAction(view, item.status, context)
                initAction(positionGroup, positionItem, view, callback, type)
            }
        }
        // Per-mode overrides that run after the row content is bound.
        when (type) {
            TypeLineItem.LineItemTDP -> {
                hideApprovalAction(view)
                view.btnAddLineItem.text = context.getString(R.string.request_line_item_plus)
                if (item.status == LineItemStatus.APPROVED || item.status == LineItemStatus.DECLINED) {
                    // For rows in other statuses, btnOverflow keeps whatever visibility it already
                    // had.
                    view.btnOverflow.visibility = if (!TaskHelper.isApproveRole(internalStorage?.loggedInDealer)) GONE else VISIBLE
                }
            }
            TypeLineItem.LineItemEditCompletedTask, TypeLineItem.LineItemEditCompletedTaskFromTaskScreen, TypeLineItem.LineItemCompleteTask -> {
                hideApprovalAction(view)
                view.lineItemBottom.visibility = GONE
                view.btnOverflow.visibility = if (!TaskHelper.isApproveRole(internalStorage?.loggedInDealer)) GONE else VISIBLE
            }
            // The dealer override above also lands here. Overflow then shows only for
            // LineItemTDPCompleteTask with the approve role, as isEditOnCompleteTask checks.
            TypeLineItem.LineItemTDPCompleted, TypeLineItem.LineItemTDPCompleteTask -> {
                hideApprovalAction(view)
                view.btnAddLineItem.visibility = GONE
                view.btnOverflow.visibility = if (!isEditOnCompleteTask(type, internalStorage)) GONE else VISIBLE
            }
            else -> {
                // VDP mode shows both buttons here, but setCostVisible may still make them
                // invisible when the row has no estimate.
                view.btnDeclined.visibility = VISIBLE
                view.btnApproval.visibility = VISIBLE
                view.btnOverflow.visibility = if (!TaskHelper.isApproveRole(internalStorage?.loggedInDealer)) GONE else VISIBLE
                view.btnAddLineItem.text = context.getString(R.string.add_line_item_plus)
            }
        }
        if(TaskHelper.isLineItemEditNotExist(internalStorage?.loggedInDealer)) {
            view.btnAddLineItem.visibility = GONE
            hideApprovalAction(view)
        }
        // Runs last, so its visibility choices for the approve and decline buttons win over the
        // ones set above.
        setCostVisible(item, view, context, type, isFromNeedApproval)
    }

    private fun isEditOnCompleteTask(type: TypeLineItem, internalStorage: InternalStorage?) = type == TypeLineItem.LineItemTDPCompleteTask && TaskHelper.isApproveRole(internalStorage?.loggedInDealer)

    /**
     * Counts NONE or PENDING rows that have a totalCost, and two or more are needed. PENDING 10,
     * NONE null and PENDING 5 give 2, so the result is true. BOTTOM rows never count.
     */
    fun isVisibleApproveAll(items: List<LineItemQueryResult>): Boolean {
        return items.filter {
            it.status == LineItemStatus.NONE && it.totalCost != null ||
                    it.status == LineItemStatus.PENDING && it.totalCost != null
        }.size >= 2
    }

    /**
     * Uses GONE, so these controls take no space, unlike the INVISIBLE used in setCostVisible.
     */
    fun hideApprovalAction(view: LineItemChildrenViewHolder) {
        view.approvedAllLayout.visibility = GONE
        view.btnDeclined.visibility = GONE
        view.btnApproval.visibility = GONE
    }

    fun setRequireTitle(title: String, textView: TextView, context: Context) {
        // Sets the plain title first, then appends the required-field star colored documentRed.
        val rawString: Spannable = SpannableString(title)
        rawString.setSpan(null, 0, rawString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = rawString

        val asteriskString: Spannable = SpannableString(context.getString(R.string.type_star_input))
        asteriskString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.documentRed)), 0,
            asteriskString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.append(asteriskString)
    }

    /**
     * Returns exactly three groups in a fixed order: needs approval, approved, declined. The bind
     * methods depend on needs approval being at index 0.
     */
    fun createGroupLineItem(lineItemResult: LineItemQueryResultListQueryResult?, context: Context, withoutItemDeleted: Boolean = true): ArrayList<LineItemGroups> {
        val otherList = arrayListOf<LineItemQueryResult>()
        val declinedList = arrayListOf<LineItemQueryResult>()
        val approvedList = arrayListOf<LineItemQueryResult>()
        // When withoutItemDeleted is set, rows marked REMOVE are dropped. filter returns a new
        // list, so clearing lineItemResult.items below does not empty it.
        val originalList = lineItemResult?.items?.filter { item -> if (withoutItemDeleted) item.patchOperation != PatchOperation.REMOVE else true }
        // Any status other than DECLINED or APPROVED, including NONE and PENDING, goes to the
        // needs-approval list.
        originalList?.forEach { lineItem ->
            when (lineItem.status) {
                LineItemStatus.DECLINED -> {
                    declinedList.add(lineItem)
                }
                LineItemStatus.APPROVED -> {
                    approvedList.add(lineItem)
                }
                else -> {
                    otherList.add(lineItem)
                }
            }
        }
        // Each list is ordered by the date field that fits its group: created, approved or
        // declined.
        if (otherList.size > 1) {
            otherList.sortBy { item -> item.createdOn.convertStringToOffsetDateTime() }
        }
        if (approvedList.size > 1) {
            approvedList.sortBy { item -> item.approvedOn.convertStringToOffsetDateTime() }
        }
        if (declinedList.size > 1) {
            declinedList.sortBy { item -> item.declinedOn.convertStringToOffsetDateTime() }
        }

        // Rewrites the caller's result in place in the order other, approved, declined. With
        // withoutItemDeleted, REMOVE rows are also removed from it. For example, approved A,
        // pending B, declined C and a pending REMOVE row D become [B, A, C].
        lineItemResult?.items?.clear()
        lineItemResult?.items?.addAll(otherList)
        lineItemResult?.items?.addAll(approvedList)
        lineItemResult?.items?.addAll(declinedList)

        // The placeholder is added after the write-back, so it appears only in the needs-approval
        // group and never in lineItemResult.items.
        val bottomItem = LineItemQueryResult()
        bottomItem.status = LineItemStatus.BOTTOM
        otherList.add(bottomItem)

        val needsApprovalGroup = LineItemGroups(titleGroup = context.getString(R.string.str_needs_approval))
        needsApprovalGroup.item = otherList
        needsApprovalGroup.typeGroup = LineItemStatus.NONE

        val approvedGroup = LineItemGroups(titleGroup = context.getString(R.string.str_approved))
        approvedGroup.item = approvedList
        approvedGroup.typeGroup = LineItemStatus.APPROVED

        val declinedGroup = LineItemGroups(titleGroup = context.getString(R.string.str_declined))
        declinedGroup.item = declinedList
        declinedGroup.typeGroup = LineItemStatus.DECLINED

        return arrayListOf(needsApprovalGroup, approvedGroup, declinedGroup)
    }

    /**
     * Rows outside the needs-approval group always show costs and return early, so their approve
     * and decline buttons keep the visibility set earlier.
     */
    private fun setCostVisible(item: LineItemQueryResult, view: LineItemChildrenViewHolder, context: Context, type: TypeLineItem, isFromNeedApproval: Boolean) {
        if (!isFromNeedApproval) {
            view.lnCostGroup.visibility = VISIBLE
            view.lnEstimateGroup.visibility = GONE
            return
        }
        // A null totalCost means the row still needs an estimate.
        val isNeedEstimate = item.totalCost == null

        view.lnCostGroup.visibility = if (isNeedEstimate) GONE else VISIBLE
        view.lnEstimateGroup.visibility = if (isNeedEstimate) VISIBLE else GONE

        if (isNeedEstimate) {
            // INVISIBLE keeps the buttons' space, so the row layout does not shift when the
            // estimate prompt is shown.
            view.btnDeclined.visibility = View.INVISIBLE
            view.btnApproval.visibility = View.INVISIBLE

            // In TDP mode the red text acts as the request-estimate action wired in initAction.
            // Other modes show a blue, bold-italic "needs estimate" notice.
            if (type == TypeLineItem.LineItemTDP) {
                val needEstimateSpan: Spannable = SpannableString(context.getString(R.string.str_add_estimate))
                needEstimateSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.documentRed)), 0, needEstimateSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.btnAddEstimate.text = needEstimateSpan
            } else {
                val needEstimateSpan: Spannable = SpannableString(context.getString(R.string.str_needs_estimate))
                needEstimateSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlightBlue)), 0, needEstimateSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.btnAddEstimate.text = needEstimateSpan
                view.btnAddEstimate.setTypeface(null, Typeface.BOLD_ITALIC)
            }
        } else if (type != TypeLineItem.LineItemTDP && type != TypeLineItem.LineItemTDPCompleted) {
            view.btnDeclined.visibility = VISIBLE
            view.btnApproval.visibility = VISIBLE
        } else {
            view.btnDeclined.visibility = View.INVISIBLE
            view.btnApproval.visibility = View.INVISIBLE
        }

        // Completed and edit-completed modes remove the buttons entirely, which overrides every
        // choice above.
        if (
            type == TypeLineItem.LineItemEditCompletedTask ||
            type == TypeLineItem.LineItemEditCompletedTaskFromTaskScreen ||
            type == TypeLineItem.LineItemCompleteTask ||
            type == TypeLineItem.LineItemTDPCompleteTask ||
            type == TypeLineItem.LineItemTDPCompleted
        ) {
            view.btnDeclined.visibility = GONE
            view.btnApproval.visibility = GONE
        }
    }

    /**
     * Update line item to vehicle result
     **/
    fun updateLineItemToVehicleResult(lineItemResult: LineItemQueryResultListQueryResult?, taskId: UUID?, vehicleQueryResult: VehicleQueryResult?) {
        // Update task vehicle result if any
        var taskNeedUpdate: ReconTaskSimpleQueryResult? = null
        // Walks every task group in the vehicle's recon plan and keeps the last task whose id
        // equals taskId. A null taskId matches nothing, so nothing is updated.
        vehicleQueryResult?.let { vehicle ->
            vehicle.reconPlan?.let { plan ->
                plan.reconTaskGroups?.let { reconTaskGroup ->
                    reconTaskGroup.items?.forEach { reconTaskGroup ->
                        reconTaskGroup.reconTasks?.let { reconTasks ->
                            reconTasks.items?.find { item -> item?.id == taskId && taskId != null }?.let { taskSimpleQueryResult ->
                                taskNeedUpdate = taskSimpleQueryResult
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some task matched.
        taskNeedUpdate?.apply {
            this.lineItems = lineItemResult
        }
    }

    /**
     * Updates the matching task in the list and the separately held task when its id matches. A
     * null taskId leaves both as they are.
     */
    fun updateLineItemToTaskList(lineItemResult: LineItemQueryResultListQueryResult?, taskId: UUID?, taskNeedUpdate: ReconTaskQueryResult?, taskQueryResult: ReconTaskQueryResultListQueryResult?) {
        taskQueryResult?.apply {
            items?.find { item -> item.id == taskId && taskId != null }?.let { reconTaskQueryResult ->
                reconTaskQueryResult.lineItems = lineItemResult
            }
        }
        if (taskNeedUpdate != null && taskNeedUpdate.id == taskId && taskId != null) {
            taskNeedUpdate.lineItems = lineItemResult
        }
    }

    fun lineItemTypeForNonApproveRole(internalStorage: InternalStorage): TypeLineItem {
        // Users without the approve role get LineItemTDP, and approvers get LineItemVDP.
        return if (!TaskHelper.isApproveRole(internalStorage.loggedInDealer)) {
            TypeLineItem.LineItemTDP
        } else {
            TypeLineItem.LineItemVDP
        }
    }

    fun getTotalCostByTypeLineItemGroup(lineItemGroups: List<LineItemGroups>?, type: LineItemStatus): Double {
        // Returns the total of the first group with a matching typeGroup, or 0.0 when none matches
        // or the list is null.
        lineItemGroups?.forEach {
            if (it.typeGroup == type) {
                return getTotalCost(it.item)
            }
        }
        return 0.0
    }

    fun validateApproved(lineItemGroups: List<LineItemGroups>?, cost: Double): Boolean {
        // True means the approved total plus the new cost would go over the limit. The check is
        // strict: if the limit were 1000, an approved total of 900 plus 100 would still return
        // false.
        return getTotalCostByTypeLineItemGroup(lineItemGroups, LineItemStatus.APPROVED) + cost > Const.MAX_TOTAL_COST_APPROVED_LINE_ITEM
    }

    fun getDateActionLineItem(): String {
        // Both branches return the current UTC time as ISO-8601 text. The ThreeTen backport is
        // used below API 26, where java.time is not available.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OffsetDateTime.now(Clock.systemUTC()).toString()
        } else {
            org.threeten.bp.OffsetDateTime.now(org.threeten.bp.Clock.systemUTC()).toString()
        }
    }

    fun getValueCountLineItem(task: ReconTaskQueryResult, context: Context): String {
        // A null or empty line item list shows an mdash instead of counts.
        if (task.lineItems == null || task.lineItems!!.items.size == 0) {
            return context.getString(R.string.label_line_items, context.getString(R.string.mdash))
        }
        val countApproval = TaskHelper.countLineItemsByType(task, LineItemStatus.APPROVED, true)
        val countNeedApproval = TaskHelper.countLineItemsNeedApproval(task, true)
        // The needs-approval phrase uses a plural resource, so the wording follows the count.
        val needApprovedCountString = when {
            countNeedApproval > 0 -> {
                context.resources.getQuantityString(R.plurals.needs_approval_count, countNeedApproval, countNeedApproval)
            }
            else -> {
                ""
            }
        }

        val approvedCountString = when {
            countApproval > 0 -> {
                context.getString(R.string.approval_count, countApproval.toString())
            }
            else -> {
                context.getString(R.string.empty)
            }
        }
        // When both phrases are present they are combined with label_line_items_both. When only
        // one is present it fills label_line_items, and when neither is, an mdash is used.
        return when {
            needApprovedCountString.isEmpty() && approvedCountString.isEmpty() -> {
                context.getString(R.string.label_line_items, context.getString(R.string.mdash))
            }
            needApprovedCountString.isNotEmpty() && approvedCountString.isEmpty() -> {
                context.getString(R.string.label_line_items, needApprovedCountString)
            }
            needApprovedCountString.isEmpty() && approvedCountString.isNotEmpty() -> {
                context.getString(R.string.label_line_items, approvedCountString)
            }
            else -> {
                context.getString(R.string.label_line_items_both, needApprovedCountString, approvedCountString)
            }
        }
    }

    fun displayLineItems(task: ReconTaskQueryResult, context: Context, view: TextView) {
        view.text = getValueCountLineItem(task, context)
    }

    /**
     * Returns a drawable resource id: a down arrow when expanded, a right arrow when collapsed.
     */
    fun getDrawableAction(isExpanded: Boolean) = if (isExpanded) R.drawable.ic_keyboard_arrow_down else R.drawable.ic_keyboard_arrow_right
}
