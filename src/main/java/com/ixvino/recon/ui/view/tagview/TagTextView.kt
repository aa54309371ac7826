package com.ixvino.recon.ui.view.tagview

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.util.extensions.isMentionType

import java.util.UUID

/**
 * Shows a comment with its mentions rendered as tags, the way TagEditText shows them while
 * editing; the current user's own mentions get the highlight colour.
 */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun textByMessageModel(commentQueryResult: CommentQueryResult, currentUserId: UUID?) {
        try {
            val content = commentQueryResult.content
            if (content != null) {
                val builder = SpannableStringBuilder(content)
                val blocks = commentQueryResult.contentData?.blocks
                val entityMap = commentQueryResult.contentData?.entityMap

                val dealerTags = mutableListOf<DealerTag>()
                blocks?.forEach {
                    it.entityRanges?.forEach { entityRange ->
                        val entity = entityMap?.get(entityRange.key?.toString() ?: "")
                        if (entity?.isMentionType() == true) {
                            val offset = entityRange.offset
                            val length = entityRange.length
                            val mention = entity.data?.mention
                            if (offset != null && length != null && mention != null) {
                                dealerTags.add(DealerTag(mention.id, mention.name, offset, offset + length))
                            }
                        }
                    }
                }
                // Ranges are replaced last to first so each edit leaves earlier offsets unchanged.
                dealerTags.sortedBy {
                    it.startPosition
                }.reversed().forEach {
                    val startIndex = it.startPosition
                    val endIndex = it.endPosition
                    if (startIndex != null && startIndex >= 0 && endIndex != null && endIndex >= 0) {
                        val isCurrentUser = it.dealerId != null && it.dealerId == currentUserId
                        val dealerSpan = TagSpanString(
                            Dealer(it.dealerId, it.dealerName),
                            ContextCompat.getColor(context, if (isCurrentUser) R.color.tag_text_color_for_current_user else R.color.documentNavyBlue),
                            isCurrentUser
                        )
                        builder.delete(startIndex, endIndex)
                        builder.insert(startIndex, dealerSpan.getSpannable())
                    }
                }
                text = builder
            } else {
                text = ""
            }
        } catch (e: Exception) {
            // Ranges that do not fit the content leave the raw content without tags.
            text = commentQueryResult.content
        }
    }
}
