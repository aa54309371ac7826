/*
 * Drag-and-drop callback for a RecyclerView whose GroupListAdapter list holds GroupHeader rows,
 * each followed by its grouped member rows. onMove rearranges rows while keeping that
 * header-and-members layout: it moves members within a group, detaches them, and removes a group's
 * header when it would be left with one member. Each drag frame, onChildDraw times how long the
 * dragged row overlaps another row or a whole group and records a confirmed hover in shared
 * fields. At the end of the drag, clearView turns that hover into onViewGrouped or
 * onAddItemToGroup and resets the state. Subclasses supply the visual and data reactions through
 * the abstract hooks.
 */
package com.ixvino.recon.ui

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.ixvino.recon.launchdarkly.LaunchDarklyHelper

/**
 * hoverTime is in milliseconds, because it is compared with the difference of two
 * System.currentTimeMillis readings. topOffset and botOffset are added both to the dragged row's
 * edges and to the edges of the row or group it is tested against. The super call allows vertical
 * and horizontal drag directions and passes 0 as the swipe directions.
 */
abstract class DraggableGroupTouchHelperCallback(
    private val hoverTime: Int = 1500,
    private val topOffset: Float = 0f,
    private val botOffset: Float = 0f
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
    0  // disable swipe
) {

    /**
     * The single row hovered longer than hoverTime. It is cleared on any frame without a confirmed
     * hover, and clearView reads it to call onViewGrouped.
     */
    private var viewHovered: View? = null
    /**
     * Position handed to onViewGrouped. When the dragged row was moved down onto the hovered row,
     * it is rewritten to the dragged row's old position.
     */
    private var viewHoveredPosition: Int? = null
    /**
     * Adapter position of the hovered group's header. onMove shifts it by one whenever rows move
     * across it, so clearView can pass a current position to onAddItemToGroup.
     */
    private var groupHoveredPosition: Int? = null
    /**
     * Set on the first frame of a header drag so that onStartHeaderDragging fires once per drag.
     * clearView reads it to report where the header landed.
     */
    private var headerDragging: ViewHolder? = null
    /**
     * Keeps onViewHovered, and the row move that comes with it, to once per confirmed hover.
     */
    private var viewHoveredStartCalled = false

    /**
     * prevView and sameViewStartTime form the hover timer: the start time restarts whenever the
     * overlapped row or header changes, and both are reset when nothing is overlapped.
     */
    private var prevView: View? = null
    private var sameViewStartTime = 0L

    abstract fun onViewStartDragging(viewHolder: ViewHolder)
    abstract fun onViewHovered(viewHovered: View, viewDragged: View, position: Int)
    abstract fun onViewGrouped(viewHovered: View, viewDragged: View, position: Int)
    abstract fun onClearHoveredView(view: View)
    abstract fun onAddItemToGroup(adapter: GroupListAdapter, groupHeaderPosition: Int)
    open fun onViewDragging(viewHolder: ViewHolder, groupItem: GroupItem<Any>, position: Int, dX: Float, dY: Float){}
    abstract fun onGroupHovered(adapter: GroupListAdapter, groupHeaderPosition: Int, groupSize: Int)
    abstract fun onClearGroupHovered(groupHeaderPosition: Int)
    abstract fun onStartHeaderDragging(viewHolder: ViewHolder, position: Int, groupSize: Int)
    abstract fun onHeaderDragged(headerView: View, position: Int)
    abstract fun onDraggingFinished(adapter: GroupListAdapter, recyclerView: RecyclerView, viewHolder: ViewHolder)

    /**
     * Walks backwards from position, inclusive, to the nearest GroupHeader. For [H, a, b],
     * position 2 gives 0. It returns 0 when no header is found or when position is negative.
     */
    private fun findGroupHeaderPosition(adapter: GroupListAdapter, position: Int): Int {
        for (i in position downTo 0) {
            if (adapter.list[i] is GroupHeader) {
                return i
            }
        }
        return 0
    }

    /**
     * A true return tells ItemTouchHelper the move happened. The branches that dissolve a group
     * return false, because they delete the header row instead of moving the dragged row.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {

        val adapter = recyclerView.adapter as GroupListAdapter
        val srcPosition = viewHolder.adapterPosition
        val dstPosition = target.adapterPosition
        val targetGroupItem = adapter.list[dstPosition]
        val srcGroupItem = adapter.list[srcPosition]
        if (srcGroupItem.grouped && srcGroupItem !is GroupHeader) { // source is a grouped body item
            // The search starts one row above the source, which is a member and not a header, so
            // it finds the source's own header.
            val groupHeaderPosition = findGroupHeaderPosition(adapter, srcPosition - 1)
            if (targetGroupItem.grouped) {
                val targetHeaderPosition = findGroupHeaderPosition(adapter, dstPosition)
                // Both rows resolve to the same header, so this is a move inside the source's own
                // group.
                if (groupHeaderPosition == targetHeaderPosition) {
                    // source and target are in the same group
                    if (dstPosition != targetHeaderPosition) {
                        val moved = adapter.moveItem(srcPosition, dstPosition)
                        if (moved) {
                            adapter.notifyItemMoved(srcPosition, dstPosition)
                        }
                        return moved
                    }
                    // requested position is the own group header: leave the group
                    val groupHeader = targetGroupItem as GroupHeader
                    // With two members, leaving would leave a group of one. Both members are
                    // ungrouped and rebound, and the header is removed. Here the other member is
                    // taken to be the row below the source.
                    if (groupHeader.groupSize == 2) {
                        if (adapter.canMoveItem(srcPosition, dstPosition)) {
                            srcGroupItem.grouped = false
                            adapter.list[srcPosition + 1].grouped = false
                            adapter.bindViewHolder(viewHolder, srcPosition)
                            val next = recyclerView.findViewHolderForAdapterPosition(srcPosition + 1)
                            if (next != null) {
                                adapter.bindViewHolder(next, srcPosition + 1)
                            }
                            recyclerView.removeViewAt(dstPosition)
                            adapter.removeItem(dstPosition)
                            adapter.notifyItemRemoved(dstPosition)
                        }
                        return false
                    }
                    // In a larger group the source moves onto its header's slot and sits above it,
                    // outside the group. For example, with H(3) a b c, dragging a onto H gives a H
                    // b c with groupSize 2.
                    val moved = adapter.moveItem(srcPosition, dstPosition)
                    if (moved) {
                        adapter.notifyItemMoved(srcPosition, dstPosition)
                        srcGroupItem.grouped = false
                        groupHeader.groupSize--
                    }
                    return moved
                }
                // A member dropped into another group is only accepted when moving down onto that
                // group's last member, meaning the next row is ungrouped or the list ends there.
                if (dstPosition > srcPosition && dstPosition < adapter.list.size
                    && (dstPosition == adapter.list.size - 1 || !adapter.list[dstPosition + 1].grouped)
                ) {
                    // allow drag item as the last item within a group
                    val move = dstPosition - srcPosition

                    // the drag will remove this item from its group
                    val groupHeader = adapter.list[groupHeaderPosition] as GroupHeader
                    // Same dissolve rule as above, except the remaining member is taken to be the
                    // row above the source.
                    if (groupHeader.groupSize == 2) {
                        srcGroupItem.grouped = false
                        adapter.list[srcPosition - 1].grouped = false
                        adapter.bindViewHolder(viewHolder, srcPosition)
                        val prev = recyclerView.findViewHolderForAdapterPosition(srcPosition - 1)
                        if (prev != null) {
                            adapter.bindViewHolder(prev, srcPosition - 1)
                        }
                        recyclerView.removeViewAt(groupHeaderPosition)
                        adapter.removeItem(groupHeaderPosition)
                        adapter.notifyItemRemoved(groupHeaderPosition)
                        return false
                    } else {
                        groupHeader.groupSize--
                    }
                    srcGroupItem.grouped = false

                    if (this.groupHoveredPosition != null) {
                        // if there is a group hovered, group header position will shift down by one
                        this.groupHoveredPosition = this.groupHoveredPosition!! - 1
                    }
                    // The row is moved one step at a time. For source 3 and target 6 the moves are
                    // 3→4, 4→5 and 5→6, each notified so the adapter animates.
                    for (i in 0 until move) {
                        val dragFrom = srcPosition + i
                        val dragTo = srcPosition + i + 1
                        if (adapter.moveItem(
                                dragFrom, dragTo
                            )
                        ) {
                            adapter.notifyItemMoved(dragFrom, dragTo)
                        }
                    }
                    return true
                }
                return false
            }
            // target is not grouped: leaving the group
            val groupHeader = adapter.list[groupHeaderPosition] as GroupHeader
            if (groupHeader.groupSize == 2) {
                if (adapter.canMoveItem(srcPosition, dstPosition)) {
                    srcGroupItem.grouped = false
                    adapter.list[srcPosition - 1].grouped = false
                    adapter.bindViewHolder(viewHolder, srcPosition)
                    val prev = recyclerView.findViewHolderForAdapterPosition(srcPosition - 1)
                    if (prev != null) {
                        adapter.bindViewHolder(prev, srcPosition - 1)
                    }
                    recyclerView.removeViewAt(groupHeaderPosition)
                    adapter.removeItem(groupHeaderPosition)
                    adapter.notifyItemRemoved(groupHeaderPosition)
                }
                return false
            }
            // The header is read again by position after the move, and its count drops by one for
            // the member that left.
            val moved = adapter.moveItem(srcPosition, dstPosition)
            if (moved) {
                adapter.notifyItemMoved(srcPosition, dstPosition)
                val movedGroupHeader = adapter.list[groupHeaderPosition] as GroupHeader
                movedGroupHeader.groupSize--
                srcGroupItem.grouped = false
            }
            return moved
        }
        // Neither row belongs to a group, so a plain adapter move is enough.
        if (!targetGroupItem.grouped) {
            // just call adapter move when the target is not a part of a group
            val moved = adapter.moveItem(srcPosition, dstPosition)
            if (moved) {
                adapter.notifyItemMoved(srcPosition, dstPosition)
            }
            return moved
        }
        // The target is a group header and the source is an ungrouped row.
        if (targetGroupItem is GroupHeader) {
            // dragging up
            if (srcPosition > dstPosition) {
                return if (adapter.canMoveItem(srcPosition, dstPosition)) {
                    // Moving up past the header pushes the header down by one row, so a hovered
                    // group's recorded position goes up by one.
                    val move = srcPosition - dstPosition
                    if (groupHoveredPosition != null) {
                        groupHoveredPosition = groupHoveredPosition!! + 1
                    }
                    for (i in 0 until move) {
                        val dragFrom = srcPosition - i
                        val dragTo = srcPosition - i - 1
                        if (adapter.moveItem(
                                dragFrom, dragTo
                            )
                        ) {
                            adapter.notifyItemMoved(dragFrom, dragTo)
                        }
                    }
                    true
                } else {
                    false
                }
            } else {
                // Moving down onto a header stops one row short, so the row stays outside the
                // group. For source 2 and a header at 5, move is 2: 2→3 and 3→4. It returns true
                // even when move is 0.
                val move = (dstPosition - 1) - srcPosition
                for (i in 0 until move) {
                    val dragFrom = srcPosition + i
                    val dragTo = srcPosition + i + 1
                    if (adapter.moveItem(
                            dragFrom, dragTo
                        )
                    ) {
                        adapter.notifyItemMoved(dragFrom, dragTo)
                    }
                }
                return true
            }
        } else if (dstPosition > srcPosition && dstPosition < adapter.list.size
            && (dstPosition == adapter.list.size - 1 || !adapter.list[dstPosition + 1].grouped)
        ) {
            val move = dstPosition - srcPosition
            if (groupHoveredPosition != null) {
                // if there is a group hovered, group header position will shift down by one
                groupHoveredPosition = groupHoveredPosition!! - 1
            }
            for (i in 0 until move) {
                val dragFrom = srcPosition + i
                val dragTo = srcPosition + i + 1
                if (adapter.moveItem(
                        dragFrom, dragTo
                    )
                ) {
                    adapter.notifyItemMoved(dragFrom, dragTo)
                }
            }
            return true
        } else {
            // Any other grouped target, such as a middle member or an upward move, is refused.
            return false
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder
    ): Int {
        val srcPosition = viewHolder.adapterPosition
        val adapter = recyclerView.adapter as GroupListAdapter

        // The adapter decides whether this row may be dragged at all. Zero flags make the row
        // undraggable, and otherwise the directions given in the constructor apply.
        return if (adapter.canMoveItem(-1, srcPosition)) { // just move
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        }
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        //ignore
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // Only the start of a drag gets a hook here. The end of the drag is handled in clearView.
        super.onSelectedChanged(viewHolder, actionState)
        // Start dragging
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            onViewStartDragging(viewHolder)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // View draggable handling
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // Here encounter items, call onViewHovered if present
            val adapter = recyclerView.adapter as GroupListAdapter
            val draggingPosition = recyclerView.getChildAdapterPosition(viewHolder.itemView)
            val item = adapter.list[draggingPosition]
            // A dragged header gets no hover detection, only the start hook and per-frame dragging
            // reports.
            if (item is GroupHeader) {
                if (headerDragging == null) {
                    onStartHeaderDragging(viewHolder, draggingPosition, item.groupSize)
                    headerDragging = viewHolder
                }
                // handle any drag over
                onViewDragging(viewHolder, item as GroupItem<Any>, draggingPosition, dX, dY)
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                return
            }
            if (item.grouped) {
                // The next row is a grouped non-header, so the dragged member is not the last one
                // in its group and is only reported as dragging.
                if (draggingPosition != adapter.list.size - 1
                    && (adapter.list[draggingPosition + 1] !is GroupHeader && adapter.list[draggingPosition + 1].grouped)) {
                    // handle any drag over
                    onViewDragging(viewHolder, item, draggingPosition, dX, dY)
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    return
                }
                // allow drop at the last item
                if (dY >= recyclerView.getChildAt(draggingPosition).height*0.5) {
                    val groupStart = findGroupHeaderPosition(adapter, draggingPosition)
                    val groupHead = adapter.list[groupStart] as GroupHeader
                    if (groupHead.groupSize == 2) {
                        item.grouped = false
                        adapter.list[draggingPosition - 1].grouped = false
                        adapter.bindViewHolder(viewHolder, draggingPosition)
                        val prev = recyclerView.findViewHolderForAdapterPosition(draggingPosition - 1)
                        if (prev != null) {
                            adapter.bindViewHolder(prev, draggingPosition - 1)
                        }
                        // remove group header from the list
                        recyclerView.removeViewAt(groupStart)
                        adapter.removeItem(groupStart)
                        adapter.notifyItemRemoved(groupStart)
                    } else {
                        groupHead.groupSize--
                        item.grouped = false
                        adapter.bindViewHolder(viewHolder, draggingPosition)
                        val prev = recyclerView.findViewHolderForAdapterPosition(draggingPosition - 1)
                        if (prev != null) {
                            adapter.bindViewHolder(prev, draggingPosition - 1)
                        }
                    }
                }

                // handle any drag over
                onViewDragging(viewHolder, item, draggingPosition, dX, dY)
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                return
            }
            // true while the dragged view overlaps a view or group
            var viewHasBeenHovered = false
            // true once the hover has lasted longer than hoverTime
            var hoverConfirmed = false
            // A manual index is used so that a header can skip over its members' rows in one step.
            var i = 0
            while (i < recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val childItem = adapter.list[i]
                if (child == viewHolder.itemView) { // exclude dragging view
                    i++
                    continue
                }
                if (childItem is GroupHeader) {
                    val groupSize = childItem.groupSize
                    // The group's range runs from the header's top to the bottom of the row
                    // groupSize rows below it. groupSize counts members without the header.
                    val lastChild = recyclerView.getChildAt(i + groupSize)
                    if (lastChild != null &&
                        isViewWithin(
                            viewHolder.itemView,
                            dY,
                            child.top + topOffset,
                            lastChild.bottom + botOffset
                        )
                    ) {
                        // Overlapping a different header restarts the hover timer.
                        if (child != prevView) {
                            sameViewStartTime = System.currentTimeMillis()
                        }
                        prevView = child

                        // A hover is confirmed once the overlap has lasted longer than hoverTime,
                        // which is 1500 ms by default.
                        if (System.currentTimeMillis() - sameViewStartTime > hoverTime) {
                            // The group reaction runs only once for each newly hovered group.
                            if (this.groupHoveredPosition == null ||
                                this.groupHoveredPosition != i) {
                                this.groupHoveredPosition = i
                                // When dragging from above, the dragged row is moved one step at a
                                // time, groupSize + 1 times. For a row at 1 and a header at 3 of
                                // size 2, the moves are 1→2, 2→3 and 3→4, and the header ends at
                                // 2, which is why the stored position is lowered by one.
                                if (draggingPosition < i) {
                                    // scroll the group ahead
                                    for (j in 0..groupSize) { // need adjust since size excludes header
                                        val dragFrom = draggingPosition + j
                                        val dragTo = draggingPosition + j + 1
                                        if (adapter.moveItem(
                                                dragFrom, dragTo
                                            )
                                        ) {
                                            adapter.notifyItemMoved(dragFrom, dragTo)
                                        }
                                    }
                                    // adjust group position
                                    this.groupHoveredPosition = this.groupHoveredPosition!! - 1
                                }
                                // passThroughFlag chooses between the adjusted header position and
                                // the child index i that was found in the scan.
                                if (LaunchDarklyHelper.passThroughFlag){
                                    onGroupHovered(adapter, this.groupHoveredPosition ?: 0, groupSize)
                                } else {
                                    onGroupHovered(adapter, i, groupSize)
                                }
                            }
                            // A confirmed hover ends the scan, so at most one row or group is
                            // hovered per frame.
                            viewHasBeenHovered = true
                            hoverConfirmed = true
                            break
                        }
                        // The row overlaps but the timer has not run out yet. Marking it hovered
                        // keeps the timer from being reset below.
                        viewHasBeenHovered = true
                    }
                    // consider group size for loop advancement
                    i += groupSize
                } else if (isViewWithin(viewHolder.itemView, dY, child.top + topOffset, child.bottom + botOffset)) {
                    if (child != prevView) {
                        sameViewStartTime = System.currentTimeMillis()
                    }
                    prevView = child
                    if (System.currentTimeMillis() - sameViewStartTime > hoverTime) {
                        viewHovered = child
                        viewHoveredPosition = i
                        if (!viewHoveredStartCalled) {
                            // change the item position
                            if (draggingPosition < viewHoveredPosition!!) {
                                if (adapter.moveItem(
                                        draggingPosition, viewHoveredPosition!!
                                    )
                                ) {
                                    adapter.notifyItemMoved(
                                        draggingPosition, viewHoveredPosition!!
                                    )
                                }
                                viewHoveredPosition = draggingPosition
                            }
                            onViewHovered(child, viewHolder.itemView, i)
                            viewHoveredStartCalled = true
                        }
                        viewHasBeenHovered = true
                        hoverConfirmed = true
                        break
                    }
                    viewHasBeenHovered = true
                }
                i++
            }
            // Nothing overlapped in this frame, so the next overlap starts a fresh timer.
            if (!viewHasBeenHovered) {
                prevView = null
                sameViewStartTime = 0L
            }
            // Without a confirmed hover, any earlier hover state is cleared, each through its
            // hook, so a stale hover is not committed in clearView.
            if (!hoverConfirmed) {
                viewHovered?.let {
                    onClearHoveredView(it)
                }
                viewHovered = null
                viewHoveredPosition = null
                viewHoveredStartCalled = false
                groupHoveredPosition?.let {
                    onClearGroupHovered(it)
                }
                groupHoveredPosition = null
            }
            onViewDragging(viewHolder, item as GroupItem<Any>, draggingPosition, dX, dY)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Returns true when the dragged row's top or bottom edge, shifted by dY and the offsets, lies
     * strictly between top and bottom. For a target spanning 100 to 200 and a dragged row spanning
     * 50 to 150 with dY 0 and zero offsets, the bottom edge of 150 makes it true. Edges exactly on
     * a bound don't count.
     */
    private fun isViewWithin(
        draggedView: View,
        dY: Float,
        top: Float,
        bottom: Float
    ): Boolean {
        val dragTop = draggedView.top + dY + topOffset
        val dragBottom = draggedView.bottom + dY + botOffset
        return (top < dragTop && dragTop < bottom) ||
                (top < dragBottom && dragBottom < bottom)
    }

    /**
     * Called once the drag ends. A confirmed row hover is committed through onViewGrouped, and a
     * confirmed group hover through onAddItemToGroup.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        val adapter = recyclerView.adapter as GroupListAdapter
        viewHovered?.let { view ->
            viewHoveredPosition?.let { pos ->
                onClearHoveredView(view)
                onViewGrouped(view, viewHolder.itemView, pos)
            }
        }
        groupHoveredPosition?.let { pos ->
            onClearGroupHovered(pos)
            onAddItemToGroup(adapter, pos)
        }
        // restore to ready state
        headerDragging?.let { value ->
            for (i in 0 until recyclerView.childCount) {
                if (value.itemView == recyclerView.getChildAt(i)) {
                    onHeaderDragged(value.itemView, i)
                    break
                }
            }
        }
        // All drag state is reset before the final hooks run, so the next drag starts without a
        // hover, a running timer or a header marker.
        headerDragging = null
        viewHoveredPosition = null
        groupHoveredPosition = null
        viewHovered = null
        viewHoveredStartCalled = false
        prevView = null
        sameViewStartTime = 0L
        super.clearView(recyclerView, viewHolder)
        // event when dragging view finalized
        onDraggingFinished(adapter, recyclerView, viewHolder)
    }

}
