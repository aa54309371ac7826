/*
 * Builds the list screen's options menu from one menu resource, hooks up a search action that
 * restores the current query and forwards submitted text to the abstract search method, and shows
 * a capped count of active filters on the refine button's badge. The badge is refreshed both when
 * filterCount changes and when the menu is built, so either order gives the right badge. The query
 * listener is attached in onStart, removed in onStop, and attached again when the menu creates the
 * search view.
 */
package com.ixvino.recon.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import kotlin.math.min

/**
 * Base fragment for lists with search, refresh and refine menu items.
 */
abstract class BaseListFragment : BaseFragment() {

    /**
     * The badge shows at most this number, so larger counts are shown with a trailing "+".
     */
    private val MAX_COUNT_FILTER_BADGE = 9

    /**
     * Stays null until the refine item's action view is found, and until then countFilterBadge
     * does nothing.
     */
    private var badgeItem: TextView? = null

    /**
     * Number of active filters shown on the badge of the "Refine" menu button.
     */
    protected var filterCount: Int? = null
        set(value) {
            field = value
            // Runs on every assignment, even before the menu exists, when the badge view is still
            // null.
            countFilterBadge()
        }

    /**
     * The current search query, restored into the search view.
     */
    abstract val searchQuery: String?

    protected var searchMenuItem: MenuItem? = null

    abstract fun search(query: String?)

    protected var searchView: SearchView? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_extra_list, menu)

        menu.findItem(R.id.action_refresh)?.isVisible = true

        searchMenuItem = menu.findItem(R.id.action_search)

        handleSearchView()

        menu.findItem(R.id.action_refine)?.let { menuItem: MenuItem ->
            menuItem.actionView?.let { actionView: View ->
                actionView.setOnClickListener { onOptionsItemSelected(menuItem) }
                // filterCount may already have been set before the menu was built, so the badge is
                // refreshed here.
                badgeItem = actionView.findViewById(R.id.filterBadge)
                countFilterBadge()
            }
        }
    }

    private fun countFilterBadge() {
        badgeItem?.also { textView: TextView ->
            filterCount?.also { count: Int ->
                textView.visibility = if (count > 0) View.VISIBLE else View.GONE
                // Example: a count of 12 shows "9+", a count of 3 shows "3", and 0 or null hides
                // the badge.
                val plus = if (count > MAX_COUNT_FILTER_BADGE) "+" else ""
                textView.text = "${min(count, MAX_COUNT_FILTER_BADGE)}${plus}"
            } ?: run {
                textView.visibility = View.GONE
            }
        }
    }

    open fun handleSearchView() {
        searchMenuItem?.let { searchItem: MenuItem ->
            searchItem.isVisible = true

            // If the item has no action view, searchView stays null, so no query is restored and
            // setQueryListener does nothing.
            searchView = searchItem.actionView as SearchView?

            searchView?.let { searchView: SearchView ->
                searchQuery?.also {
                    // Blank queries are not restored, so the search item stays collapsed.
                    if (it.isNotBlank()) {
                        // Restore a previous search query.
                        searchItem.expandActionView()
                        searchView.clearFocus()
                        // Passing false sets the text without submitting it, so restoring does not
                        // run search again.
                        searchView.setQuery(it, false)
                    }
                }
            }

            setQueryListener()

            searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // Always allow search to expand.
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Invalidate the activity's options menu.
                    activity?.invalidateOptionsMenu()
                    return true
                }
            })
        }
    }

    open fun setQueryListener() {
        searchView?.let { searchView: SearchView ->
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    search(query)
                    searchView.clearFocus()
                    return true
                }

                /**
                 * Clears the search once the query text is emptied.
                 */
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Only emptied text triggers search(null); other typed text is searched only
                    // when submitted.
                    if (newText.isNullOrEmpty()) {
                        search(null)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Adds a vertical divider, drawn with the given drawable, between the list items.
     */
    protected fun setListDivider(recycleListView: RecyclerView, drawableInt: Int) {
        activity?.also {
            // If the drawable cannot be loaded, no divider is added.
            ContextCompat.getDrawable(it, drawableInt)?.also { drawable ->
                val itemDecoration = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
                itemDecoration.setDrawable(drawable)
                recycleListView.addItemDecoration(itemDecoration)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Removing the listener stops text changes from calling search while the fragment is
        // stopped.
        searchView?.setOnQueryTextListener(null)
    }

    override fun onStart() {
        super.onStart()

        // On the first start the menu may not be built yet, so searchView is null and the listener
        // is attached later from handleSearchView.
        setQueryListener()
    }
}
