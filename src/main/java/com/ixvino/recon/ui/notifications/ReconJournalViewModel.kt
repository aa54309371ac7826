/*
 * Loads a user's notifications page by page and keeps one growing list of them for the screen.
 * getNotificationsByUserId puts the repository's result behind notificationQueryResult, and the
 * init block sets the list from a first successful page or appends later pages to it. User
 * settings load the same way, and their active subscribed message types filter which notifications
 * are requested.
 */
package com.ixvino.recon.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResultListQueryResult
import com.ixvino.recon.gen.models.UserSettingsQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconJournalRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.RLog
import javax.inject.Inject

class ReconJournalViewModel @Inject constructor(
    private val reconJournalRepository: ReconJournalRepository,
    private val userRepository: UsersRepository
) : ViewModel() {
    /**
     * Holds the pages loaded so far; null, or a value with null items, means the next successful
     * page replaces the list instead of being appended.
     */
    val notificationsList: MediatorLiveData<ReconUserNotificationsQueryResultListQueryResult> = MediatorLiveData()
    val notificationQueryResult: MediatorLiveData<Result<ReconUserNotificationsQueryResultListQueryResult>> = MediatorLiveData()
    val userSettingLiveData: MediatorLiveData<Result<UserSettingsQueryResult>> = MediatorLiveData()
    /**
     * Set to true only right after a first page was set, and to false after a page was appended.
     */
    var updateLastChecked = false
    /**
     * Holds the settings data only while the last settings result is a Success; it is null while
     * loading, on failure or before any load.
     */
    val userSetting
        get() = (userSettingLiveData.value as? Result.Success)?.data

    init {
        notificationsList.addSource(notificationQueryResult) {
            when (it) {
                is Result.Success -> {
                    if (notificationsList.value == null || notificationsList.value?.items == null) {
                        notificationsList.postValue(it.data)
                        updateLastChecked = true
                        RLog.d("notification list: items set")
                    } else {
                        // Appends to the current value's own items list, then posts that same
                        // object again.
                        notificationsList.value?.let { queryResult ->
                            queryResult.items?.addAll(it.data.items)
                            notificationsList.postValue(queryResult)
                            updateLastChecked = false
                            RLog.d("notification list: items added")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    @Synchronized
    fun getNotificationsByUserId(userId: String? = null, limit: Int? = Const.DEFAULT_LIMIT, isNotificationInAppEnable: Boolean = LaunchDarklyHelper.reconInAppNotifications) : LiveData<Result<ReconUserNotificationsQueryResultListQueryResult>> {
        // Skips the request while one is InProgress, so repeated calls do not start parallel
        // fetches; the caller still gets the same LiveData back.
        if (notificationQueryResult.value == null || notificationQueryResult.value !is Result.InProgress) {
            notificationQueryResult.value = Result.InProgress()

            // The next start is the loaded count plus one: 20 loaded items give start 21, and with
            // no list yet it is null.
            val offset = notificationsList.value?.items?.size?.plus(1)
            val subscribedNotificationMessagesTypes = userSetting?.settings?.notifications?.subscribedNotificationMessageTypes?.filter { it.isIsActive == true }
                ?.mapNotNull { it.notificationMessageType?.value }

            // With in-app notifications on and no active subscribed type, no request is made and
            // an empty result counts as success.
            if (isNotificationInAppEnable && subscribedNotificationMessagesTypes.isNullOrEmpty()) {
                notificationQueryResult.value = Result.Success(ReconUserNotificationsQueryResultListQueryResult())
            } else {
                notificationQueryResult.addSource(
                    reconJournalRepository.getNotificationsByUserId(
                        userId = userId,
                        start = offset,
                        limit = limit,
                        displayNotificationMessageTypes = subscribedNotificationMessagesTypes
                    )
                ) {
                    notificationQueryResult.value = it
                }
            }
        }
        return notificationQueryResult
    }

    @Synchronized
    fun getUserSetting(userId: String? = null) {
        if (userSettingLiveData.value == null || userSettingLiveData.value !is Result.InProgress) {
            userSettingLiveData.value = Result.InProgress()
            userSettingLiveData.addSource(userRepository.getUsersGetSettingsByUserId(userId)) {
                userSettingLiveData.value = it
            }
        }
    }

    /**
     * Clearing first makes the next page replace the list, with a null offset; with the flag on,
     * only the settings are reloaded here.
     */
    fun refreshList() {
        notificationsList.value = null
        if (LaunchDarklyHelper.reconInAppNotifications) {
            getUserSetting()
        } else {
            getNotificationsByUserId()
        }
    }
}
