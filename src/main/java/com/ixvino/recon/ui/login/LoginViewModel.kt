/*
 * Runs an SSO login and then picks the dealer to sign in as, reporting each outcome through
 * LiveData fields that the screen observes. loginWithSso watches the repository result and, on
 * success, launches dealerLogin in viewModelScope. dealerLogin reuses the last stored dealer if it
 * was saved for the same username; otherwise defaultDealerLogin tries the dealer id in the access
 * token body and then the full dealer list. Each path ends in loginSuccess, in loginError, or in a
 * post to showDealersLiveData with tempUser and tempUsername kept for a later choice.
 */
package com.ixvino.recon.ui.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.data.model.LoggedInUser
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.repository.DealersRepository
import com.ixvino.recon.repository.LoginRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.testing.OpenForTesting
import com.ixvino.recon.util.JWTHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for the Login screen.
 */
@OpenForTesting
open class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val internalStorage: InternalStorage,
    private val dealersRepository: DealersRepository
) : ViewModel() {

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    /**
     * Gets its value only from loginSuccess via postValue; the repository source added below feeds
     * the observer, not this value.
     */
    val loggedInUserLiveData = MediatorLiveData<LoggedInUser>()
    val showErrorLiveData = MutableLiveData<String>()
    val showProgressLiveData = MutableLiveData<Boolean>()
    /**
     * Posted when the user has zero or several dealers and must choose one on screen.
     */
    val showDealersLiveData = MutableLiveData<LoggedInUser>()

    /**
     * Set only when the dealer list is shown, and cleared by loginError.
     */
    var tempUser: LoggedInUser? = null
    var tempUsername: String? = null

    fun loginWithSso(context: Context, ssoAccessToken: String) {
        // MediatorLiveData only runs the source observer while this LiveData has an active
        // observer. Any result that is neither InProgress nor Success, such as a failure, goes to
        // loginError with the result's toString as the message.
        loggedInUserLiveData.addSource(
            loginRepository.loginWithSso(
                context = context,
                ssoAccessToken = ssoAccessToken
            )
        ) { loginResult ->
            if (loginResult is Result.InProgress) {
                showProgressLiveData.postValue(true)
            } else if (loginResult is Result.Success) {
                // dealerLogin suspends, so it runs in viewModelScope and is cancelled when the
                // ViewModel is cleared.
                viewModelScope.launch {
                    dealerLogin(loginResult.data)
                }
            } else {
                loginError(loginResult.toString())
            }
        }
    }

    internal suspend fun dealerLogin(loggedInUser: LoggedInUser) {
        val storedLoggedInDealer = internalStorage.loggedInDealer
        // The first let keeps the stored dealer only if it belongs to this username. A different
        // user or no stored dealer falls through to run and defaultDealerLogin.
        storedLoggedInDealer
            ?.let {
                if (loggedInUser.username == storedLoggedInDealer.username) {
                    storedLoggedInDealer
                } else {
                    null
                }
            }
            ?.let { valueLoggedInLastDealer ->
                val lastDealerResult = dealersRepository.getDealer(valueLoggedInLastDealer.dealerId)
                // This is checked before Success because a Success with no features still counts
                // as no access and falls back to the default dealer.
                if (lastDealerResult.noDealerAccess()) {
                    defaultDealerLogin(loggedInUser)
                } else if (lastDealerResult is Result.Success) {
                    loginSuccess(
                        loggedInUser = loggedInUser,
                        dealerQueryResult = lastDealerResult.data
                    )
                } else {
                    loginError(lastDealerResult.toString())
                }
            } ?: run {
            defaultDealerLogin(loggedInUser)
        }
    }

    // Forbidden (403) or a dealer without any features counts as no access
    private fun Result<DealerQueryResult>.noDealerAccess(): Boolean {
        // && binds tighter than ||, so this reads as (Failure with 403) or (Success with null or
        // empty features). A Failure with code 500 gives false and leads to loginError.
        return this is Result.Failure &&
                returnCode == 403 ||
                (this is Result.Success && (
                        data.features == null ||
                                data.features?.isEmpty() == true))
    }

    internal suspend fun defaultDealerLogin(loggedInUser: LoggedInUser) {
        // With no token body or no recon_dealer_id this reports a login error and hides progress.
        val body = JWTHelper.getBody(internalStorage.accessToken) ?: return loginError()
        // loginError returns Unit, so each return here ends the function right after reporting the
        // error.
        val defaultDealerLoggedInDealer = body.recon_dealer_id ?: return loginError()

        val dealerResult = dealersRepository.getDealer(defaultDealerLoggedInDealer)

        if (!dealerResult.noDealerAccess()) {
            if (dealerResult is Result.Success) {
                loginSuccess(loggedInUser, dealerResult.data)
            } else {
                loginError(dealerResult.toString())
            }
        } else {
            val result = dealersRepository.getDealers()

            if (result is Result.Success) {
                // Exactly one dealer logs in directly with items[0]. A count of 0 or 3 both open
                // the dealer list.
                if (result.data.count == 1) {
                    loginSuccess(loggedInUser, result.data.items[0])
                } else {
                    tempUser = loggedInUser
                    tempUsername = loggedInUser.username
                    showDealersLiveData.postValue(loggedInUser)
                }
            } else {
                loginError(result.toString())
            }
        }
    }

    private fun loginSuccess(
        loggedInUser: LoggedInUser,
        dealerQueryResult: DealerQueryResult
    ) {
        val username = loggedInUser.username
        // The id is stored as a String. dealerLogin compares the stored username on the next login
        // to decide whether to reuse this dealer.
        val dealerId = dealerQueryResult.id.toString()
        val dealerName = dealerQueryResult.name
        val dealerFeatures = dealerQueryResult.features
        val dealerLogicalId = dealerQueryResult.logicalId
        val dealerReleaseGroup = dealerQueryResult.releaseGroup
        val dealerCountry = dealerQueryResult.country
        val dealerPostalCode = dealerQueryResult.postalCode
        val dealerVehicleDispositionFilter = dealerQueryResult.vehicleDispositionFilter

        internalStorage.loggedInDealer = LoggedInDealer(
            username = username,
            dealerId = dealerId,
            dealerName = dealerName,
            features = dealerFeatures,
            logicalId = dealerLogicalId,
            releaseGroup = dealerReleaseGroup,
            country = dealerCountry,
            postalCode = dealerPostalCode,
            vehicleDispositionFilter = dealerVehicleDispositionFilter
        )

        // The dealer is saved before the user is posted. postValue can be called from the
        // coroutine off the main thread.
        loggedInUserLiveData.postValue(loggedInUser)
        showProgressLiveData.postValue(false)
    }

    fun loginError(message: String? = null) {
        // Clearing both tokens means a failed login leaves no stored credentials for later
        // requests.
        internalStorage.accessToken = null
        internalStorage.refreshToken = null

        showErrorLiveData.postValue(message)
        showProgressLiveData.postValue(false)

        tempUser = null
        tempUsername = null
    }
}
