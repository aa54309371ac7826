package com.ixvino.recon.ui.view.tagview

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.Block
import com.ixvino.recon.gen.models.CommentData
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.EntityMap
import com.ixvino.recon.gen.models.EntityMapData
import com.ixvino.recon.gen.models.EntityRange
import com.ixvino.recon.gen.models.Mention
import com.ixvino.recon.util.extensions.isMentionType

import java.util.UUID

class TagEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    companion object {
        const val DETECT_TAG_WORD = '@'
    }

    /**
     * The watcher is attached in init whatever this default is; setting false detaches it.
     */
    var isEnableTagFunction = false
        set(value) {
            field = value
            if (value) {
                enableTextWatcher()
            } else {
                disableTextWatcher()
            }
        }

    var listener: Listener? = null

    private var isTextWatcherAttached = false

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(c: Editable?) {
            // Cleanup mutates the text, so it is posted to run after the current edit completes.
            post {
                checkAndRemoveTagIfNeed(c)
            }
        }

        override fun onTextChanged(c: CharSequence?, start: Int, before: Int, after: Int) {
            // Text up to the end of the inserted characters. For example, typing "o" into "hi @j"
            // gives start 5, after 1 and "hi @jo".
            val removeConjunction = c?.subSequence(0, start + after)
            // validate start
            val startIndex = removeConjunction?.indexOfLast { it == ' ' } ?: -1
            // validate end
            val detectAtWords = try {
                c?.subSequence(startIndex + 1, start + after)
            } catch (e: Exception) {
                null
            }
            // This is relative to the current word, and is -1 when the word has no '@'.
            val endIndex = detectAtWords?.indexOfLast { it == DETECT_TAG_WORD }
            // text typed after the last tag word
            val searchText = try {
                if (detectAtWords != null && endIndex != null && endIndex >= 0) {
                    detectAtWords.subSequence(endIndex + 1, detectAtWords.length)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            // For "hi @jo": startIndex 2, endIndex 0, search "jo", so start 3 and end 6, covering
            // "@jo". The listener fires on every change, with a null search when there is no '@'.
            val startPosition = (endIndex ?: 0) + startIndex + 1
            val endPosition = (searchText?.let { it.length + 1 } ?: 0) + startPosition
            this@TagEditText.listener?.onShowPopupDealer(searchText?.toString(), startPosition, endPosition)
            // The user-mention list follows the same "@query": shown and filtered while there is
            // one at the cursor, hidden otherwise.
            if (searchText != null) {
                this@TagEditText.listener?.updateTagLayout(getCursorLineTopInWindow())
                this@TagEditText.listener?.updateListUserTag(searchText)
            } else {
                this@TagEditText.listener?.hideTagLayout()
            }
        }

        override fun beforeTextChanged(c: CharSequence?, start: Int, count: Int, after: Int) {

        }

    }

    init {
        enableTextWatcher()
    }

    private fun enableTextWatcher() {
        if (!isTextWatcherAttached) {
            addTextChangedListener(textWatcher)
            isTextWatcherAttached = true
        }
    }

    private fun disableTextWatcher() {
        removeTextChangedListener(textWatcher)
        isTextWatcherAttached = false
    }

    /**
     * check all tag if not contain or modify text tag => remove
     */
    fun checkAndRemoveTagIfNeed(editable: Editable?) {
        val e = editable ?: this.text
        // The watcher is off while deleting so these edits don't trigger detection again.
        val wasAttached = isTextWatcherAttached
        disableTextWatcher()
        e?.let {
            getDealerSpans(e)?.forEach { string ->
                val startIndex = e.getSpanStart(string)
                val endIndex = e.getSpanEnd(string)
                // A tag shorter than "@name" lost a character and is deleted whole. A longer one
                // had text typed inside and becomes plain text.
                if (isRemovedTextFromDefaultTextSpan(string)) {
                    e.removeSpan(string)
                    e.delete(startIndex, endIndex)
                } else if (isAddedTextToDefaultTextSpan(string)) {
                    e.removeSpan(string)
                    (e as Spanned).getSpans(startIndex, endIndex, Any::class.java).forEach {
                        if (it is StyleSpan && it.style == Typeface.BOLD) {
                            e.removeSpan(it)
                        }
                    }
                }
            }
        }
        if (wasAttached) enableTextWatcher()
    }

    /**
     * Text was added inside the tag => the tag is no longer valid and its span has to be removed
     */
    private fun isAddedTextToDefaultTextSpan(span: TagSpanString): Boolean {
        val actualText = getTextByTagSpan(span)
        // Text is compared against a freshly built "@name", not a stored copy.
        val originText = span.getSpannable().toString()
        return actualText != originText && (actualText?.length
                ?: 0) > originText.length
    }

    private fun isRemovedTextFromDefaultTextSpan(span: TagSpanString): Boolean {
        val actualText = getTextByTagSpan(span)
        val originText = span.getSpannable().toString()
        return actualText != originText && (actualText?.length
                ?: 0) < originText.length
    }

    /**
     * Return the current text covered by the tag span
     */
    private fun getTextByTagSpan(span: TagSpanString?, editable: Editable? = null): String? {
        var res: String? = null
        val e = editable ?: this.text
        e?.let {
            // Any failure reading the span yields null.
            try {
                res = span?.let {
                    val startIndex = e.getSpanStart(span)
                    val endIndex = e.getSpanEnd(span)
                    e.subSequence(startIndex, endIndex).toString()
                }
            } catch (e: Exception) {
            }
        }
        return res
    }

    /**
     * Add span tag for dealer at the cursor
     */
    fun insertDealerTag(dealer: Dealer) {
        val dealerSpan = TagSpanString(dealer, ContextCompat.getColor(context, R.color.documentNavyBlue))
        // The tag goes in at selectionEnd without replacing a selection, and the cursor ends right
        // after it.
        val startIndex = this.selectionEnd
        val spannable = dealerSpan.getSpannable()
        val wasAttached = isTextWatcherAttached
        disableTextWatcher()
        val newText = this.text?.insert(startIndex, spannable) ?: SpannableStringBuilder("").append(spannable)
        this.setText(newText)
        if (wasAttached) enableTextWatcher()
        this.setSelection(startIndex + spannable.toString().length)
    }

    /**
     * Add a mention of a user in place of the "@query" typed before the cursor; getMessageModel
     * encodes it as a "mention" entity like a dealer tag.
     */
    fun insertTextTag(id: UUID?, name: String?, query: CharSequence, cursorPosition: CursorPosition) {
        val editable = this.text ?: return
        val endIndex = when (cursorPosition) {
            CursorPosition.ON_KEYBOARD -> this.selectionEnd
        }
        // The typed "@query" is replaced only when it is what precedes the cursor.
        val typed = "$DETECT_TAG_WORD$query"
        val startIndex = if (endIndex >= typed.length &&
            editable.subSequence(endIndex - typed.length, endIndex).toString() == typed
        ) endIndex - typed.length else endIndex
        val mentionSpan = TagSpanString(Dealer(id, name), ContextCompat.getColor(context, R.color.documentNavyBlue))
        val spannable = mentionSpan.getSpannable()
        // The watcher is off while inserting, so the new "@name" does not open the lists again.
        val wasAttached = isTextWatcherAttached
        disableTextWatcher()
        editable.replace(startIndex, endIndex, spannable)
        if (wasAttached) enableTextWatcher()
        this.setSelection(startIndex + spannable.length)
        listener?.onMessageUpdated()
    }

    /**
     * The top of the line holding the cursor, in window pixels.
     */
    private fun getCursorLineTopInWindow(): Float {
        val location = IntArray(2)
        getLocationInWindow(location)
        val lineTop = layout?.let { it.getLineTop(it.getLineForOffset(selectionEnd)) } ?: 0
        return (location[1] + totalPaddingTop + lineTop - scrollY).toFloat()
    }

    private fun getDealerSpans(editable: Editable? = null): Array<TagSpanString>? {
        val e = editable ?: this.text
        return e?.getSpans(0, e.length, TagSpanString::class.java)
    }

    // tạo các trường dữ liệu cần thiêt để gửi commemt => data
    fun getMessageModel(): CommentQueryResult {
        val dealerTags = mutableListOf<DealerTag>()
        val text = this.text
        // Each tag span becomes a DealerTag holding its current offsets.
        val createDealerTags = getDealerSpans()?.map {
            val startIndex = text?.getSpanStart(it)
            val endIndex = text?.getSpanEnd(it)

            val dealerTag = DealerTag()
            dealerTag.dealerId = it.dealer.id
            dealerTag.dealerName = it.dealer.name
            dealerTag.startPosition = startIndex ?: 0
            dealerTag.endPosition = endIndex ?: 0
            dealerTag
        }
        createDealerTags?.let {
            dealerTags.addAll(it)
        }

        // create Dealer indexer
        val dealerIdIndexer = dealerTags.distinctBy {
            it.dealerId
        }.withIndex().map {
            Pair("${it.value.dealerId}", it.index)
        }.toMap()

        // create messageModel
        val messageModel = CommentQueryResult()

        //Content

        messageModel.content = "$text"

        //ContentData
        if (dealerTags.isNotEmpty()) {
            val contentData = CommentData()
            //Blocks

            val block = Block()

            // "@Ann" at offset 3 becomes offset 3, length 4, keyed by the dealer's index.
            block.entityRanges = dealerTags.map {
                val range = EntityRange()
                range.key = dealerIdIndexer["${it.dealerId}"]
                range.offset = it.startPosition
                range.length = (it.endPosition ?: 0) - (it.startPosition ?: 0)
                range
            }
            block.text = "$text"

            //entityMap

            val entityMap = dealerTags.distinctBy {
                it.dealerId
            }.map {
                // Keys are index strings "0", "1" and so on, matching the range keys above.
                val k = dealerIdIndexer["${it.dealerId}"]?.toString() ?: ""
                val map = EntityMap()
                map.type = "mention"
                map.mutability = "IMMUTABLE"
                val data = EntityMapData()
                val mention = Mention()
                mention.id = it.dealerId
                mention.name = it.dealerName
                data.mention = mention
                map.data = data
                Pair(k, map)
            }.toMap()

            contentData.blocks = listOf(block)
            contentData.entityMap = entityMap
            messageModel.contentData = contentData
        }
        return messageModel
    }

    // nhận dữ liệu để tạo mới string tag trong editview phu hợp khi open model
    fun textByMessageModel(commentQueryResult: CommentQueryResult, currentDealerId: UUID? = null) {
        try {
            setText(mentionText(context, commentQueryResult, currentDealerId))
        } catch (e: Exception) {
            // On any failure the raw content is shown without tags.
            setText(commentQueryResult.content)
        }
        text?.let {
            // The cursor moves to the end of the loaded text.
            setSelection(it.length)
        }
    }

    interface Listener {
        /**
         * start and end span the '@' through the cursor.
         */
        fun onShowPopupDealer(strSearch: String?, start: Int?, end: Int?)

        // The user-mention callbacks; a listener for dealer tags only leaves them as they are.

        /**
         * A mention was inserted, so the text to send changed.
         */
        fun onMessageUpdated() {}

        /**
         * An "@query" is being typed: show the user list; layoutHeight is the top of the cursor's
         * line, in window pixels.
         */
        fun updateTagLayout(layoutHeight: Float) {}

        /**
         * No "@query" at the cursor any more.
         */
        fun hideTagLayout() {}

        /**
         * The text typed after '@', to filter the users by.
         */
        fun updateListUserTag(filterCharSequence: CharSequence) {}
    }
}

