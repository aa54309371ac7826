/*
 * Shows a paged list of comments in a RecyclerView, binding each row in bindViews with author,
 * rendered text, an "(Edited)" suffix, relative age, optional task-type tag, thumbnails and a
 * one-time fade-in. Binding rows near the end asks the host for more pages through
 * Callback.onLoadMore, and updateList swaps in the whole result and redraws. Rows authored by the
 * signed-in user get an overflow sheet to remove or edit. Those actions record the row in
 * beingProcessedHolder so that a later removeItem or updateItem call from the host can reset that
 * row's views.
 */
package com.ixvino.recon.ui.comments

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.CommentsHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * itemEditing returns the comment the host is currently editing, and its row is highlighted. The
 * default returns null, so no row is highlighted. showTag and isMessage only feed the tag
 * visibility and the flag passed to the overflow sheet.
 */
class CommentsListAdapter(
    private val callback: Callback,
    private var commentsList: CommentQueryResultListQueryResult?,
    private val navController: NavController,
    private var showTag:Boolean,
    private val internalStorage: InternalStorage,
    private val fragmentManager: FragmentManager,
    private val isMessage:Boolean = true,
    private var itemEditing: () -> CommentQueryResult? = { null },
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The host carries out removal, saving of inline edits, editing started through the
    // feature-flagged path, and page loading, then reports back through removeItem, updateItem or
    // updateList.
    interface Callback {
        fun removeComment(comment: CommentQueryResult)
        fun editComment(comment: CommentQueryResult)
        fun onEditingComment(comment: CommentQueryResult)
        fun onLoadMore()
    }

    // This is the highest adapter position that has played the fade-in. -1 means none yet.
    private var lastDisplayedPosition = -1
    var beingProcessedHolder: CommentsViewHolder? = null

    /**
     * Inflates a comment list item and wraps it in a view holder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.comments_list_item,
                parent,
                false
            )
        return CommentsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null result or null items list counts as zero rows.
        val items = commentsList?.items?.size ?: 0
        if (items == 0) {
            // reset so the items animate again once the list is refilled
            lastDisplayedPosition = -1
        }
        return items
    }

    /**
     * Here we fill the created view holders with data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentsViewHolder) {
            commentsList?.let { commentsQueryResult ->
                commentsQueryResult.items?.let { items ->
                    bindViews(items[position], holder)
                }
            }
        }

        // Elvis binds tighter than ">", so a null total count becomes 0 and never triggers
        // loading. For example, with 30 rows loaded and PRE_FETCH_AMOUNT 7, binding any position
        // from 22 up calls onLoadMore while the server count exceeds 30. The call is repeated for
        // each such bind, so the host may receive several requests.
        if (position >= itemCount - PRE_FETCH_AMOUNT - 1 && commentsList?.count ?: 0 > itemCount) {
            // Fetch more items when we reached last N items
            if (itemCount >= 20) {
                callback.onLoadMore()
            }
        }
    }

    private fun bindViews(
        data: CommentQueryResult,
        holder: CommentsViewHolder
    ) {
        val context = holder.sender.context
        // The background is set in both branches because holders are recycled, and a row could
        // otherwise keep another comment's highlight.
        if (itemEditing()?.id == data.id) {
            holder.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_highlight_comment_editing
                )
            )
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.list_item_selectable_background)
        }
        holder.sender.text = data.fullName

        // load comments
        CommentsHelper.setCommentsInViewIfNotEmpty(holder.comment, data, internalStorage)

        // task type
        val tagVisible = data.reconTaskTypeName?.isNotEmpty() == true && showTag
        // The overflow button is reset before the ownership check so a recycled holder does not
        // keep a previous author's menu.
        holder.overflow.visibility = View.GONE
        holder.overflow.setOnClickListener(null)
        val username = internalStorage.username
        if (username != null) {
            // Only comments whose username matches the stored username get the overflow menu.
            if (username == data.username) {
                holder.overflow.visibility = View.VISIBLE
                holder.overflow.setOnClickListener {
                    // The first action records the row and asks the host to remove the comment.
                    // The second starts editing in one of two ways, depending on the feature flag.
                    OverflowBottomSheetComments({
                        beingProcessedHolder = holder
                        callback.removeComment(data)
                    },
                        {
                            // Check if LD has reconUserTagging enabled
                            if (LaunchDarklyHelper.reconUserTagging) {
                                // Under the tagging flag, inline editing is hidden and the host
                                // receives data.clone() instead of the listed object. Rebinding
                                // the row then applies the editing highlight through itemEditing.
                                beingProcessedHolder = holder
                                holder.comment.visibility = View.VISIBLE
                                holder.saveButton.visibility = View.GONE
                                holder.cancelButton.visibility = View.GONE
                                holder.editableComment.visibility = View.GONE
                                holder.saveButton.setOnClickListener(null)
                                holder.cancelButton.setOnClickListener(null)
                                callback.onEditingComment(data.clone())
                                notifyItemChanged(holder.adapterPosition)
                            } else {
                                // Without the flag, the comment text is swapped for an editable
                                // field. Save writes the text straight into the listed object,
                                // clears contentData and hands the object to the host. Cancel only
                                // restores the views and leaves data untouched.
                                beingProcessedHolder = holder
                                holder.comment.visibility = View.GONE
                                holder.saveButton.visibility = View.VISIBLE
                                holder.cancelButton.visibility = View.VISIBLE
                                holder.editableComment.setText(data.content)
                                holder.editableComment.visibility = View.VISIBLE
                                holder.saveButton.setOnClickListener {
                                    data.content = holder.editableComment.text.toString()
                                    data.contentData = null
                                    callback.editComment(data)
                                }
                                holder.cancelButton.setOnClickListener {
                                    holder.comment.visibility = View.VISIBLE
                                    holder.saveButton.visibility = View.GONE
                                    holder.cancelButton.visibility = View.GONE
                                    holder.editableComment.visibility = View.GONE
                                }
                            }
                        }, isMessage || tagVisible).show(
                        fragmentManager,
                        "OverflowBottomSheet"
                    )
                }
            }
        } else {
            holder.overflow.visibility = View.GONE
            holder.overflow.setOnClickListener(null)
        }

        // comment
        holder.saveButton.visibility = View.GONE
        holder.cancelButton.visibility = View.GONE
        holder.editableComment.visibility = View.GONE
        holder.comment.visibility = View.VISIBLE
        // The flag decides whether the text is rendered from the message model for the current
        // user id or shown as plain content.
        if (LaunchDarklyHelper.reconUserTagging) {
            holder.comment.textByMessageModel(data, internalStorage.userId)
        } else {
            holder.comment.text = data.content
        }
        // This must run after the text is set, because it appends to whatever the view already
        // shows.
        visibleEditedTextIfNeed(data, holder)

        // comment date
        holder.commentDate.text =
            VehicleTextHelper.getDaysOrHoursOrMin(
                context.resources,
                Calendar.getInstance(),
                data.createdOn
            ) +
                    " " + context.resources.getString(R.string.ago)
        // The tag text is always set, but it is only visible when the comment has a non-empty task
        // type name and showTag is on.
        holder.taskType.text = data.reconTaskTypeName
        holder.taskType.visibility = if (tagVisible) View.VISIBLE else View.GONE

        // thumbnail
        CommentsHelper.displayThumbnailsIfAny(navController, data, holder)

        // animate item
        setAnimation(holder.itemView, holder.adapterPosition)
    }

    // Builds " (Edited)" at 80% size in gray and appends it only when updatedOn is non-null.
    // updateItem sets updatedOn, so edited rows gain the suffix.
    private fun visibleEditedTextIfNeed(
        data: CommentQueryResult,
        holder: CommentsViewHolder
    ) {
        val textView = holder.comment
        val edited = SpannableString(" (Edited)")
        val cnt = edited.length
        edited.setSpan(
            RelativeSizeSpan(0.8f),
            0,
            cnt,
            0
        )
        edited.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    textView.context,
                    R.color.documentGrayOne
                )
            ), 0, cnt, 0
        )
        data.updatedOn?.let {
            textView.append(edited)
        }
    }

    /**
     * Here is the key method to apply the animation
     */
    private fun setAnimation(
        viewToAnimate: View,
        position: Int
    ) {
        // Only positions past the highest one already animated fade in. For example, after rows 0
        // to 9 have shown, rebinding row 5 does nothing and row 10 animates. A position of -1
        // never animates.
        if (position > lastDisplayedPosition) {
            lastDisplayedPosition = position
            val animation = AnimationUtils.loadAnimation(
                viewToAnimate.context,
                R.anim.fade_in
            )
            viewToAnimate.startAnimation(animation)
        }
    }

    // This replaces the whole result and redraws every row. lastDisplayedPosition is left as it is
    // unless getItemCount sees an empty list.
    fun updateList(commentsList: CommentQueryResultListQueryResult?) {
        this.commentsList = commentsList
        notifyDataSetChanged()
    }

    fun removeItem(
        comment: CommentQueryResult
    ) {
        // The index is read before removal, since removing shifts later rows. Matching uses
        // equals, not id.
        val itemIndex = commentsList?.items?.indexOf(comment)
        commentsList?.items?.remove(comment)
        notifyItemRemoved(itemIndex ?: -1)
    }

    // Called by the host after an edit. It re-enables the overflow button and hides the progress
    // view on the last processed row, and takes that row out of edit mode. It stamps updatedOn
    // with the current time, then replaces the listed item that has the same id and rebinds it.
    fun updateItem(
        data: CommentQueryResult
    ) {
        beingProcessedHolder?.overflow?.isEnabled = true
        beingProcessedHolder?.commentProgress?.visibility = View.GONE
        data.updatedOn = Date()
        beingProcessedHolder?.comment?.visibility = View.VISIBLE
        beingProcessedHolder?.saveButton?.visibility = View.GONE
        beingProcessedHolder?.cancelButton?.visibility = View.GONE
        beingProcessedHolder?.editableComment?.visibility = View.GONE

        commentsList?.items?.let {
            it.indexOfFirst { it.id == data.id }.apply {
                if (this>=0) {
                    it[this] = data
                    notifyItemChanged(this)
                }
            }
        }
    }

    // Returns the position of the comment with this id, or -1 when it is absent or the list is
    // null.
    fun getItemIndex(itemId: UUID?): Int {
        return commentsList?.items?.indexOfFirst {
            it.id == itemId
        } ?: -1
    }

    companion object {

        // This is used to detect when the RecyclerView has reached N items
        // before the last one, and then fetch more data to fill the list
        private const val PRE_FETCH_AMOUNT = 7
    }
}
