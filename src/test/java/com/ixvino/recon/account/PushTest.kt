/*
 * Exercises push-driven behaviour by feeding Firebase intents straight into
 * ReconFirebaseMessagingService through Robolectric, then checking the UI, the notification
 * manager and the test server. Feature flags and remote config are written through ShellTest's
 * file-backed properties before the launch or fetch that reads them. Several tests change server
 * data before signing in, so setup, sign-in and push must run in that order. The config test
 * restores remote config in a finally block because its values outlive the test.
 */
package com.ixvino.recon.account

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.ixvino.recon.R
import com.ixvino.recon.firebase.FirebaseConfigWrapper
import com.ixvino.recon.firebase.ReconFirebaseMessagingService
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.foreceupdate.ForceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Force update, feature flags, push registration and handling, the badge and the notifications list. */
class PushTest : ShellTest() {

    /** Hands [data] to the app as Firebase delivers a message to its messaging service. */
    fun push(vararg data: Pair<String, String>) {
        // The pushed data becomes string extras on an intent with Firebase's messaging-event
        // action.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        // create then startCommand runs the service's command handling once for that intent.
        Robolectric.buildService(ReconFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Yields an empty string when the badge view is hidden, so the tests compare with "" to mean
     * no unchecked count is shown.
     */
    fun badge(main: MainActivity) = main.findViewById<TextView>(R.id.notifications_badge).let { if (it.isShown) it.text.toString() else "" }

    @Test
    fun theDeviceRegistersItsTokenAndLogoutUnregistersIt() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        // The token is read from the same FirebaseInstanceId instance the app uses, so the
        // server's only device must carry it.
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        waitUntil("the device registered") { server.registeredDevices.map { it["token"].asString } == listOf(token) }
        server.clearRequestLog()
        // A NEW_TOKEN intent brings a renewed token. The server must then hold that token alone,
        // so the new registration replaces the old one.
        Robolectric.buildService(ReconFirebaseMessagingService::class.java,
            Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "renewed-token")).create().startCommand(0, 1)
        waitUntil("the new token registered") { server.registeredDevices.map { it["token"].asString } == listOf("renewed-token") }

        logOutAndSeeTheDeviceUnregistered(main)
    }

    @Test
    fun aTappedPushForAnotherDealerSwitchesToItAndOpensTheTask() {
        val main = signIn<MainActivity>("alex.morgan@northside.example")
        waitUntil("the inventory") { main.showing("Hyundai Tucson") }
        // A task-completed message names a dealer other than the signed-in one, and its
        // notification title is what the posted notification must carry.
        push("EventType" to "TASK_COMPLETED", "MessageType" to "TASK_COMPLETED", "TaskId" to "1a55865d-367a-5481-96fc-e06984fc0a0a",
            "DealerId" to LAKESIDE, "UserId" to "95a8f30f-cab7-524d-9521-eb40a6c61f42",
            "gcm.notification.title" to "Task completed", "gcm.notification.body" to "Jordan Lee completed Inspection on 2018 Ford Escape")
        // single() fails if the push posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Task completed", shadowOf(notification).contentTitle)
        // The tap is simulated by launching MainActivity with the intent saved in the
        // notification's PendingIntent.
        val tapped = followTo<MainActivity>(Robolectric.buildActivity(MainActivity::class.java,
            shadowOf(notification.contentIntent).savedIntent).setup().get())
        waitUntil("the task") { destination(tapped) == R.id.taskDetailsFragment && tapped.showing("Ford Escape") }
        // Opening the task switched the stored dealer to the one the push named.
        assertEquals("Lakeside Auto Group", app.internalStorage.dealerName)
    }

