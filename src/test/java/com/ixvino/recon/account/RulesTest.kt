/*
 * Checks the rules under the start and account screens: PushDataHelper's mapping from push extras
 * to an EndPointResult, VersionHelper.shouldUpdate's comparison, and how login handles a stored
 * dealer and a cancelled dealer picker. The routing test signs in first, since the helper is given
 * the app's internal storage alongside the intent.
 */
package com.ixvino.recon.account

import android.content.Intent
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.dealerlist.DealerListActivity
import com.ixvino.recon.ui.login.LoginActivity
import com.ixvino.recon.util.PushDataHelper
import com.ixvino.recon.util.PushDataHelper.EndPoint
import com.ixvino.recon.util.PushDataHelper.EndPointResult
import com.ixvino.recon.util.VersionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules under the start and account jobs: push routing, the version comparison, the login's dealer choice. */
class RulesTest : ShellTest() {

    @Test
    fun pushExtrasRouteByEventTypeOrElseMessageTypeAndOnlyForTheSignedInUser() {
        signIn<MainActivity>(ONE_DEALER_USER)
        // Builds an intent whose string extras are the given pairs and asks PushDataHelper for its
        // endpoint, passing the app's internal storage.
        fun route(vararg extras: Pair<String, String>) =
            PushDataHelper.getEndPointBasedOnIntent(Intent().apply { extras.forEach { (k, v) -> putExtra(k, v) } }, app.internalStorage)
        // Every case passes the same task, VIN and dealer extras, so only the type keys and UserId
        // change the outcome.
        val ids = arrayOf("TaskId" to TASK, "Vin" to VIN, "DealerId" to NORTHSIDE)
        // EventType TASK_ASSIGNED with this UserId routes to TDP, carrying the task id and the
        // dealer id.
        assertEquals(EndPointResult(EndPoint.TDP, TASK, NORTHSIDE, TASK), route("EventType" to "TASK_ASSIGNED", "UserId" to TAYLOR, *ids))
        // Without an EventType, MessageType decides: LINE_ITEM_APPROVAL_REQUESTED gives
        // LINE_ITEM_VDP with the VIN as its parameter.
        assertEquals(EndPointResult(EndPoint.LINE_ITEM_VDP, VIN, NORTHSIDE, TASK), route("MessageType" to "LINE_ITEM_APPROVAL_REQUESTED", *ids))
        assertEquals(EndPoint.MESSAGE_TDP to TASK, route("EventType" to "TASK_COMMENT_ADDED", *ids).let { it.endPoint to it.intentParameter })
        assertEquals(EndPoint.MESSAGE_VDP to VIN, route("EventType" to "VEHICLE_COMMENT_USER_TAGGED", *ids).let { it.endPoint to it.intentParameter })
        assertEquals(EndPoint.VDP to VIN, route("EventType" to "VEHICLE_FRONT_LINE_READY", *ids).let { it.endPoint to it.intentParameter })
        // The same event addressed to a different UserId falls back to DEFAULT.
        assertEquals(EndPoint.DEFAULT, route("EventType" to "TASK_ASSIGNED", "UserId" to "95a8f30f-cab7-524d-9521-eb40a6c61f42", *ids).endPoint)
        // An intent with no extras at all also yields DEFAULT.
        assertEquals(EndPoint.DEFAULT, route().endPoint)
    }

    @Test
    fun aLineItemJournalEntryOpensTheTasksLineItemsOnItsVehicle() {
        val main = signIn<MainActivity>("alex.morgan@northside.example")
        tab(main, R.id.notification_list_screen)
        // The fallback to 0 keeps the wait false while the adapter is still null.
        waitUntil("the notifications") { (list(main).adapter?.itemCount ?: 0) > 0 }
        row(list(main), "requested approval").performClick()
        // Opening the entry first requests a scan of its VIN on the server, then navigates to the
        // line item list.
        waitUntil("the scan of its VIN") { server.requestLog.any { it.endsWith("/$VIN/scan") } }
        waitUntil("the task's line items") { destination(main) == R.id.lineItemListFragment }
    }

    @Test
    fun theVersionComparesPartByPartAsNumbers() {
        // shouldUpdate is true when its first argument is the greater version.
        assertTrue(VersionHelper.shouldUpdate("2.0.1", "2.0.0"))
        // 100 > 41 as numbers, although "100" sorts before "41" as a string.
        assertTrue(VersionHelper.shouldUpdate("1.100", "1.41.0"))
        assertFalse(VersionHelper.shouldUpdate("1.9.9", "1.41.0"))
        // 1.41 against 1.41.0 is equal, so no update is due.
        assertFalse(VersionHelper.shouldUpdate("1.41", "1.41.0"))
        // A part that the installed version lacks counts as 0.
        assertTrue(VersionHelper.shouldUpdate("1.41.0.1", "1.41.0"))
    }

    @Test
    fun aStoredDealerServesOnlyItsOwnUserAndABackedOutPickerSignsNobodyIn() {
        // Two users sign in one after the other, and the second must not inherit the first user's
        // stored dealer.
        val alex = signIn<MainActivity>("alex.morgan@northside.example")
        System.clearProperty(SSO_USER_PROPERTY)
        menu(alex, R.id.action_logout)
        followTo<LoginActivity>(alex)
        val casey = signIn<MainActivity>("casey.nguyen@hilltop.example")
        waitUntil("casey's own dealer") { app.internalStorage.dealerName == "Hilltop Cars" }

        System.clearProperty(SSO_USER_PROPERTY)
        menu(casey, R.id.action_logout)
        followTo<LoginActivity>(casey)
        System.setProperty(SSO_USER_PROPERTY, MANY_DEALERS_USER)
        val login = followTo<LoginActivity>(launch())
        waitUntil("the dealer picker") { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(DealerListActivity::class.java, request.intent).setup().get()
        // Backing out finishes the picker without setting a result, so the default result code and
        // no data are forwarded.
        picker.onBackPressed()
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).resultCode, null)
        // After the cancelled result no username is stored, and the login button stays enabled for
        // another try.
        idle()
        assertNull(app.internalStorage.username)
        assertTrue(login.findViewById<android.view.View>(R.id.sso_login_button).isEnabled)
    }

    companion object {
        /**
         * Fixed ids that the routing test passes in and expects back unchanged.
         */
        const val TASK = "08edc91b-873e-51c7-8648-5865e692a5f7"
        const val VIN = "1HGCV1F58MA107919"
        const val NORTHSIDE = "ee76dc8f-2fe4-58c2-b03f-af8c0c1ecd89"
        /**
         * The UserId that routes; any other id in the same extras yields DEFAULT.
         */
        const val TAYLOR = "cfb735f5-c9b2-55cd-a8a1-22ffe7a1e64a"
    }
}
