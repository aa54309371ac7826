/*
 * Builds on AppTest for the inventory tests. A test signs in as the one-dealer user, waits for the
 * vehicle list, searches for and opens a vehicle, and then finds dialogs by tag across nested
 * fragment managers. Flags reach LaunchDarkly through a system property that points at a temporary
 * JSON file. So flags() must run before inventory() signs in, and the property is cleared after
 * every test.
 */
package com.ixvino.recon.vehicles

import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.launchdarkly.android.LDClient
import com.ixvino.recon.AppTest
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import org.junit.After
import java.io.File

/** The inventory screens as the one-dealer user reaches them, and what the tests look at on them. */
abstract class VehiclesAppTest : AppTest() {

    @After
    fun clearFlags() {
        System.clearProperty(LDClient.FLAG_FILE_PROPERTY)
    }

    /** LaunchDarkly flags on for the next sign-in. */
    fun flags(vararg keys: String) {
        val file = File.createTempFile("flags", ".json").apply { deleteOnExit() }
        // For keys a and b this writes {"a": true,"b": true}, and with no keys it writes {}.
        file.writeText(keys.joinToString(",", "{", "}") { "\"$it\": true" })
        System.setProperty(LDClient.FLAG_FILE_PROPERTY, file.path)
    }

    /**
     * Returns only after the list has at least one laid-out row.
     */
    fun inventory(): MainActivity {
        val main = signIn<MainActivity>(ONE_DEALER_USER)
        waitUntil("the vehicles listed") { rows(main).isNotEmpty() }
        return main
    }

    fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.recycler_list_view)
    /**
     * Reads the ymm text of each laid-out row. A row needs that view, or the lookup fails.
     */
    fun rows(main: MainActivity) = list(main).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.ymm).text.toString() } }
    fun title(main: MainActivity) = main.supportActionBar?.title.toString()
    fun menuItem(main: MainActivity, id: Int) = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)
    fun select(main: MainActivity, id: Int) = main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(main, id))

    fun search(main: MainActivity, query: String) {
        // Expands the search action first, then calls setQuery with submit set to true, so the
        // query is submitted as if the user pressed enter.
        val item = menuItem(main, R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, true)
    }

    /** Searches the inventory for [query] and opens the only vehicle found, up to its details. */
    fun openVehicle(main: MainActivity, query: String, ymm: String): View {
        search(main, query)
        waitUntil("only $ymm listed") { rows(main) == listOf(ymm) }
        // Clicks the first row, which the wait above proved is the only one.
        list(main).getChildAt(0).performClick()
        waitUntil("the details of $ymm") { main.findViewById<TextView>(R.id.vehicle)?.text?.toString() == ymm }
        return main.findViewById(R.id.scroll_view)
    }

    /**
     * Walks depth first, each fragment before its children, so dialogs shown from child managers
     * are found too.
     */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The dialog shown with [tag], anywhere in the activity. */
    fun dialog(main: MainActivity, tag: String): DialogFragment? =
        fragments(main.supportFragmentManager).firstOrNull { it.tag == tag && it.isAdded } as DialogFragment?

    fun awaitDialog(main: MainActivity, tag: String): View {
        // Waits for the view, not only the fragment, because a dialog is added before its view
        // exists.
        waitUntil("the $tag") { dialog(main, tag)?.view != null }
        return dialog(main, tag)!!.requireView()
    }

    fun requests() = server.requestLog
}