    @Test
    fun theBadgeCountsUncheckedNotificationsAndTheListPagesAndRoutes() {
        // Adds 20 deep copies of one seed journal entry, each with a new id (ending 00 to 19) and
        // an older createdOn, so the list needs a second page while the original entry stays
        // unchanged.
        repeat(20) { i ->
            server.add("journal", server.getCollection("journal").first { it["message"].asString.endsWith("Toyota RAV4") }.deepCopy().apply {
                addProperty("id", "00000000-0000-4000-8000-0000000000%02d".format(i)); addProperty("createdOn", "2020-01-01T00:00:00Z")
            })
        }
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        // The seed gives an unchecked count of 3 at sign-in.
        waitUntil("the badge") { badge(main) == "3" }
        // UNCHECKED_NOTIFICATION_UPDATE carries the new badge value in NewCount.
        push("MessageType" to "UNCHECKED_NOTIFICATION_UPDATE", "NewCount" to "5")
        waitUntil("the pushed count") { badge(main) == "5" }
        server.clearRequestLog()
        // USER_SETTINGS_CHANGED makes the app fetch the user's settings, which shows in the log as
        // a GET ending in /settings.
        push("MessageType" to "USER_SETTINGS_CHANGED")
        waitUntil("the settings fetched") { server.requestLog.any { it.startsWith("GET /api/Users/id/") && it.endsWith("/settings") } }

        tab(main, R.id.notification_list_screen)
        // The page size is 20, and the 20 added entries plus the seed's 5 bring the second page's
        // total to 25.
        waitUntil("the first page") { list(main).adapter?.itemCount == 20 }
        // Opening the list marks the notifications checked, which hides the badge.
        waitUntil("checked") { badge(main) == "" }
        list(main).scrollToPosition(19)
        waitUntil("the second page") { list(main).adapter?.itemCount == 25 }
        list(main).scrollToPosition(0)
        // The copies carry an older createdOn, so the seed entry they were copied from is the
        // first row once scrolled back to the top.
        waitUntil("the newest first") { list(main).getChildAt(0)?.let { visibleTexts(it).any { t -> "Toyota RAV4" in t } } == true }
        list(main).getChildAt(0).performClick()
        waitUntil("the task") { destination(main) == R.id.taskDetailsFragment && main.showing("Inspection") }
    }

    @Test
    fun theUserTaggingFlagOfTheDealerGatesTheMentionRoute() {
        // Flags are keyed by dealer. The first file turns tagging on for another dealer's key, so
        // tapping the mention leaves the app on the notification list.
        flags("""{"hilltop-cars": {"recon-user-tagging": true}}""")
        var main = signIn<MainActivity>(ONE_DEALER_USER)
        tapMention(main)
        assertEquals(R.id.notification_list_screen, destination(main))

        flags("""{"northside-motors": {"recon-user-tagging": true}}""")
        // Flags are read at the next identify, so the app is relaunched before the mention is
        // tapped again.
        main = followTo(launch())
        tapMention(main)
        waitUntil("the vehicle's messages") { destination(main) == R.id.comments_list_screen }
    }

    private fun tapMention(main: MainActivity) {
        tab(main, R.id.notification_list_screen)
        // Waiting for all 5 seed notifications ensures the mention row is bound before row() looks
        // for it.
        waitUntil("the notifications") { list(main).adapter?.itemCount == 5 }
        row(list(main), "mentioned you").performClick()
        // Lets the click's navigation settle before the caller reads the destination.
        idle()
    }

    @Test
    fun aConfigRefreshRaisingTheMinimumVersionForcesTheUpdateAtTheNextStart() {
        signIn<MainActivity>(ONE_DEALER_USER)
        // A minimum equal to the app's own version forces nothing, so the relaunch still reaches
        // MainActivity.
        remoteConfig("""{"android_min_version": "1.41.0"}""")
        // CONFIG_STATE REFRESH makes the service fetch remote config, and the fetched minimum is
        // acted on at the next start.
        push("CONFIG_STATE" to "REFRESH")
        followTo<MainActivity>(launch())
        try {
            // 1.100.0 is newer than 1.41.0 because the parts compare as numbers (100 > 41), so the
            // next launch lands on ForceUpdateActivity.
            remoteConfig("""{"android_min_version": "1.100.0"}""")
            push("CONFIG_STATE" to "REFRESH")
            val update = followTo<ForceUpdateActivity>(launch())
            assertTrue(update.findViewById<android.view.View>(R.id.update_button).isShown)
        } finally {
            // The values stay active in this process: put back none for the tests that follow.
            remoteConfig("{}")
            // A forced fetch of the empty config, then idling, leaves no minimum version active.
            FirebaseConfigWrapper.instance.fetchConfig(null, true)
            idle()
        }
    }

    companion object {
        /**
         * The dealer id the tapped push names, which differs from the signed-in user's dealer.
         */
        const val LAKESIDE = "1a1839c8-3d3d-5aa1-924a-0498b92fd140"
    }
}
