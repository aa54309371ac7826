/*
 * Checks how a TagEditText turns typed @mentions into a message model and back. Each mention is
 * inserted the way a picker would, replacing the partial name typed after '@'. getMessageModel
 * gives the plain content, plus a single block of entity ranges that point into an entity map
 * keyed by string indexes. A new TagEditText is then filled from that model, and its mention spans
 * are read back. Text with no mention yields null contentData.
 */
package com.ixvino.recon.tasks

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvino.recon.ui.view.tagview.CursorPosition
import com.ixvino.recon.ui.view.tagview.TagEditText
import com.ixvino.recon.ui.view.tagview.TagSpanString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** How @mentions typed into a message become the CommentData the API stores, and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MentionEncodingTest {

    private val taylor = UUID.fromString("cfb735f5-c9b2-55cd-a8a1-22ffe7a1e64a")
    private val sam = UUID.fromString("c815443e-3762-54d9-860b-85260b9a3ac1")

    /**
     * Appends the typed text and moves the cursor to the end. The tag then replaces the partial
     * name after the last '@', for example "Ta".
     */
    private fun TagEditText.typeThenPick(typed: String, id: UUID, name: String) {
        text!!.append(typed)
        setSelection(length())
        insertTextTag(id, name, typed.substringAfterLast('@'), CursorPosition.ON_KEYBOARD)
    }

    @Test
    fun eachMentionBecomesARangeKeyedByItsUserAndReadsBackAsMentions() {
        val box = TagEditText(ApplicationProvider.getApplicationContext())
        box.typeThenPick("Hi @Ta", taylor, "Taylor Reed")
        box.typeThenPick(" and @Sa", sam, "Sam Patel")
        box.typeThenPick(", thanks @T", taylor, "Taylor Reed")
        box.text!!.append("!")

        val model = box.getMessageModel()
        assertEquals("Hi @Taylor Reed and @Sam Patel, thanks @Taylor Reed!", model.content)
        val block = model.contentData.blocks.single()
        assertEquals(model.content, block.text)
        // "Hi " puts the first mention at 3, and "@" plus the 11-character name makes 12. Then
        // 3+12+5 gives 20 for the 10-character second mention, and 30+9 gives 39 for the third.
        // The repeated user reuses key 0, and the ranges are sorted by offset so their order in
        // the block does not matter.
        assertEquals(listOf(listOf(0, 3, 12), listOf(1, 20, 10), listOf(0, 39, 12)),
            block.entityRanges.map { listOf(it.key, it.offset, it.length) }.sortedBy { it[1] })
        assertEquals(setOf("0", "1"), model.contentData.entityMap.keys)
        // Each key maps to the id of the user picked for it.
        assertEquals(listOf(taylor, sam), listOf("0", "1").map { model.contentData.entityMap[it]!!.data.mention.id })
        assertEquals(setOf("mention"), model.contentData.entityMap.values.map { it.type }.toSet())

        // Rebuilds a second box from the model alone.
        val shown = TagEditText(ApplicationProvider.getApplicationContext()).apply { textByMessageModel(model) }
        assertEquals(model.content, shown.text.toString())
        assertEquals(listOf("Taylor Reed", "Sam Patel", "Taylor Reed"),
            shown.text!!.getSpans(0, shown.length(), TagSpanString::class.java).sortedBy { shown.text!!.getSpanStart(it) }.map { it.dealer.name })

        val plain = TagEditText(ApplicationProvider.getApplicationContext()).apply { setText("No mentions here") }
        // A message without mentions carries no contentData at all.
        assertEquals(null, plain.getMessageModel().contentData)
    }
}