/**
 * The comment's content with each mention replaced by its tag; mentions of [currentDealerId] get
 * the highlight. Ranges that do not fit the content throw. TagEditText and TagTextView show this.
 */
internal fun mentionText(context: Context, commentQueryResult: CommentQueryResult, currentDealerId: UUID?): CharSequence {
    val content = commentQueryResult.content
    if (content != null) {
        val builder = SpannableStringBuilder(content)
        val blocks = commentQueryResult.contentData?.blocks
        val entityMap = commentQueryResult.contentData?.entityMap

        val dealerTags = mutableListOf<DealerTag>()
        blocks?.forEach {
            val entityRanges = it.entityRanges
            entityRanges?.forEach { entityRange ->
                val entity = entityMap?.get(entityRange.key?.toString() ?: "")
                if (entity?.isMentionType() == true) {
                    if (entityRange.offset != null && entityRange.length != null) {
                        val mention = entity.data.mention
                        mention?.let { mention ->
                            dealerTags.add(DealerTag(mention.id, mention.name, entityRange.offset, entityRange.offset!! + entityRange.length!!))
                        }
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
            // Negative or missing offsets are skipped; out-of-range ones throw to the caller.
            if (startIndex != null && startIndex >= 0 && endIndex != null && endIndex >= 0) {
                val isCurrentDealer = if (it.dealerId == null) {
                    false
                } else {
                    it.dealerId == currentDealerId
                }
                val dealer = Dealer()
                dealer.id = it.dealerId
                dealer.name = it.dealerName
                // Tags for the current dealer get a distinct color and addRound.
                val dealerSpan = TagSpanString(dealer, ContextCompat.getColor(context, if (isCurrentDealer) R.color.tag_text_color_for_current_user else R.color.documentNavyBlue), isCurrentDealer)
                builder.delete(startIndex, endIndex)
                builder.insert(startIndex, dealerSpan.getSpannable())
            }
        }
        return builder
    } else {
        return ""
    }
}
