/*
 * Drives a task's messages screen end to end. Each test calls openMessages, which turns all flags
 * on, signs in, opens a seeded task's details and then its messages screen, and stores the
 * activity and that screen's view in main and messages. The box getter, overflow and every test
 * read those two fields, so openMessages must run first. Each test then acts on the views and
 * checks the server's comments and images collections before checking the shown list.
 */
package com.ixvino.recon.tasks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.comments.CommentsListFragment
import com.ixvino.recon.ui.comments.DeleteCommentsDialog
import com.ixvino.recon.ui.comments.OverflowBottomSheetComments
import com.ixvino.recon.ui.view.tagview.TagEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A task's messages, reached from its details. */
class MessagesTest : TasksTest() {

    private lateinit var main: MainActivity
    private lateinit var messages: View
    /**
     * A getter, so each read looks the field up again in the current messages view rather than
     * keeping one instance.
     */
    private val box get() = messages.findViewById<TagEditText>(R.id.editable_leave_comment)

    private fun openMessages() {
        allFlags()
        main = openTasks()
        val details = openTask(main, "Honda Accord", "Mechanical").requireView()
        // The details must show the task's comment before the messages button is tapped.
        waitUntil("its messages") { "Front pads are at 3mm" in texts(details) }
        tap(details, R.id.button_comments)
        // The safe cast yields null while another screen is current, so the check stays false
        // until the messages screen shows the full comment.
        waitUntil("the messages screen") {
            (main.screen as? CommentsListFragment)?.view?.let { "Front pads are at 3mm, estimate added for approval" in texts(it) } == true
        }
        messages = main.screen!!.requireView()
        // Mentions can only be picked once the taggable users request has been made and the
        // loading view is hidden.
        waitUntil("the users to mention") { "GET /api/Users/TaggableUsers" in server.requestLog && !messages.findViewById<View>(R.id.loadingRootView).isShown }
    }

    /**
     * The first stored comment whose content matches exactly, or null. It serves both as a poll
     * condition and as the way to read the sent comment's fields.
     */
    private fun comment(content: String) = server.getCollection("comments").firstOrNull { it.str("content") == content }

    @Test
    fun aMessageWithAMentionIsSentWithItsMentionData() {
        openMessages()
        box.setText("@Sa")
        idle()
        // Typing "@Sa" and idling lets the suggestion list fill. Tapping the name there puts the
        // mention into the box, and the rest of the message is appended after it.
        tap(messages.findViewById(R.id.rcv_search_dealer), "Sam Patel")
        box.text!!.append(" please book the detail")
        tap(messages, R.id.icon_send)
        waitUntil("sent") { comment("@Sam Patel please book the detail") != null }
        val data = comment("@Sam Patel please book the detail")!!["contentData"].asJsonObject
        val range = data["blocks"].asJsonArray[0].asJsonObject["entityRanges"].asJsonArray[0].asJsonObject
        // The mention covers the first 10 characters of the content, the "@" and the picked name,
        // under entity key 0.
        assertEquals(listOf(0, 0, 10), listOf(range["key"].asInt, range["offset"].asInt, range["length"].asInt))
        // The entity map is keyed by the string "0", matching the range's key, and its mention
        // carries the picked user's id.
        val mention = data["entityMap"].asJsonObject["0"].asJsonObject["data"].asJsonObject["mention"].asJsonObject
        assertEquals("c815443e-3762-54d9-860b-85260b9a3ac1", mention.str("id"))
        waitUntil("shown and the box cleared") { "@Sam Patel please book the detail" in texts(messages) && box.text.isNullOrEmpty() }
    }

    @Test
    fun ownMessagesCanBeEditedThenDeleted() {
        openMessages()
        // Editing loads the comment's text into the box, and sending then changes the comment with
        // id OWN in place instead of adding a new one.
        overflow("Front pads are at 3mm, estimate added for approval", R.id.cardEdit)
        assertEquals("Front pads are at 3mm, estimate added for approval", box.text.toString())
        box.setText("Front pads are at 2mm")
        tap(messages, R.id.icon_send)
        waitUntil("edited") { server.getCollection("comments").any { it.str("id") == OWN && it.str("content") == "Front pads are at 2mm" } }
        waitUntil("shown edited, the box cleared") { box.text.isNullOrEmpty() && "Front pads are at 2mm" in texts(messages.findViewById(R.id.recycler_list_view)) }
        box.setText("Typed after the edit")
        idle()
        // Once the edit is sent, new typing must not be replaced by the edited text.
        assertEquals("the box is left alone once the edit is done", "Typed after the edit", box.text.toString())
        box.setText("")
        overflow("Front pads are at 2mm", R.id.cardDelete)
        // Deleting asks for confirmation in a DeleteCommentsDialog first.
        tap(dialog<DeleteCommentsDialog>(main).requireView(), R.id.action_confirm_comments)
        waitUntil("deleted") { server.getCollection("comments").none { it.str("id") == OWN } }
        waitUntil("gone from the list") { "Front pads are at 2mm" !in texts(messages) }
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsSentWithTheMessage() {
        openMessages()
        val photo = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
        // A real 64 by 48 JPEG is written, so the picked file decodes as an image.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        tap(messages, R.id.add_attachment)
        // The attach button starts an activity for result. Feeding back RESULT_OK with the file's
        // uri acts as a gallery pick.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // One child in the flex layout is the picked photo's thumbnail.
        waitUntil("its thumbnail") { messages.findViewById<FlexboxLayout>(R.id.flex_layout).childCount == 1 }
        box.setText("Pads, see photo")
        tap(messages, R.id.icon_send)
        waitUntil("sent") { comment("Pads, see photo") != null }
        // Exactly one stored image points at the new comment's id.
        assertEquals(1, server.getCollection("images").count { it.str("commentId") == comment("Pads, see photo")!!.str("id") })
        waitUntil("the thumbnails cleared") { messages.findViewById<FlexboxLayout>(R.id.flex_layout).childCount == 0 }
    }

    /**
     * Opens the overflow sheet of the row showing content and taps card there. Climbing from the
     * text to the recycler's direct child finds that row's own overflow button rather than the
     * first one in the list.
     */
    private fun overflow(content: String, card: Int) {
        var row: View = find(messages.findViewById(R.id.recycler_list_view), content)
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row, R.id.overflow_comments)
        tap(dialog<OverflowBottomSheetComments>(main).requireView(), card)
    }

    companion object {
        /**
         * The id of the comment that the edit and delete test expects to change and then remove.
         */
        const val OWN = "37386504-650a-588f-8244-c790b4523e90"
    }
}
