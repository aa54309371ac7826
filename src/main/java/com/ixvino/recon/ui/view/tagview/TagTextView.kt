package com.ixvino.recon.ui.view.tagview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.ixvino.recon.gen.models.CommentQueryResult

import java.util.UUID

/**
 * Shows a comment with its mentions rendered as tags, the way TagEditText shows them while
 * editing; the current user's own mentions get the highlight colour.
 */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun textByMessageModel(commentQueryResult: CommentQueryResult, currentUserId: UUID?) {
        text = try {
            mentionText(context, commentQueryResult, currentUserId)
        } catch (e: Exception) {
            // Ranges that do not fit the content leave the raw content without tags.
            commentQueryResult.content
        }
    }
}
