/*
 * Drives the whole app through its sign-in and account screens against the seeded test server, one
 * seed user per test. Each test taps tabs, menu items and list rows, then waits for texts,
 * navigation destinations or server-side state. Server state such as revoked tokens, extra dealers
 * and the request log is changed mid-test to steer what the app sees next. Whether
 * SSO_USER_PROPERTY is set or cleared before a logout or relaunch decides whether the app can sign
 * straight back in, so the order of property changes and launches matters.
 */
package com.ixvino.recon.account

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.dealerlist.DealerListActivity
import com.ixvino.recon.ui.login.LoginActivity
import com.ixvino.recon.ui.login.LoginErrorDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Start, SSO login and its dealer choice, token refresh, logout, switching dealer, settings. */
class AccountTest : ShellTest() {

    @Test
    fun aDealerWithoutInventoryOpensOnTasksAndAStoredUserStartsStraightThere() {
        val main = signIn<MainActivity>("jordan.lee@lakeside.example")
        // The destination check is paired with a seed vehicle's text, so the wait ends only once
        // the task list has loaded data, not merely navigated.
        waitUntil("the task list") { destination(main) == R.id.tasks_list_screen && main.showing("Chevrolet Equinox") }
        // The inventory tab view is not shown for this user's dealer.
        assertFalse(main.findViewById<View>(R.id.inventory_list_screen).isShown)
        // Signing in also subscribes the device to the remote-config topic on the Firebase
        // Messaging instance.
        assertTrue("RECON_FCM_REMOTE_CONFIG_TOPIC" in FirebaseMessaging.getInstance().subscribedTopics)

        // With no SSO user set, the fresh launch can reach MainActivity only from what the first
        // sign-in stored, so arriving at the task list proves the stored user is reused.
        System.clearProperty(SSO_USER_PROPERTY)
        val again = followTo<MainActivity>(launch())
        waitUntil("the task list again") { destination(again) == R.id.tasks_list_screen }
    }

    @Test
    fun aUserWhoseTokenDealerRefusesPicksADealer() {
        System.setProperty(SSO_USER_PROPERTY, MANY_DEALERS_USER)
        // LoginActivity is expected to start DealerListActivity for a result. Robolectric does not
        // run that request, so the test builds the picker from the recorded intent and hands its
        // result back by hand.
        val login = followTo<LoginActivity>(launch())
        waitUntil("the dealer picker") { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(DealerListActivity::class.java.name, request.intent.component!!.className)
        // The picker is built from the very intent login recorded, so it sees whatever extras
        // login put on it.
        val picker = Robolectric.buildActivity(DealerListActivity::class.java, request.intent).setup().get()
        waitUntil("the accessible dealers") { texts(picker).containsAll(listOf("Hilltop Cars", "Northside Motors")) }
        // The third seed dealer is not offered, so the list is filtered rather than showing the
        // whole collection.
        assertFalse(texts(picker).contains("Lakeside Auto Group"))
        // The row is found by its visible text among the bound children, since the row order is
        // not asserted.
        val rows = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_list_view)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Hilltop Cars" in visibleTexts(it) }.performClick()
        // isFinishing signals that the click has set the result, and only then are the result code
        // and intent read.
        waitUntil("the dealer stored") { picker.isFinishing }
        // receiveResult delivers the picker's result to LoginActivity's onActivityResult, which
        // lets login continue on to MainActivity.
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val main = followTo<MainActivity>(login)
        waitUntil("Hilltop's vehicles") { main.showing("Hyundai Elantra") }
        // A vehicle of the other dealer must not show, proving the list is scoped to the picked
        // dealer.
        assertFalse(main.showing("Hyundai Tucson"))
    }

    @Test
    fun anUnknownUserSeesTheLoginError() {
        // An SSO user absent from the seed makes sign-in fail, so the app stays on LoginActivity
        // and shows its error dialog.
        System.setProperty(SSO_USER_PROPERTY, "nobody@nowhere.example")
        val login = followTo<LoginActivity>(launch())
        waitUntil("the error dialog") { login.supportFragmentManager.findFragmentByTag(LoginErrorDialogFragment.TAG) != null }
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(login.findViewById<View>(R.id.sso_login_button).isEnabled)
    }

    @Test
    fun aRejectedTokenIsRefreshedAndARejectedRefreshLogsOut() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        waitUntil("the inventory") { main.showing("Hyundai Tucson") }
        // Revoking the access tokens makes the next API call fail with the stored token. Clearing
        // the log first lets the wait see only the refresh that this tab switch causes.
        server.revokeAccessTokens()
        server.clearRequestLog()
        tab(main, R.id.tasks_list_screen)
        // Both the token POST and a task's text are required, because the refresh alone would pass
        // even if the retried call never rendered.
        waitUntil("the tasks after a refresh") { "POST /connect/token" in server.requestLog && main.showing("Mechanical") }
        server.revokeAccessTokens()
        // Two getDealers calls on IO threads hit a revoked token at the same time and so both need
        // a refresh. The assertion shows each still ends in Result.Success.
        val together = runBlocking { List(2) { async(Dispatchers.IO) { app.dealersRepository.getDealers() } }.awaitAll() }
        assertTrue("two calls refused at once both refresh and succeed: $together", together.all { it is Result.Success })

