/*
 * Signs in a single-dealer user, waits until the first inventory vehicle is on screen, then checks
 * that a menu refresh reloads the list while Espresso waits on a counting idling resource. The
 * count is raised once before the refresh and lowered by an adapter observer, so the second row
 * check runs only after the list has changed following a new vehicle request.
 */
package com.talsanor.uiautomationcore

import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withText
import com.ixvino.recon.AppTest
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.talsanor.uiautomationcore.utils.CountingIdlingResources
import com.talsanor.uiautomationcore.utils.EspressoIdlingResource
import com.talsanor.uiautomationcore.utils.LogFactory
import com.talsanor.uiautomationcore.utils.SwipeRefreshLayoutMatchers.isRefreshing
import com.talsanor.uiautomationcore.utils.withRecyclerView
import org.hamcrest.Matchers.not
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

/** The UI-automation helpers in one of the app's Robolectric UI tests, with Espresso on the inventory list. */
class UiAutomationCoreTest : AppTest() {

    private val log = LogFactory().getLogger()

    /**
     * JUnit runs this after every test, even a failing one, so the resource registered partway
     * through is not left registered for the next test.
     */
    @After
    fun unregister() = CountingIdlingResources.unregisterIdlingResource()

    @Test
    fun refreshingTheInventoryWaitsOnTheIdlingResource() {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        // Waits on the window's visible texts rather than Espresso, because no idling resource is
        // registered at this point.
        waitUntil("the inventory") { "2023 Hyundai Tucson SEL" in visibleTexts(main.window.decorView) }
        log.info("inventory shown")
        val firstRow = withRecyclerView(R.id.recycler_list_view).atPositionOnView(0, R.id.ymm)
        onView(firstRow).check(matches(withText("2023 Hyundai Tucson SEL")))
        onView(withId(R.id.swipe_refresh_list_layout)).check(matches(not(isRefreshing())))

        // Refresh from the menu: the idling resource is busy until the reloaded rows are in the list, and Espresso waits on it.
        CountingIdlingResources.setTimeOut()
        CountingIdlingResources.registerIdlingResource()
        // Cleared so that the observer below counts only the vehicle request made by this refresh,
        // not the one from sign-in.
        server.clearRequestLog()
        val list = main.findViewById<RecyclerView>(R.id.recycler_list_view)
        // Raised before the menu click, so the resource is already busy when the check after the
        // refresh asks Espresso to wait.
        EspressoIdlingResource.increment()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // An adapter change that comes before the new vehicle request, or that leaves the
                // list empty, keeps the resource busy.
                if ("GET /api/Vehicles" in server.getRequestLog() && list.adapter!!.itemCount > 0) EspressoIdlingResource.decrement()
            }
        })
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.action_refresh))
        onView(firstRow).check(matches(withText("2023 Hyundai Tucson SEL")))
        // Confirms that the observer brought the count back to idle, so the row check above ran
        // against the reloaded list.
        assertTrue(EspressoIdlingResource.countingIdlingResource.isIdleNow)
        onView(withId(R.id.swipe_refresh_list_layout)).check(matches(not(isRefreshing())))
        log.info("inventory reloaded")
    }
}
