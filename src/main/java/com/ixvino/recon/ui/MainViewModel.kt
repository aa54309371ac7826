/*
 * Holds the main screen's observable state, fed by three repositories. Each fetch method adds a
 * repository LiveData as a source of one of the MediatorLiveData fields and reposts its result
 * through postValue. Only the vehicle scan forwards every Result. The other methods repost only
 * Success, tagged with an event so observers know which call produced it.
 */
package com.ixvino.recon.ui

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.NotificationCountCheckEvent
import com.ixvino.recon.data.model.UserSettingsEvent
import com.ixvino.recon.gen.models.VehicleScanResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.UserAppStateRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.repository.VehiclesRepository
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val userAppStateRepository: UserAppStateRepository,
    private val vehiclesRepository: VehiclesRepository,
    private val usersRepository: UsersRepository,
) : ViewModel() {
    /**
     * Fed by both getUserAppState and updateLastChecked; the EventCheck tag tells the two apart.
     */
    val uncheckedNotificationCountLiveData: MediatorLiveData<NotificationCountCheckEvent> =
        MediatorLiveData()
    val gettingLocation: MutableLiveData<Boolean> = MutableLiveData()
    val userSettingLiveData: MediatorLiveData<UserSettingsEvent> = MediatorLiveData()
    val vehicleScanResultLiveDataResult: MediatorLiveData<Result<VehicleScanResult>> =
        MediatorLiveData()

    /**
     * Plain screen state kept in the ViewModel so it outlives the view; only displayLineItemState
     * is written here.
     */
    var taskIdNeedOpenLineItem: String? = null
    var displayLineItemState: Boolean = false
    var locationUpdate: Location? = null
    var isPushNotification: Boolean = false

    init {

        // Exactly one load starts at construction: settings with GET_EVENT when this is on,
        // otherwise the app state and unchecked count.
        if (LaunchDarklyHelper.reconInAppNotifications) {
            getUserSettingNotifications(UserSettingsEvent.Event.GET_EVENT)
        } else {
            getUserAppState()
        }
    }

    fun vehiclesRecordLocationByDealerIdAndVin(vin: String): LiveData<Result<VehicleScanResult>> {
        // No second scan starts while one is in progress; the same LiveData is just returned.
        // Because values arrive by postValue, InProgress is only seen here after it has been
        // dispatched.
        if (vehicleScanResultLiveDataResult.getValue() !is Result.InProgress) {
            val liveData = vehiclesRepository.vehiclesRecordLocationByDealerIdAndVin(vin)
            vehicleScanResultLiveDataResult.addSource(liveData) { t ->
                vehicleScanResultLiveDataResult.postValue(t)
            }
        }
        // Every caller gets this same mediator and receives the latest scan result on subscribing.
        return vehicleScanResultLiveDataResult
    }

    fun getUserAppState() {
        uncheckedNotificationCountLiveData.addSource(userAppStateRepository.getUserAppState()) { result ->
            when (result) {
                is Result.Success -> {
                    // Set before posting, so displayLineItemState already holds the new value when
                    // observers get the count event.
                    displayLineItemState = result.data.displayEmptyLineItemPage

                    uncheckedNotificationCountLiveData.postValue(
                        NotificationCountCheckEvent(
                            result.data.uncheckedNotificationCount,
                            NotificationCountCheckEvent.EventCheck.GET_EVENT
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * The event is copied unchanged into the posted UserSettingsEvent, so observers can tell what
     * asked for the settings.
     */
    fun getUserSettingNotifications(event: UserSettingsEvent.Event) {
        userSettingLiveData.addSource(usersRepository.getUsersGetSettingsByUserId()) { result ->
            when (result) {
                is Result.Success -> {

                    userSettingLiveData.postValue(
                        UserSettingsEvent(
                            result.data,
                            event
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Unlike getUserAppState, this leaves displayLineItemState alone and tags the count with
     * UPDATE_EVENT.
     */
    fun updateLastChecked() {
        uncheckedNotificationCountLiveData.addSource(userAppStateRepository.updateLastChecked()) { result ->
            when (result) {
                is Result.Success -> {
                    uncheckedNotificationCountLiveData.postValue(
                        NotificationCountCheckEvent(
                            result.data.uncheckedNotificationCount,
                            NotificationCountCheckEvent.EventCheck.UPDATE_EVENT
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}
