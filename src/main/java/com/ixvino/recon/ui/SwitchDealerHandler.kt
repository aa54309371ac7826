package com.ixvino.recon.ui

import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult
import com.ixvino.recon.util.PushDataHelper
import com.google.android.material.snackbar.Snackbar

// This class handles the dealer switching for incoming universallink
// We switch the logged in dealer to the dealerId of the link and then open its endpoint
internal class SwitchDealerHandler(
    private val endPointResult: PushDataHelper.EndPointResult,
    private val activity: MainActivity,
    private val notification: ReconUserNotificationsQueryResult?
) {

    /**
     * Without a dealerId in the link nothing happens. If the dealer lookup fails, the current
     * logged-in dealer is kept.
     */
    suspend fun run() {
        val dealerIdFromUniversalLink = endPointResult.dealerId ?: return
        when (val dealerResult = activity.dealersRepository.getDealer(dealerIdFromUniversalLink)) {

            is Result.Error, is Result.Failure -> {
                activity.showSnackbar(
                    activity.getString(R.string.failed_to_load),
                    activity.getString(R.string.ok),
                    Snackbar.LENGTH_LONG
                )
                //todo: show dialog told user to exit
            }

            is Result.Success -> {
                // Replaced before routing, so every endpoint flow below runs under the link's
                // dealer. The username carries over.
                activity.internalStorage.loggedInDealer = LoggedInDealer(
                    activity.internalStorage.username,
                    dealerResult.data.id.toString(),
                    dealerResult.data.name,
                    dealerResult.data.features,
                    dealerResult.data.logicalId,
                    dealerResult.data.releaseGroup,
                    dealerResult.data.country,
                    dealerResult.data.postalCode,
                    dealerResult.data.vehicleDispositionFilter
                )

                //trigger a new flow for the endpoint
                when (endPointResult.endPoint) {
                    PushDataHelper.EndPoint.VDP -> {
                        activity.onReceivedVin(endPointResult.intentParameter)
                    }
                    PushDataHelper.EndPoint.LINE_ITEM_VDP -> {
                        // A notification's task id takes priority over the link's taskId. If the
                        // notification has no task, the task id is left null.
                        if (notification != null) {
                            // news feed
                            activity.mainViewModel.taskIdNeedOpenLineItem =
                                notification.reconTask?.id?.toString()
                        } else {
                            // vehicle list
                            activity.mainViewModel.taskIdNeedOpenLineItem =
                                endPointResult.taskId
                        }
                        // The task id is set before the VIN flow starts, so that flow can read it.
                        activity.onReceivedVin(endPointResult.intentParameter)
                    }
                    PushDataHelper.EndPoint.TDP -> {
                        activity.shouldShowTDP(endPointResult.intentParameter)
                    }
                    PushDataHelper.EndPoint.MESSAGE_TDP, PushDataHelper.EndPoint.MESSAGE_VDP -> {
                        if (notification != null) { //come from notification
                            // The push flag is cleared only on the notification path. The link
                            // path leaves it unchanged.
                            activity.mainViewModel.isPushNotification = false
                            activity.goToMessageFromNotifications(
                                notification,
                                endPointResult.endPoint
                            )
                        } else { //come from universallink
                            activity.goToMessageFromPushNotification(
                                endPointResult.intentParameter,
                                endPointResult.endPoint
                            )
                        }
                    }
                    else -> {
                        // go the default page
                        activity.mainViewModel.isPushNotification = false
                        // Any other endpoint clears the push flag and only refreshes the vehicle
                        // list.
                        activity.vehicleLisViewModel.refreshList()
                    }
                }
            }

            else -> {}
        }
    }


}
