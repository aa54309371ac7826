/*
 * Builds the views for one comment in a list: its text, sender, relative age, optional task type
 * and a grid of up to ten image thumbnails. getInflatedCommentView inflates a fresh row and runs
 * each step on it, while setCommentsInViewIfNotEmpty and the public displayThumbnailsIfAny let a
 * CommentsViewHolder rebind an existing row. URL linking and user tagging in the text are switched
 * by LaunchDarklyHelper flags. Thumbnails are padded with blank cells to fill the last grid row,
 * and tapping one opens a photo preview positioned at that image.
 */
package com.ixvino.recon.util

import android.content.Context
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.gridlayout.widget.GridLayout
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixvino.recon.R
import com.ixvino.recon.data.model.PreviewPhoto
import com.ixvino.recon.gen.models.CommentImageSimpleQueryResult
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.comments.CommentsViewHolder
import com.ixvino.recon.ui.photo.PreviewPhotoActivity
import com.ixvino.recon.ui.view.tagview.TagTextView
import java.util.Calendar

object CommentsHelper {

    fun getInflatedCommentView(context: Context, inflater: LayoutInflater, item: CommentQueryResult,
                               navController: NavController,
                               vehicle: VehicleQueryResult?,
                               internalStorage: InternalStorage? = null): View {
        // Inflated with a null parent, so the row's root layout attributes are not applied until a
        // caller adds it to a container.
        val commentListItem = inflater.inflate(R.layout.comments_list_item, null)

        val commentText = commentListItem.findViewById<TagTextView>(R.id.comment_context)
        setCommentsInViewIfNotEmpty(commentText, item, internalStorage)

        val commentSender = commentListItem.findViewById<AppCompatTextView>(R.id.comment_sender)
        commentSender.text = item.fullName

        val commentDate = commentListItem.findViewById<AppCompatTextView>(R.id.comment_date)
        // The age is computed once against the current time, so the text does not change while the
        // row stays on screen.
        commentDate.text = "${VehicleTextHelper.getDaysOrHoursOrMin(context.resources, Calendar.getInstance(), item.createdOn)} ${context.resources.getString(R.string.ago)}"

        if (item.reconTaskTypeName.isNullOrEmpty()) {
            val commentType = commentListItem.findViewById<AppCompatTextView>(R.id.comment_task_type)
            commentType.visibility = View.GONE
        } else {
            val commentType = commentListItem.findViewById<AppCompatTextView>(R.id.comment_task_type)
            commentType.text = item.reconTaskTypeName
        }

        displayThumbnailsIfAny(navController, item, commentListItem)
        commentListItem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
        return commentListItem
    }

