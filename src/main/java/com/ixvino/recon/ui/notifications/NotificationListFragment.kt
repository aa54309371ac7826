/*
 * Shows the user's notifications in a swipe-refreshable list backed by ReconJournalViewModel, and
 * keeps the empty-state views and spinners in step with that list. When the
 * reconInAppNotifications flag is on, user settings are loaded first and handleUserSettingResult
 * decides whether to fetch notifications or clear the list; with the flag off, notifications are
 * fetched directly. The view model is obtained in onActivityCreated just before observeViewModel
 * runs, and every handler below reads its LiveData, so that order must hold. MainActivity calls
 * back through ReloadNotificationsListener to reload the list or push changed settings, and the
 * fragment sends settings and badge counts to MainActivity.
 */
package com.ixvino.recon.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.UserSettingsEvent
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResultListQueryResult
import com.ixvino.recon.gen.models.UserSettingsQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseListFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.extensions.canDisplayNotificationInApp
import kotlinx.android.synthetic.main.fragment_notification_list.*
import javax.inject.Inject

class NotificationListFragment : BaseListFragment(), NotificationListAdapter.Callback,
    MainActivity.ReloadNotificationsListener {

    @Inject lateinit var internalStorage: InternalStorage
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var reconJournalViewModel: ReconJournalViewModel

    /**
     * Built on the first list emission and then reused, so later emissions go through updateList
     * instead of creating a new adapter.
     */
    private var adapter: NotificationListAdapter? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the refresh action stays hidden.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_refresh)?.isVisible = true
        menu.findItem(R.id.action_refine)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                refreshList()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val fragmentActivity = activity
        // The reload hook is registered on MainActivity hosts and left unset on any other host.
        if (fragmentActivity != null && fragmentActivity is MainActivity) {
            fragmentActivity.reloadNotifications = this
        }
        reconJournalViewModel =
            ViewModelProvider(this, viewModelFactory).get(ReconJournalViewModel::class.java)

        swipe_refresh_list_layout.setOnRefreshListener {
            refreshList()
        }
        recycler_list_view.setHasFixedSize(true)
        setListDivider(recycler_list_view, R.drawable.default_list_divider)

        observeViewModel()
    }

    private fun observeViewModel() {
        // The emitted value is ignored; the handler reads notificationsList.value itself.
        // updateLastChecked is one-shot: it is cleared after the first emission, even when the
        // in-app flag skips the MainActivity call.
        reconJournalViewModel.notificationsList.observe(viewLifecycleOwner) {
            handleListResultNotificationsChange()
            if (reconJournalViewModel.updateLastChecked) {
                if (!LaunchDarklyHelper.reconInAppNotifications) {
                    (activity as? MainActivity)?.updateLastChecked()
                }
                reconJournalViewModel.updateLastChecked = false
            }
        }
        reconJournalViewModel.notificationQueryResult.observe(viewLifecycleOwner) {
            handleLoadingResultChange(it)
        }
        (activity as? BaseActivity)?.networkConnectionLiveData
            ?.observe(viewLifecycleOwner, Observer { isConnected ->
                if (!isConnected) setLoadingSpinnerVisibility(false)
            })

        reconJournalViewModel.userSettingLiveData.observe(viewLifecycleOwner) {
            handleUserSettingResult(it)
        }

        // With the flag off, an existing list is reused, so a recreated view does not fetch again.
        if (LaunchDarklyHelper.reconInAppNotifications) {
            reconJournalViewModel.getUserSetting()
        } else {
            if (reconJournalViewModel.notificationsList.value == null) {
                reconJournalViewModel.getNotificationsByUserId()
            }
        }

    }

    private fun handleUserSettingResult(userSettingResult: Result<UserSettingsQueryResult>) {
        setLoadingSpinnerVisibility(userSettingResult is Result.InProgress)
        if (userSettingResult is Result.Failure || userSettingResult is Result.Error) {
            showSnackbar(getString(R.string.failed_to_load), getString(R.string.retry)) {
                reconJournalViewModel.getUserSetting()
            }
        } else if (userSettingResult is Result.Success) {
            val userSettings = userSettingResult.data

            // Nullable result: missing settings or notifications give null, which takes the clear
            // branch below but does not reset the badge.
            val canDisplayNotification =
                userSettings.settings?.notifications?.canDisplayNotificationInApp()
            if (canDisplayNotification == true) {
                reconJournalViewModel.getNotificationsByUserId()
            } else {
                clearNotificationList()
            }
            activity?.let {
                if (it is MainActivity) {
                    // Forwards the loaded settings to MainActivity's view model as an update
                    // event.
                    it.mainViewModel.userSettingLiveData.value = UserSettingsEvent(
                        userSettings, UserSettingsEvent.Event.UPDATE_EVENT
                    )
                    if (canDisplayNotification == false) it.countBadgeNotifications(0)
                }
            }
        }
    }

    private fun clearNotificationList() {
        // Setting null notifies the list observer first. Detaching the adapter afterwards lets
        // handleListResultNotificationsChange attach it again when a new list arrives.
        reconJournalViewModel.notificationsList.value = null
        recycler_list_view.adapter = null
        handleNoNotificationLayout()
    }

    private fun handleLoadingResultChange(result: Result<ReconUserNotificationsQueryResultListQueryResult>) {
        setLoadingSpinnerVisibility(result is Result.InProgress)
        if (result is Result.Failure || result is Result.Error) {
            showSnackbar(getString(R.string.failed_to_load), getString(R.string.retry)) {
                // Retry path: an adapter that exists but holds 0 items reloads the whole list. A
                // null adapter or one with items requests notifications again.
                if (shouldRefreshEntireList()) refreshList()
                else reconJournalViewModel.getNotificationsByUserId()
            }
        }
    }

    /**
     * The swipe indicator is for a first load only. For example, loading more while 20 items are
     * shown leaves isRefreshing false, and the base class shows loading_progress instead.
     */
    fun setLoadingSpinnerVisibility(showSpinner: Boolean) {
        // show spinner for new list
        swipe_refresh_list_layout.isRefreshing =
            showSpinner && reconJournalViewModel.notificationsList.value == null
        // show spinner for load more
        super.setLoadingSpinnerVisibility(showSpinner, swipe_refresh_list_layout, loading_progress)
    }

    private fun handleListResultNotificationsChange() {
        if (adapter != null) {
            adapter?.updateList(reconJournalViewModel.notificationsList.value)
        } else {
            adapter = NotificationListAdapter(this, reconJournalViewModel.notificationsList.value)
        }
        if (recycler_list_view.adapter == null) {
            recycler_list_view.adapter = adapter
        }
        // Skipped while the list is null so the empty state does not appear during a first load.
        if (reconJournalViewModel.notificationsList.value != null) {
            handleNoNotificationLayout()
        }
    }

    /**
     * isGoneAll hides the container even when its children are visible; refreshList uses it to
     * hide the empty state while reloading.
     */
    private fun handleNoNotificationLayout(isGoneAll: Boolean = false) {
        val notificationSize = reconJournalViewModel.notificationsList.value?.items?.size
        val canDisplayNotification =
            reconJournalViewModel.userSetting?.settings?.notifications?.canDisplayNotificationInApp()
        // Example: 0 items or a null list shows the icon and text, while 3 items hides them and so
        // the container.
        icNoNotification.visibility =
            if (notificationSize != null && notificationSize > 0) View.GONE else View.VISIBLE
        textNoNotification.visibility =
            if (notificationSize != null && notificationSize > 0) View.GONE else View.VISIBLE
        // The detail text is shown only when the list is empty, the in-app flag is on and the
        // settings explicitly forbid in-app display.
        textNoNotificationDetail.visibility =
            if (icNoNotification.visibility == View.VISIBLE && LaunchDarklyHelper.reconInAppNotifications && canDisplayNotification == false) View.VISIBLE else View.GONE

        layoutNoNotification.visibility = if (icNoNotification.visibility == View.GONE &&
            textNoNotification.visibility == View.GONE &&
            textNoNotificationDetail.visibility == View.GONE
        ) View.GONE
        else if (isGoneAll) {
            View.GONE
        } else View.VISIBLE
    }

    /**
     * The !! holds because the left side of && has already checked adapter for null.
     */
    private fun shouldRefreshEntireList(): Boolean = adapter != null && adapter!!.itemCount == 0

    private fun refreshList() {
        handleNoNotificationLayout(true)
        reconJournalViewModel.refreshList()
    }

    override fun onLoadMore() {
        // With the flag on, load more goes through settings, whose handler then fetches
        // notifications if display is allowed.
        if (LaunchDarklyHelper.reconInAppNotifications) {
            reconJournalViewModel.getUserSetting()
        } else {
            reconJournalViewModel.getNotificationsByUserId()
        }
        RLog.d("Load more called")
    }

    override fun onItemClick(result: ReconUserNotificationsQueryResult) {
        (activity as MainActivity).onReconUserNotificationsQueryResultClicked(result)
    }

    override val analyticsScreenName: String
        get() = "Notifications"

    override val searchQuery: String
        get() = ""

    override fun search(query: String?) {}

    override fun handleSearchView() {}

    override fun onReloadNotifications() {
        // Reloads are ignored while the fragment is not visible.
        if (isVisible) {
            refreshList()
        }
    }

    override fun onUpdateNotificationSetting(userSetting: UserSettingsQueryResult?) {
        if (userSetting != null) {
            // Clearing the list makes the spinner treat the next load as a new list. The posted
            // settings then reach handleUserSettingResult, which fetches notifications or clears
            // the list.
            reconJournalViewModel.notificationsList.value = null
            reconJournalViewModel.userSettingLiveData.postValue(Result.Success(userSetting))
        }
    }

    companion object {
        const val TAG = "NotificationListFragment"
    }
}
