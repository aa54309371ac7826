/*
 * Drives a two-level sort-and-filter list in which each group is a SortAndFilter entry. Its
 * children come from one of several lists, chosen by the group's typeSortAndFilter: groups,
 * assignees, task types, enabled sort options or statuses. getChildrenCount, getChild and
 * getChildView all branch on that same type, so a child's count, lookup and binder always agree.
 * Clicks change the shared SortAndFilter models in place (isCheck, isIsDefault, isExpand, current
 * sort types) and call notifyDataSetChanged so headers and check marks are recomputed from the
 * models. Each click then calls the Listener, and the host reads the edited list back through
 * getListData.
 */
package com.ixvino.recon.ui.filter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.data.model.ParentAssignedCustom
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.SortModel
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.ReconTasksRepository.ReconTaskSortAndFilterOption
import com.ixvino.recon.repository.ReconTasksRepository.TaskSortByTimeOption
import com.ixvino.recon.repository.ReconTasksRepository.TaskStateFilterOption
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.repository.VehiclesRepository.VehicleReconStatusFilterOption
import com.ixvino.recon.repository.VehiclesRepository.VehicleReconTypeSortAndFilterOption
import com.ixvino.recon.ui.view.FilterTypeButton
import com.ixvino.recon.util.FilterHelper

/**
 * The adapter edits expandableListDetail in place rather than copying it. typeScreen is compared
 * with VehiclesRepository.TypeScreen nameIds so that the in-progress cascade runs only on the
 * vehicle list screen and the completed-date sort rule only on the task list screen.
 */