    /**
     * Link settings go on commentView, while text goes on the view found under comment_context;
     * findViewById on a view returns the view itself when its id matches, so both are the same
     * view when called from getInflatedCommentView.
     */
    fun setCommentsInViewIfNotEmpty(commentView: TextView, item: CommentQueryResult, internalStorage: InternalStorage?) {
        val commentText = commentView.findViewById<TagTextView>(R.id.comment_context)
        // Both branches set linking explicitly, so a rebound view never keeps the previous
        // comment's link state.
        if(LaunchDarklyHelper.reconMobileUrls) {
            commentView.autoLinkMask = Linkify.WEB_URLS
            commentView.linksClickable = true
        } else {
            commentView.autoLinkMask = 0
            commentView.linksClickable = false
        }
        if (LaunchDarklyHelper.reconUserTagging) {
            // With tagging on, TagTextView builds the text from the whole comment and the current
            // user id, which is null when no storage is passed.
            commentText.textByMessageModel(item, internalStorage?.userId)
        } else {
            commentText.text = item.content
        }
        // A comment with only images hides its text view and shows just the thumbnails.
        commentText.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Display photos if any associated to this comment
     */
    private fun displayThumbnailsIfAny(navController: NavController, item: CommentQueryResult, commentListItem: View) {
        // Wraps the fresh row in a holder so both entry points share one binding path.
        displayThumbnailsIfAny(navController, item, CommentsViewHolder(commentListItem))
    }

    fun displayThumbnailsIfAny(navController: NavController, item: CommentQueryResult, holder: CommentsViewHolder) {
        // Reset views
        holder.gridLayout.removeAllViews()

        val context = holder.sender.context
        bindThumbnailView(context, item, holder.gridLayout, navController)
    }

    private fun bindThumbnailView(context: Context,
                                  comment: CommentQueryResult,
                                  parentLayout: ViewGroup,
                                  navController: NavController,
                                  maxItem: Int = 10,
                                  itemPerRow: Int = 4) {
        val inflater = LayoutInflater.from(context)
        val roundingRadius = context.resources.getDimension(R.dimen.photo_thumbnail_rounding_radius).toInt()
        val glideManager = Glide.with(context)
        // Keeps the last maxItem images, copied into a mutable list so blank fillers can be
        // appended.
        val orginalThumbnailUrls = comment.images.takeLast(maxItem).toMutableList()
        // Preview photos are built before blanks are added, so the preview gallery and its counts
        // cover only real images, and a real image's grid index equals its preview position.
        val previewPhotos = getPreviewPhotos(comment, orginalThumbnailUrls)

        // Fill the last row with blank thumbnails
        val numberOfBlanks = itemPerRow - (orginalThumbnailUrls.size % itemPerRow)
        if (numberOfBlanks < itemPerRow) {
            repeat(numberOfBlanks) {
                orginalThumbnailUrls.add(CommentImageSimpleQueryResult())
            }
        }
        orginalThumbnailUrls.take(maxItem).forEachIndexed { index, item ->
            val imgView = getInflatedThumbnailView(context,
                inflater,
                item,
                navController,
                glideManager,
                roundingRadius,
                index,
                previewPhotos)

            // Undefined row and column with weight 1f let GridLayout place cells in order and
            // share the width equally.
            val param = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f))
            val defaultPadding = context.resources.getDimension(R.dimen.default_padding).toInt()
            val thumbnailLeftPadding: Int
            val thumbnailRightPadding: Int

            // With 4 per row, index 4 gets no left padding, index 7 no right padding and index 5
            // both, so the outer edges line up with the row.
            if(index % itemPerRow ==0) {
                thumbnailLeftPadding = 0
                thumbnailRightPadding = defaultPadding
            } else if( (index+1) % itemPerRow ==0) {
                thumbnailLeftPadding = defaultPadding
                thumbnailRightPadding = 0
            } else {
                thumbnailLeftPadding = defaultPadding
                thumbnailRightPadding = defaultPadding
            }

            imgView.setPadding(thumbnailLeftPadding, defaultPadding, thumbnailRightPadding, defaultPadding)
            // INVISIBLE rather than GONE keeps blank cells occupying their grid slot so columns
            // stay aligned.
            imgView.visibility = if (item.thumbnailUrl.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            parentLayout.addView(imgView, param)
        }
    }

    private fun getInflatedThumbnailView(context: Context,
                                         inflater: LayoutInflater,
                                         item: CommentImageSimpleQueryResult,
                                         navController: NavController,
                                         glideManager: RequestManager,
                                         roundingRadius: Int,
                                         previewPhotoPosition: Int,
                                         previewPhotos: List<PreviewPhoto>
                                         ): View {
        val imgLayoutItemView = inflater.inflate(R.layout.comment_thumbnail_layout_item, null, false)

        val imgView = imgLayoutItemView.findViewById<ImageView>(R.id.comment_thumbnail)

        val imgDeleteButton = imgLayoutItemView.findViewById<ImageView>(R.id.thumbnail_delete)
        // Comment thumbnails are read-only here; INVISIBLE keeps the button's space in the layout.
        imgDeleteButton.visibility = View.INVISIBLE
        glideManager.load(item.thumbnailUrl)
            .transform(CenterCrop(), RoundedCorners(roundingRadius))
            .into(imgView)
        imgView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                RLog.e("click to ${item.originalUrl}")
                // Passes a fresh ArrayList of all real preview photos and this cell's index as the
                // starting position.
                PreviewPhotoActivity.goToThis(navController, ArrayList(previewPhotos),
                    previewPhotoPosition)
            }
        })
        imgLayoutItemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
        return imgLayoutItemView
    }

    fun getPreviewPhotos(comment: CommentQueryResult,
                         items: List<CommentImageSimpleQueryResult>) : List<PreviewPhoto>{
        // Every description uses the full list size as its total, so each photo reads as n of that
        // size.
        val previewPhotos = items.mapIndexed { index, commentImageSimpleQueryResult ->
            PreviewPhoto(index, commentImageSimpleQueryResult.originalUrl,
                getPhotoDescription(comment,
                    commentImageSimpleQueryResult,
                    index,
                    items.size))
        }
        return previewPhotos
    }

    /**
     * Description of a comment photo: position, task type (or vehicle note) and sender
     */
    private fun getPhotoDescription(comment: CommentQueryResult,
                                    item: CommentImageSimpleQueryResult,
                                    position: Int,
                                    total: Int) : String {
        val description = StringBuilder()
        // For position 0 of 3 with task type Detail, this yields "Image 1/3, Detail, " followed by
        // the sender's full name.
        description.append("Image ${position+1}/${total}")
        if(!comment.reconTaskTypeName.isNullOrEmpty()) {
            description.append(", ${comment.reconTaskTypeName}")
        } else {
            description.append(", Vehicle Note")
        }

        description.append(", ${comment.fullName}")
        return description.toString()
    }
}