        // With the SSO user cleared and both token kinds revoked, the refresh itself is refused.
        // The next tab's call must then end at LoginActivity with no automatic sign-in.
        System.clearProperty(SSO_USER_PROPERTY)
        server.revokeAccessTokens()
        server.revokeRefreshTokens()
        tab(main, R.id.notification_list_screen)
        followTo<LoginActivity>(main)
    }

    @Test
    fun logoutUnregistersTheDeviceAndReturnsToLogin() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        // Registration happens after sign-in without blocking it, so the shared logout check first
        // waits for exactly one registered device.
        waitUntil("the device registered") { server.registeredDevices.size == 1 }
        logOutAndSeeTheDeviceUnregistered(main)
    }

    @Test
    fun settingsShowTheDealerAndVersionAndSwitchingDealerReloadsTheListsAndIsKept() {
        val main = signIn<MainActivity>("alex.morgan@northside.example")
        waitUntil("the inventory") { main.showing("Hyundai Tucson") }
        tab(main, R.id.settings_screen)
        // The safe call covers the moment before the settings view exists, and the wait ends once
        // the dealership row holds the signed-in dealer.
        waitUntil("the settings") { main.findViewById<TextView>(R.id.dealership_value)?.text == "Northside Motors" }
        assertEquals("Version 1.41.0 (36287)", main.findViewById<TextView>(R.id.version).text.toString())
        // The environment row exists in the layout but is not shown in this build.
        assertFalse(main.findViewById<View>(R.id.environment_setting).isShown)

        main.findViewById<View>(R.id.dealership_setting).performClick()
        // Tapping the dealership row navigates inside MainActivity to dealerListFragment, not to
        // the separate DealerListActivity that login uses.
        waitUntil("the dealers") { destination(main) == R.id.dealerListFragment && main.showing("Lakeside Auto Group") }
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // The search action view must be expanded before setQuery, and submitting with true
        // filters the dealer list.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("hill", true)
        // A childCount of 1 checks that the filter removed the other dealers, not just that the
        // match appears.
        waitUntil("only Hilltop") { list(main).childCount == 1 && main.showing("Hilltop Cars") }
        list(main).getChildAt(0).performClick()
        // Picking the row returns to the inventory, which reloads with the picked dealer's
        // vehicles.
        waitUntil("Hilltop's inventory") { destination(main) == R.id.inventory_list_screen && main.showing("Hyundai Elantra") }
        assertFalse(main.showing("Hyundai Tucson"))

        // After logout the same user signs in again and must open on the dealer chosen in
        // settings, so the switch outlives the session.
        System.clearProperty(SSO_USER_PROPERTY)
        menu(main, R.id.action_logout)
        followTo<LoginActivity>(main)
        val again = signIn<MainActivity>("alex.morgan@northside.example")
        waitUntil("Hilltop's inventory again") { again.showing("Hyundai Elantra") }
    }

    @Test
    fun theEnvironmentsListStoresTheChosenEnvironment() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        tab(main, R.id.settings_screen)
        // Waiting for the settings destination ensures the fragment and its listeners are bound
        // before the hidden row is clicked.
        waitUntil("the settings") { destination(main) == R.id.settings_screen }
        // The row is hidden in this build; its listener is what a debug build's tap runs.
        main.findViewById<View>(R.id.environment_setting).performClick()
        waitUntil("the environments") { main.showing("STAGING") && main.showing("MASTER") }
        // The RecyclerView is looked up under the current screen's view.
        val rows = main.screen!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "STAGING" in visibleTexts(it) }.performClick()
        waitUntil("back on settings") { destination(main) == R.id.settings_screen }
        // Picking STAGING stores it in internal storage as the debug environment.
        assertEquals(ApiUrlHelper.DebugEnvironment.STAGING, app.internalStorage.debugEnvironment)
    }

    @Test
    fun theDealerListLoadsItsNextPageAtTheEnd() {
        // Twenty-two dealers are one full page of 20 plus two more.
        val ids = (1..22).map { "00000000-0000-4000-8000-0000000001%02d".format(it) }
        // i is zero-based, hence i + 1 in the name, giving names numbered 01 to 22, each with a
        // distinct logical id.
        ids.forEachIndexed { i, id ->
            server.add("dealers", JsonParser.parseString("""{"id": "$id", "name": "Fleet %02d", "logicalId": "fleet-$i", "features": ["RECON", "INVENTORY_VIEW"]}""".format(i + 1)).asJsonObject)
        }
        // A new user holding all 22 dealer ids is added, so this user's dealer list needs a second
        // page.
        server.add("users", JsonParser.parseString("""{"id": "00000000-0000-4000-8000-000000000200", "username": "pat.kim@fleet.example",
            "email": "pat.kim@fleet.example", "firstName": "Pat", "lastName": "Kim", "defaultDealerId": "${ids[0]}",
            "dealerIds": [${ids.joinToString { "\"$it\"" }}]}""").asJsonObject)
        val main = signIn<MainActivity>("pat.kim@fleet.example")
        tab(main, R.id.settings_screen)
        waitUntil("the settings") { destination(main) == R.id.settings_screen }
        main.findViewById<View>(R.id.dealership_setting).performClick()
        // The first load stops at 20 items, the page size that the second wait builds on.
        waitUntil("the first page") { destination(main) == R.id.dealerListFragment && list(main).adapter?.itemCount == 20 }
        // Scrolling to index 19, the last one loaded, reaches the end of the list and triggers the
        // next page, bringing the count to 20 + 2 = 22.
        list(main).scrollToPosition(19)
        waitUntil("the second page") { list(main).adapter?.itemCount == 22 }
        // The last dealer's row is on screen after the append.
        assertTrue(row(list(main), "Fleet 22").isShown)
    }
}