class SortAndFilterListAdapter(
    private val callback: Listener,
    private val context: Context?,
    private var expandableListDetail: ArrayList<SortAndFilter>?,
    private val typeScreen: Int
) : BaseExpandableListAdapter() {

    /**
     * The host implements this so it can re-evaluate its Apply button after any toggle, sort
     * choice or nested item click made in this adapter.
     */
    interface Listener {
        fun updateStatusButtonApply()
    }

    /**
     * Must pick the same list that getChildrenCount sizes for the group's type, or positions would
     * point into the wrong list. Sort groups index into only the enabled SortModels: with sortList
     * [A, B(disabled), C], position 1 returns C. Positions past the end yield null through
     * getOrNull.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any? {
        val filter = expandableListDetail?.getOrNull(listPosition)
        return when (filter?.typeSortAndFilter) {
            ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId ->
                filter?.listGroup?.getOrNull(expandedListPosition)

            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId ->
                filter?.listAssigneeTo?.getOrNull(expandedListPosition)

            ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId ->
                filter?.listTaskType?.getOrNull(expandedListPosition)

            // Both the vehicle and the task SORT_BY ids lead to the same enabled-only lookup; when
            // is takes the first branch that matches.
            VehicleReconTypeSortAndFilterOption.SORT_BY.nameId ->
                filter?.sortList?.filter { it.isEnable }?.toTypedArray()?.getOrNull(expandedListPosition)
            ReconTaskSortAndFilterOption.SORT_BY.nameId -> filter?.sortList?.filter { it.isEnable }?.toTypedArray()?.getOrNull(expandedListPosition)
            else -> filter?.listStatus?.getOrNull(expandedListPosition)
        }
    }

    /**
     * Child ids are just positions, which is consistent with hasStableIds returning false.
     */
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int, expandedListPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        // A reused convertView keeps whatever visibility, text and listeners it had before, so
        // each binder below resets both content sections and installs fresh click listeners.
        val mView: View = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.list_item, parent, false)

        val childrenName = mView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem)
        val child: Any? = getChild(listPosition, expandedListPosition)
        // The check-mark drawable is chosen before the type-specific binders run; those binders
        // then set the checked state that selects between its two states.
        setDrawableCheckBox(mView, child, listPosition)
        // Only RECON_PLAN_PROGRESS status items show the padding view, which indents them beneath
        // the in-progress status; every other child hides it, including non-SortAndFilter
        // children.
        if (child is SortAndFilter)
            mView.findViewById<View>(R.id.paddingView).visibility =
                when (child.typeOfQuery) {
                    TypeOfQuery.RECON_PLAN_PROGRESS -> View.VISIBLE
                    else -> View.GONE
                }
        else
            mView.findViewById<View>(R.id.paddingView).visibility = View.GONE

        // Dispatches on the group's type. Each cast assumes the child came from the list that
        // getChild picked for that same type.
        when (expandableListDetail?.get(listPosition)?.typeSortAndFilter) {
            ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> {
                bindDataAssignedUser(
                    mView,
                    child as ParentAssignedCustom,
                    ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId
                )
            }

            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> {
                // The LaunchDarklyHelper.reconInternalGroups flag picks the expandable assignee
                // layout with nested items; otherwise a flat single-row checkbox is used.
                if (LaunchDarklyHelper.reconInternalGroups) {
                    bindDataAssignedUser(
                        mView,
                        child as ParentAssignedCustom,
                        ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId
                    )
                } else {
                    bindDataAssigneeTo(mView, child as ParentAssignedCustom, childrenName)
                }
            }

            ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> {
                bindDataTaskType(mView, child as ReconTaskTypeQueryResult, childrenName)
            }

            VehicleReconTypeSortAndFilterOption.SORT_BY.nameId -> {
                val group = getGroup(listPosition) as? SortAndFilter
                bindDataSort(mView, child as? SortModel, group)
            }

            ReconTaskSortAndFilterOption.SORT_BY.nameId -> {
                val group = getGroup(listPosition) as? SortAndFilter
                bindDataSort(mView, child as? SortModel, group)
            }

            else -> {
                bindDataView(mView, child as SortAndFilter, childrenName)
            }
        }
        return mView
    }

    /**
     * Shows the sort section, hides the filter section, and rebuilds one FilterTypeButton per sort
     * type listed in the SortModel. With a null SortModel or group, only the label is set and no
     * buttons are created.
     */
    private fun bindDataSort(contentView: View, children: SortModel?, parentSort: SortAndFilter?) {
        val contextLet = contentView.context

        contentView.findViewById<LinearLayout>(R.id.lnContentFilter).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.lnContentSort).visibility = View.VISIBLE
        val tvLabelSort = contentView.findViewById<AppCompatTextView>(R.id.tvLabelSort)
        tvLabelSort.text = children?.title
        if (children != null && parentSort != null) {
            val groupSortLayout = contentView.findViewById<LinearLayout>(R.id.groupSortButton)
            // A reused row may still hold buttons from an earlier bind; clearing them keeps the
            // loop's getChildAt(index) aligned with the button it has just inflated.
            groupSortLayout.removeAllViews()
            children.listSortTypeVehicle.forEachIndexed { index, type ->

                LayoutInflater.from(contextLet)
                    .inflate(com.ixvino.recon.R.layout.button_sort, groupSortLayout, true)

                // inflate with attachToRoot true returns the parent rather than the new button, so
                // the button is fetched back by its index.
                val filterButton = groupSortLayout.getChildAt(index) as FilterTypeButton
                // A button is highlighted when its type equals the group's stored choice, so after
                // notifyDataSetChanged the highlight moves to the newly clicked button.
                filterButton.isChoose = parentSort.currentSortTypeVehicle == type
                filterButton.sortTypeVehicle = type
                filterButton.text = contextLet.getString(type.nameId)
                filterButton.setOnClickListener {
                    // valid trang thai được chọn
                    val filterTypeButton = it as FilterTypeButton
                    // The choice is kept on the group model, not on the button, so it survives
                    // view reuse and is what getListData hands back to the host.
                    parentSort.currentSortTypeVehicle = filterTypeButton.sortTypeVehicle
                    // đổi màu cho lựa chọn
                    notifyDataSetChanged()

                    callback.updateStatusButtonApply()
                }

            }
            // The task sort types follow the same pattern as the vehicle loop, but read and write
            // currentSortTypeTask instead.
            children.listSortTypeTask.forEachIndexed { index, type ->

                LayoutInflater.from(contextLet)
                    .inflate(com.ixvino.recon.R.layout.button_sort, groupSortLayout, true)

                val filterButton = groupSortLayout.getChildAt(index) as FilterTypeButton
                filterButton.isChoose = parentSort.currentSortTypeTask == type
                filterButton.sortTypeTask = type
                filterButton.text = contextLet.getString(type.nameId)
                filterButton.setOnClickListener {
                    // valid trang thai được chọn
                    val filterTypeButton = it as FilterTypeButton
                    parentSort.currentSortTypeTask = filterTypeButton.sortTypeTask
                    // đổi màu cho lựa chọn
                    notifyDataSetChanged()

                    callback.updateStatusButtonApply()
                }

            }
        }
    }

    /**
     * Binds a flat assignee row with no nested list. The collapse arrow and the RecyclerView are
     * hidden because a reused view may have shown them for an expandable row.
     */
    private fun bindDataAssigneeTo(
        contentView: View,
        children: ParentAssignedCustom,
        childrenName: AppCompatCheckedTextView,
    ) {
        contentView.findViewById<LinearLayout>(R.id.lnContentFilter).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.lnContentSort).visibility = View.GONE
        contentView.findViewById<AppCompatImageView>(R.id.collapse).visibility = View.GONE
        contentView.findViewById<RecyclerView>(R.id.recyclerOption).visibility = View.GONE
        // The name is prefixed with a space, and the text colour follows isCheck.
        childrenName.text = " ${children.userQueryResult?.fullName}"
        childrenName.isChecked = children.isCheck
        childrenName.setTextColor(
            ContextCompat.getColor(
                contentView.context,
                if (children.isCheck) R.color.sortFiltersSelected else R.color.documentNavyBlue
            )
        )
        // The click toggles the view first and then copies its checked state into the model.
        // updateStatusButtonApply runs even when the view is not a CheckedTextView.
        childrenName.setOnClickListener {
            if (it is CheckedTextView) {
                it.toggle()
                children.isCheck = it.isChecked
                notifyDataSetChanged()
            }
            callback.updateStatusButtonApply()
        }

    }

    /**
     * Binds an expandable assignee row. The name turns selected-coloured when the row has no
     * nested items and is checked, or when it has nested items and
     * FilterHelper.checkMemberSelected returns more than zero. A row whose nested items give a
     * result of zero stays navy even if isCheck is true.
     */
    private fun bindDataAssignedUser(contentView: View, children: ParentAssignedCustom, type: Int) {
        contentView.findViewById<LinearLayout>(R.id.lnContentFilter).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.lnContentSort).visibility = View.GONE
        val childrenName = contentView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem)
        childrenName.text = children.userQueryResult?.fullName
        val contextLet = contentView.context
        val colorsChild =
            if (children.optionalItem.isNullOrEmpty() || FilterHelper.checkMemberSelected(children) <= 0)
                if (children.isCheck) {
                    if (children.optionalItem.isNullOrEmpty()) {
                        R.color.sortFiltersSelected
                    } else {
                        R.color.documentNavyBlue
                    }
                } else {
                    R.color.documentNavyBlue
                }
            else {
                R.color.sortFiltersSelected
            }

        val color = ContextCompat.getColor(contextLet, colorsChild)
        contentView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).setTextColor(color)

        // A non-null optionalItem, even an empty one, gets the nested list and the collapse arrow.
        // With null, the arrow is INVISIBLE rather than GONE, so it still takes its layout space.
        if (children.optionalItem != null) {
            bindDataGroupAssignedInternal(contentView, children, type)
            contentView.findViewById<RecyclerView>(R.id.recyclerOption).visibility =
                if (children.isExpand) View.VISIBLE else View.GONE
            contentView.findViewById<AppCompatImageView>(R.id.collapse).visibility = View.VISIBLE
            contentView.findViewById<AppCompatImageView>(R.id.collapse)
                .setImageResource(getDrawableAction(children.isExpand))

            // The arrow only flips isExpand on the model; the redraw that follows sets the
            // RecyclerView visibility and arrow icon from that flag.
            contentView.findViewById<AppCompatImageView>(R.id.collapse).setOnClickListener {
                children.isExpand = !children.isExpand
                notifyDataSetChanged()
            }
        } else {
            contentView.findViewById<AppCompatImageView>(R.id.collapse).visibility = View.INVISIBLE
            contentView.findViewById<RecyclerView>(R.id.recyclerOption).visibility = View.GONE
        }

        // Clicking the name toggles the row and cascades the new state. Under GROUP_ASSIGNEE, the
        // unassigned-all row is handed to FilterHelper.selectAllUnassigned. Other rows first apply
        // the lone-first-entry rule and then copy the state to every nested item. Example: with
        // entries [E0, E1, E2] where E0 and E1 are checked, unchecking E1 leaves only E0, so E0 is
        // cleared too and the group ends with nothing selected.
        contentView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).setOnClickListener {
            if (it is CheckedTextView) {
                it.toggle()
                val checked = it.isChecked
                children.isCheck = checked
                // type tells apart the group list (GROUP_ASSIGNEE) from the assignee list
                // (ASSIGNEE_TO); only the group list has the unassigned row and the
                // lone-first-entry rule.
                if (type == ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId) {
                    val item =
                        FilterHelper.getDataFilterByType(ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId, expandableListDetail)
                    val listGroup = item?.listGroup

                    // The unassigned row is found by comparing its display name with a localized
                    // string resource, so the match depends on that resource text.
                    if (children.userQueryResult?.fullName == contextLet.getString(R.string.unassiged_all_to_group)) {
                        FilterHelper.selectAllUnassigned(children, checked, listGroup)
                    } else {
                        // A lone selected first entry gets cleared
                        val selectedGroupCount = listGroup?.count { it.isCheck } ?: 0
                        if (selectedGroupCount == 1 && listGroup != null && listGroup[0].isCheck) {
                            listGroup[0].isCheck = false
                        }
                        children.optionalItem?.forEach { it.isCheck = checked }
                    }
                } else {
                    children.optionalItem?.forEach { it.isCheck = checked }
                }
                notifyDataSetChanged()
            }
            callback.updateStatusButtonApply()
        }

    }

    private fun animationCollapse(children: ParentAssignedCustom, itemView: View) {
        val animation = if (!children.isExpand) {
            AnimationUtils.loadAnimation(itemView.context, R.anim.bottom_to_top)
        } else {
            AnimationUtils.loadAnimation(itemView.context, R.anim.top_to_bottom)
        }
        itemView.findViewById<AppCompatImageView>(R.id.collapse).startAnimation(animation)

        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                children.isExpand = !children.isExpand
                notifyDataSetChanged()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
    }

    /**
     * Installs a new OptionalItemAdapter over the row's own optionalItem list on every bind. Its
     * callback copies the clicked item's isCheck onto every entry with the same id. The parent row
     * is checked exactly when at least one nested item is checked: unchecking the last checked one
     * of three also unchecks the parent.
     */
    private fun bindDataGroupAssignedInternal(contentView: View, children: ParentAssignedCustom, type: Int) {
        val adapter = children.optionalItem?.run {
            OptionalItemAdapter(
                contentView.context, this,
                object : OptionalItemAdapter.CallBack {
                    override fun onClickItem(item: SortAndFilter) {
                        children.optionalItem?.forEach {
                            if (item.id == it.id) {
                                it.isCheck = item.isCheck
                            }
                        }
                        val listCheck = children.optionalItem?.filter { it.isCheck }?.size ?: 0
                        children.isCheck = listCheck > 0

                        // Applies the same lone-first-entry rule as a direct row click, looking
                        // the group list up through FilterHelper.getDataFilterByType.
                        if (type == ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId) {
                            val item = FilterHelper.getDataFilterByType(
                                ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId,
                                expandableListDetail
                            )
                            val listGroup = item?.listGroup
                            val selectedGroupCount = listGroup?.filter { it.isCheck }?.count() ?: 0
                            if (listGroup != null && listGroup[0].isCheck && (selectedGroupCount == 1)) {
                                listGroup[0].isCheck = false
                            }
                        }
                        notifyDataSetChanged()

                        callback.updateStatusButtonApply()
                    }
                }
            )
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerOption).adapter = adapter

    }

    /**
     * For task types, isIsDefault is the selection flag; showSelectedStatus reads the same flag to
     * build the header summary.
     */
    private fun bindDataTaskType(
        contentView: View, children: ReconTaskTypeQueryResult,
        childrenName: AppCompatCheckedTextView,
    ) {

        contentView.findViewById<LinearLayout>(R.id.lnContentFilter).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.lnContentSort).visibility = View.GONE
        childrenName.text = children.name
        // The checked state and text colour both follow isIsDefault, so the colour always agrees
        // with the check mark after a redraw.
        childrenName.isChecked = children.isIsDefault
        childrenName.setTextColor(
            ContextCompat.getColor(
                contentView.context,
                if (children.isIsDefault) R.color.sortFiltersSelected else R.color.documentNavyBlue
            )
        )
        childrenName.setOnClickListener {
            if (it is CheckedTextView) {

                it.toggle()
                children.isIsDefault = it.isChecked
                notifyDataSetChanged()
            }
            callback.updateStatusButtonApply()
        }

    }

    /**
     * Binds a plain status or filter row. The colour is read back from the view after isChecked is
     * set from children.isCheck, so the two always match.
     */
    private fun bindDataView(contentView: View, children: SortAndFilter, childrenName: AppCompatCheckedTextView) {
        val contextLet = contentView.context
        contentView.findViewById<LinearLayout>(R.id.lnContentFilter).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.lnContentSort).visibility = View.GONE
        childrenName.text = children.nameDisplay
        childrenName.isChecked = children.isCheck
        childrenName.setTextColor(
            ContextCompat.getColor(
                contextLet,
                if (childrenName.isChecked) R.color.sortFiltersSelected else R.color.documentNavyBlue
            )
        )

        childrenName.setOnClickListener {
            if (it is CheckedTextView) {

                // Order matters: the model is updated before the in-progress cascade and the
                // task-status rule, because both read isCheck flags across the whole list. The
                // redraw comes last so that it shows every change.
                it.toggle()
                children.isCheck = it.isChecked
                validateCheckedInProgress(it.isChecked, children)
                handleClickTaskStatusFilterTask(children)
                notifyDataSetChanged()
            }
            callback.updateStatusButtonApply()
        }
    }

    /**
     * On the task list screen only, ties the completed-date sort option to the task-status
     * selection. It finds the first group holding a status with the clicked item's nameApi, and
     * acts only when that group is TASK_STATUS.
     */
    private fun handleClickTaskStatusFilterTask(sortAndFilter: SortAndFilter) {
        if (typeScreen == VehiclesRepository.TypeScreen.TASK_LIST_SCREEN.nameId) {
            val parentName = expandableListDetail?.find { f ->
                f.listStatus?.firstOrNull { it.nameApi == sortAndFilter.nameApi } != null
            }

            val parentTaskStatus = expandableListDetail?.find {
                it.typeSortAndFilter == ReconTaskSortAndFilterOption.TASK_STATUS.nameId
            }

            val parentSortBy = expandableListDetail?.find {
                it.typeSortAndFilter == ReconTaskSortAndFilterOption.SORT_BY.nameId
            }

            // The sort option is found by comparing its title with a localized string, so a title
            // that does not match leaves modelSortTimeInCompleted null and every change to it is
            // skipped.
            val modelSortTimeInCompleted =
                parentSortBy?.sortList?.find { it.title == context?.getString(R.string.label_sort_completed_date_in_task) }

            if (parentName?.typeSortAndFilter == ReconTaskSortAndFilterOption.TASK_STATUS.nameId) {
                // The option stays enabled when COMPLETED is among the checked statuses or when
                // none are checked. Example: checking only IN_PROGRESS disables it, and
                // getChildrenCount then drops it from the sort group, because that count filters
                // on isEnable.
                val taskStatusOptionSelected = parentTaskStatus?.listStatus?.filter { it.isCheck }?.map { it.nameApi }
                if (taskStatusOptionSelected?.contains(TaskStateFilterOption.COMPLETED.name) == true
                    || (taskStatusOptionSelected?.size ?: 0) == 0
                ) {
                    modelSortTimeInCompleted?.isEnable = true

                } else {
                    // Once the option is disabled, a current choice of COMPLETED_DATE or
                    // COMPLETED_DATE_DESC is replaced by TIME_IN_TASK_DESC, so the group never
                    // keeps a choice whose option is hidden.
                    modelSortTimeInCompleted?.isEnable = false
                    // Check if currentSortTypeTask is a completed-date option
                    if (parentSortBy?.currentSortTypeTask == TaskSortByTimeOption.COMPLETED_DATE ||
                        parentSortBy?.currentSortTypeTask ?: TaskSortByTimeOption.TIME_IN_TASK_DESC == TaskSortByTimeOption.COMPLETED_DATE_DESC
                    ) {
                        // Replace with the corresponding value
                        parentSortBy?.currentSortTypeTask = TaskSortByTimeOption.TIME_IN_TASK_DESC
                    }
                }
            }

        }
    }

    /**
     * Builds a new two-state check mark for each bind. The unchecked state is always ic_uncheck,
     * and the drawable for the checked state depends on the child's kind and on how many of its
     * related items are selected. A null child returns early and leaves whatever drawable the
     * reused view already had.
     */
    private fun setDrawableCheckBox(convertView: View, childData: Any?, positionGroup: Int) {
        if (childData == null) return
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            convertView.context.getDrawable(R.drawable.ic_uncheck)
        )
        if (childData is SortAndFilter) {
            convertView.findViewById<RecyclerView>(R.id.recyclerOption).visibility = View.GONE
            convertView.findViewById<AppCompatImageView>(R.id.collapse).visibility = View.GONE

            // In-progress shows a minus mark while only some of its plan-progress statuses are selected
            val isShowMinusSign =
                if (childData.nameApi == VehicleReconStatusFilterOption.IN_PROGRESS.name) {
                    // Example: an in-progress status with 4 plan-progress siblings, 2 of them
                    // checked, gets the minus mark because 4 > 2 and the selection is not empty.
                    // With all 4 or none checked it falls back to the red check.
                    val groupStatusData = expandableListDetail?.find { f ->
                        f.listStatus?.firstOrNull { it.nameApi == childData.nameApi } != null
                    }?.listStatus

                    val totalChildOfVehicleStatus =
                        groupStatusData?.filter { it.typeOfQuery == TypeOfQuery.RECON_PLAN_PROGRESS }

                    val totalChildOfVehicleStatusSelected = totalChildOfVehicleStatus?.filter { it.isCheck }

                    (totalChildOfVehicleStatus?.size ?: 0) > (totalChildOfVehicleStatusSelected?.size ?: 0) &&
                            !(totalChildOfVehicleStatusSelected.isNullOrEmpty())
                } else false


            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                convertView.context.getDrawable(
                    if (isShowMinusSign) {
                        R.drawable.ic_checked_minus
                    } else {
                        R.drawable.ic_checked_red
                    }
                )
            )

        } else if (childData is ParentAssignedCustom) {
            val contentView = convertView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem)
            // The checked state is set here, not in the binder, so the choice of drawable below
            // already matches it.
            contentView.isChecked = childData.isCheck
            val childList = (childData).optionalItem

            // Rows with nested items use FilterHelper.checkMemberSelected as a count against
            // optionalItem's size. Example: 5 items with a count of 2 give the minus, a count of 5
            // gives the red check, and a count of 0 makes even the checked state draw ic_uncheck.
            if (childList != null) {
                val listSize = childList.size
                val listSelectedSize = FilterHelper.checkMemberSelected(childData)
                val isPartialCheck = listSelectedSize != 0 && listSelectedSize < listSize

                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_checked),
                    convertView.context.getDrawable(
                        if (FilterHelper.checkMemberSelected(childData) != 0) {
                            if (isPartialCheck) {
                                R.drawable.ic_checked_minus
                            } else {
                                R.drawable.ic_checked_red
                            }
                        } else {
                            R.drawable.ic_uncheck
                        }
                    )
                )
            } else {
                // The unassigned-all row is partial when it is checked and some, but not all,
                // entries of the group list are checked. Example: 6 entries with 3 checked, this
                // row among them, give the minus; 6 of 6 give the red check.
                if (childData.userQueryResult?.fullName ==
                    convertView.context.getString(R.string.unassiged_all_to_group)
                ) {
                    val selectedParentUnassigned = expandableListDetail?.getOrNull(positionGroup)
                    val listAssigneeSelected = selectedParentUnassigned?.listGroup?.filter { it.isCheck }
                    val selectedCount = listAssigneeSelected?.size ?: 0
                    val isPartialCheck = if (selectedCount > 0)
                        (selectedCount < selectedParentUnassigned?.listGroup?.size ?: 0) && childData.isCheck
                    else false

                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_checked),
                        convertView.context.getDrawable(
                            if (childData.isCheck) {
                                if (isPartialCheck) {
                                    R.drawable.ic_checked_minus
                                } else {
                                    R.drawable.ic_checked_red
                                }
                            } else {
                                R.drawable.ic_uncheck
                            }
                        )
                    )
                } else {
                    // A plain user row shows the red check when checked and the empty box
                    // otherwise.
                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_checked),
                        convertView.context.getDrawable(
                            if (childData.isCheck) {
                                R.drawable.ic_checked_red
                            } else {
                                R.drawable.ic_uncheck
                            }
                        )
                    )
                }
            }
        } else {
            // Any other child kind, for example a task type, hides the nested-list controls and
            // uses the plain red check.
            convertView.findViewById<RecyclerView>(R.id.recyclerOption).visibility = View.GONE
            convertView.findViewById<AppCompatImageView>(R.id.collapse).visibility = View.GONE
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                convertView.context.getDrawable(R.drawable.ic_checked_red)
            )
        }
        convertView.findViewById<AppCompatCheckedTextView>(R.id.expandedListItem).checkMarkDrawable = stateListDrawable
    }

    /**
     * Keeps the in-progress status and its plan-progress statuses consistent, on the vehicle list
     * screen only. Toggling IN_PROGRESS sets every RECON_PLAN_PROGRESS status in its group to the
     * same state. Checking a plan-progress status also checks IN_PROGRESS, while unchecking one
     * leaves IN_PROGRESS alone. Example: with IN_PROGRESS and 3 plan statuses all unchecked,
     * checking one plan status gives IN_PROGRESS checked with 1 of 3 selected, which
     * setDrawableCheckBox draws as a minus.
     */
    private fun validateCheckedInProgress(isChecked: Boolean, sortAndFilter: SortAndFilter) {
        if (typeScreen != VehiclesRepository.TypeScreen.VEHICLE_LIST_SCREEN.nameId) {
            return
        }
        // The status group is the first group containing a status with the clicked item's nameApi;
        // the cascade touches only that group's list.
        val groupStatusData = expandableListDetail?.find { f ->
            f.listStatus?.firstOrNull { it.nameApi == sortAndFilter.nameApi } != null
        }?.listStatus

        val totalChildOfVehicleStatus =
            groupStatusData?.filter { it.typeOfQuery == TypeOfQuery.RECON_PLAN_PROGRESS }

        if (sortAndFilter.nameApi == VehicleReconStatusFilterOption.IN_PROGRESS.name) {

            totalChildOfVehicleStatus?.forEach {
                it.isCheck = isChecked
            }
        } else {

            if (sortAndFilter.typeOfQuery == TypeOfQuery.RECON_PLAN_PROGRESS) {
                val parentInProgress =
                    groupStatusData?.find { it.nameApi == VehicleReconStatusFilterOption.IN_PROGRESS.name }

                if (isChecked) {
                    parentInProgress?.isCheck = true
                }
            }
        }
    }

    /**
     * Must mirror getChild's type switch; sort groups count only enabled options, so disabling one
     * shortens the group at the next redraw.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        val mData = expandableListDetail?.get(listPosition)
        return when (mData?.typeSortAndFilter) {
            ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> mData?.listGroup?.size ?: 0
            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> mData?.listAssigneeTo?.size ?: 0
            ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> mData?.listTaskType?.size ?: 0
            VehicleReconTypeSortAndFilterOption.SORT_BY.nameId -> mData?.sortList?.filter { it.isEnable }?.size ?: 0
            ReconTaskSortAndFilterOption.SORT_BY.nameId -> mData?.sortList?.filter { it.isEnable }?.size ?: 0
            else -> mData?.listStatus?.size ?: 0
        }
    }

    /**
     * Returns null past the end instead of throwing.
     */
    override fun getGroup(listPosition: Int): Any? {
        return expandableListDetail?.getOrNull(listPosition)
    }

    override fun getGroupCount(): Int {
        return expandableListDetail?.size ?: 0
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    /**
     * Binds a group header: a bold title, a summary of the selected items (or a "nothing selected"
     * text for the group's type), and the expand arrow set in displayParents. The header line is
     * hidden for the first two groups.
     */
    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val group = getGroup(listPosition) as SortAndFilter
        val gView = convertView ?: (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.list_group, parent, false)
        val listTitleTextView =
            gView.findViewById<AppCompatTextView>(R.id.tvParentName)
        val listStatusTextView =
            gView.findViewById<AppCompatTextView>(R.id.tvSelecteds)
        val lineView = gView.findViewById<View>(R.id.viewSpace)
        listTitleTextView.setTypeface(null, Typeface.BOLD)
        val selectedStatus = showSelectedStatus(group)
        val status = if (!selectedStatus.isNullOrEmpty()) selectedStatus else {
            when (group.typeSortAndFilter) {
                ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> context?.getString(R.string.title_no_task_type_selected)
                ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> context?.getString(R.string.title_no_assignee_to_selected)
                ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> context?.getString(R.string.title_no_group_selected)
                else -> context?.getString(R.string.title_no_item_selected)
            }
        }
        listStatusTextView.text = status
        listTitleTextView.text = group.nameDisplay
        listTitleTextView.visibility = View.VISIBLE
        lineView.visibility = View.GONE
        // displayParents sets the summary text, its colour and visibility, and the arrow, so it
        // must run before the BOTTOM_NAME branch, which clears that arrow.
        displayParents(listTitleTextView, listStatusTextView, isExpanded, group)

        val headerLine = gView.findViewById<LinearLayout>(R.id.lnHeaderLine)
        headerLine.visibility = if (listPosition == 0 || listPosition == 1) View.GONE else View.VISIBLE
        // A group whose nameApi is "BOTTOM_NAME" is drawn only as a divider line: the title, arrow
        // and header line are hidden.
        if (group.nameApi == "BOTTOM_NAME") {
            listTitleTextView.visibility = View.GONE
            lineView.visibility = View.VISIBLE
            listTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            gView.findViewById<LinearLayout>(R.id.lnHeaderLine).visibility = View.GONE
        }
        return gView
    }

    /**
     * The summary is visible only while the group is collapsed. The arrow appears only when
     * group.isCheck is true, showing ic_collapse when expanded and ic_expanded when collapsed. The
     * summary turns grey when nothing is selected and selected-coloured otherwise.
     */
    private fun displayParents(
        tvParentName: AppCompatTextView, tvStatusSelected: AppCompatTextView,
        isExpanded: Boolean, group: SortAndFilter,
    ) {

        tvStatusSelected.visibility = if (!isExpanded) View.VISIBLE else View.GONE
        tvParentName.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (group.isCheck) {
                if (isExpanded) {
                    R.drawable.ic_collapse
                } else {
                    R.drawable.ic_expanded
                }
            } else {
                0
            }, 0
        )
        val selectedStatus = showSelectedStatus(group)
        val status = if (!selectedStatus.isNullOrEmpty()) selectedStatus else {
            when (group.typeSortAndFilter) {
                ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> context?.getString(R.string.title_no_task_type_selected)
                ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> context?.getString(R.string.title_no_assignee_to_selected)
                ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> context?.getString(R.string.title_no_group_selected)
                else -> context?.getString(R.string.title_no_item_selected)
            }
        }
        tvStatusSelected.text = status

        context?.let { ctx ->
            val statusColor = if (showSelectedStatus(group).isNullOrEmpty()) {
                ContextCompat.getColor(ctx, R.color.passThroughDisableColor)
            } else {
                ContextCompat.getColor(ctx, R.color.sortFiltersSelected)
            }
            tvStatusSelected.setTextColor(statusColor)
        }
    }

    /**
     * Joins the names of the selected items with ", " and shows at most five; any extra ones
     * become a " + N more" suffix. It returns null when nothing is selected, so callers can show
     * their own default text. Example: 7 selected gives "A, B, C, D, E + 2 more", 5 selected gives
     * "A, B, C, D, E", and 0 selected gives null.
     */
    private fun showSelectedStatus(statusVehicle: SortAndFilter): String? {
        val stringBuilder = StringBuilder()
        when (statusVehicle.typeSortAndFilter) {
            ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> {
                val listStatus =
                    statusVehicle.listTaskType?.filter { it.isIsDefault }?.toTypedArray()?.toList()
                val size = listStatus?.size ?: 0
                var countTypeName = 0

                listStatus?.forEach { type ->
                    countTypeName += 1
                    // Items after the fifth are counted but not appended. A comma follows an item
                    // only if more items will be shown and it is not the fifth, so the text never
                    // ends in a separator.
                    if (countTypeName < 6) {
                        stringBuilder.append(type.name)
                        if (countTypeName < listStatus.size && countTypeName < 5) {
                            stringBuilder.append(", ")
                        }
                    }
                }
                return if (stringBuilder.isNotEmpty()) {
                    if (listStatus != null && countTypeName > 5 && listStatus.size > 5) {
                        stringBuilder.append(" + ").append(size - 5).append(" more").toString()
                    } else {
                        stringBuilder.toString()
                    }
                } else {
                    null
                }
            }

            // Same format as the task-type branch, but it reads isCheck and each assignee's
            // fullName.
            ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> {
                val listStatus = statusVehicle.listAssigneeTo?.filter { it.isCheck }?.toTypedArray()?.toList()
                val size = listStatus?.size ?: 0
                var countTypeName = 0
                listStatus?.forEach { type ->
                    countTypeName += 1
                    if (countTypeName < 6) {
                        stringBuilder.append(type.userQueryResult?.fullName)
                        if (countTypeName < listStatus.size && countTypeName < 5) {
                            stringBuilder.append(", ")
                        }
                    }
                }
                return if (stringBuilder.isNotEmpty()) {
                    if (listStatus != null && countTypeName > 5 && listStatus.size > 5) {
                        stringBuilder.append(" + ").append(size - 5).append(" more").toString()
                    } else {
                        stringBuilder.toString()
                    }
                } else {
                    null
                }
            }

            // Same format again, applied to the checked entries of the group list.
            ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> {
                val listStatus = statusVehicle.listGroup?.filter { it.isCheck }?.toTypedArray()?.toList()
                val size = listStatus?.size ?: 0
                var countTypeName = 0
                listStatus?.forEach { type ->
                    countTypeName += 1
                    if (countTypeName < 6) {
                        stringBuilder.append(type.userQueryResult?.fullName)
                        if (countTypeName < listStatus.size && countTypeName < 5) {
                            stringBuilder.append(", ")
                        }
                    }
                }
                return if (stringBuilder.isNotEmpty()) {
                    if (listStatus != null && countTypeName > 5 && listStatus.size > 5) {
                        stringBuilder.append(" + ").append(size - 5).append(" more").toString()
                    } else {
                        stringBuilder.toString()
                    }
                } else {
                    null
                }
            }

            else -> {
                // Every other group type summarizes its checked status entries by nameDisplay.
                val listStatus = statusVehicle.listStatus?.filter { it.isCheck }?.toTypedArray()?.toList()
                val size = listStatus?.size ?: 0
                var countTypeName = 0

                listStatus?.forEach { type ->
                    countTypeName += 1
                    if (countTypeName < 6) {
                        stringBuilder.append(type.nameDisplay)
                        if (countTypeName < listStatus.size && countTypeName < 5) {
                            stringBuilder.append(", ")
                        }
                    }
                }

                return if (stringBuilder.isNotEmpty()) {
                    if (listStatus != null && countTypeName > 5 && listStatus.size > 5) {
                        stringBuilder.append(" + ").append(size - 5).append(" more").toString()
                    } else {
                        stringBuilder.toString()
                    }
                } else {
                    null
                }
            }
        }

    }

    /**
     * Ids are plain positions, which change whenever lists are filtered or replaced, so they are
     * not reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Swaps in a new list that later clicks will edit in place, then redraws every group and
     * child.
     */
    fun refreshData(expandableListDetail: ArrayList<SortAndFilter>) {
        this.expandableListDetail = expandableListDetail
        notifyDataSetChanged()
    }

    /**
     * The list must have been set, either in the constructor or through refreshData, because a
     * null list throws here.
     */
    fun getListData(): ArrayList<SortAndFilter> = expandableListDetail!!

    /**
     * Matches the arrow mapping used in displayParents: ic_collapse while expanded, ic_expanded
     * while collapsed.
     */
    private fun getDrawableAction(isExpanded: Boolean): Int {
        return if (isExpanded) R.drawable.ic_collapse else R.drawable.ic_expanded
    }
}
