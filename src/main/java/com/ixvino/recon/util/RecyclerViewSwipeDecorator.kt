package com.ixvino.recon.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

/**
 * Draws what a swiped list row uncovers: a coloured background over the exposed strip and a label
 * inside it. Call decorate() from ItemTouchHelper.Callback.onChildDraw before super.onChildDraw, so
 * the row is drawn on top of it. A swipe to the left uncovers the right end of the row (red, with
 * the left label right-aligned), a swipe to the right uncovers the left end (green, with the right
 * label left-aligned). Nothing is drawn while the row is not being swiped or sits at dX 0.
 */
class RecyclerViewSwipeDecorator private constructor(
    private val canvas: Canvas,
    private val recyclerView: RecyclerView,
    private val viewHolder: RecyclerView.ViewHolder,
    private val dX: Float,
    private val actionState: Int,
    private val swipeLeftLabel: String?,
    private val swipeRightLabel: String?
) {

    fun decorate() {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || dX == 0f) return

        val context = recyclerView.context
        val itemView = viewHolder.itemView
        val swipingLeft = dX < 0
        // Only the strip between the row's edge and its moved edge is painted, e.g. a row from
        // 0 to 1000 swiped by -300 paints 700..1000.
        val left = if (swipingLeft) itemView.right + dX.toInt() else itemView.left
        val right = if (swipingLeft) itemView.right else itemView.left + dX.toInt()

        val background = Paint()
        background.color = ContextCompat.getColor(
            context,
            if (swipingLeft) R.color.documentRed else R.color.tagColorSuccess
        )
        canvas.drawRect(
            left.toFloat(), itemView.top.toFloat(), right.toFloat(), itemView.bottom.toFloat(), background
        )

        val label = (if (swipingLeft) swipeLeftLabel else swipeRightLabel) ?: return
        val metrics = context.resources.displayMetrics
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE_SP, metrics)
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LABEL_MARGIN_DP, metrics)
        val bounds = Rect()
        textPaint.getTextBounds(label, 0, label.length, bounds)

        // The label stays in the uncovered strip: it is clipped there while the strip is still
        // narrower than the label.
        canvas.save()
        canvas.clipRect(left, itemView.top, right, itemView.bottom)
        val x = if (swipingLeft) {
            itemView.right - margin - bounds.width()
        } else {
            itemView.left + margin
        }
        // Vertically centred on the row.
        val y = itemView.top + (itemView.height + bounds.height()) / 2f
        canvas.drawText(label, x, y, textPaint)
        canvas.restore()
    }

    /**
     * Takes the arguments of onChildDraw as they are; dY and isCurrentlyActive do not change what
     * is drawn.
     */
    class Builder(
        private val canvas: Canvas,
        private val recyclerView: RecyclerView,
        private val viewHolder: RecyclerView.ViewHolder,
        private val dX: Float,
        @Suppress("unused") private val dY: Float,
        private val actionState: Int,
        @Suppress("unused") private val isCurrentlyActive: Boolean
    ) {
        private var swipeLeftLabel: String? = null
        private var swipeRightLabel: String? = null

        /**
         * Text shown while the row is swiped to the left.
         */
        fun addSwipeLeftLabel(label: String): Builder {
            swipeLeftLabel = label
            return this
        }

        /**
         * Text shown while the row is swiped to the right.
         */
        fun addSwipeRightLabel(label: String): Builder {
            swipeRightLabel = label
            return this
        }

        fun create(): RecyclerViewSwipeDecorator =
            RecyclerViewSwipeDecorator(canvas, recyclerView, viewHolder, dX, actionState, swipeLeftLabel, swipeRightLabel)
    }

    companion object {
        private const val LABEL_TEXT_SIZE_SP = 14f
        private const val LABEL_MARGIN_DP = 16f
    }
}
