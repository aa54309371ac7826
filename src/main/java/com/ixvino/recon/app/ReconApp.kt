/*
 * Sets up app-wide services at process start: builds the Dagger graph, injects storage and
 * repositories, then starts remote config, FCM topic registration, feature flags, the scanner,
 * location uploading and ThreeTen date data. Feature-flag setup depends on stored login state and
 * may first refetch the dealer in the background.
 */
package com.ixvino.recon.app

import android.app.Application
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.di.DaggerAppComponent
import com.ixvino.recon.firebase.FirebaseConfigWrapper
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.DealersRepository
import com.ixvino.recon.repository.LoginRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.testing.OpenForTesting
import com.ixvino.recon.util.RLog
import com.google.firebase.iid.FirebaseInstanceId
import com.jakewharton.threetenabp.AndroidThreeTen
import com.oblato.vinwrapper.direct.Scanner
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OpenForTesting
class ReconApp : Application() {

  @Inject lateinit var internalStorage: InternalStorage

  @Inject lateinit var dealersRepository: DealersRepository

  @Inject lateinit var vehiclesRepository: VehiclesRepository

  @Inject lateinit var loginRepository: LoginRepository

  /**
   * Built on first access, so the inject call in onCreate is what creates the graph; the factory
   * receives only the application context.
   */
  val appComponent: AppComponent by lazy {
    DaggerAppComponent
        .factory()
        .create(applicationContext)
  }

  override fun onCreate() {
    super.onCreate()
    // Must run before the other steps, because every lateinit field used below is filled here and
    // reading one earlier throws.
    appComponent.inject(this)
    RLog.setMinLogLevel(7)
    initFirebaseRemoteConfigAndFcm()
    initLaunchDarkly()
    Scanner.initialize(this)
    vehiclesRepository.startListenForLocationsUploading()
    vehiclesRepository.retryLocations()
    AndroidThreeTen.init(this)
  }

  private fun initLaunchDarkly() {
    // Nothing happens unless both a username and a logged-in dealer are stored.
    internalStorage.username?.let {
      internalStorage.loggedInDealer?.let { loggedInDealer ->
        // Without a logical id the stored dealer is refreshed from the server first
        if (loggedInDealer.logicalId.isNullOrEmpty()) {
          // Runs on the IO dispatcher in a new scope not tied to any lifecycle, so onCreate
          // returns without waiting for the network call.
          CoroutineScope(Dispatchers.IO).launch {
            when (val dealerQueryResult = dealersRepository.getDealer(loggedInDealer.dealerId)) {
              is Result.Success -> {
                // The replacement keeps the stored username but takes every other field from the
                // server's dealer, with the id converted to a string.
                internalStorage.loggedInDealer =
                    LoggedInDealer(
                        internalStorage.username, dealerQueryResult.data.id.toString(), dealerQueryResult.data.name, dealerQueryResult.data.features,
                        dealerQueryResult.data.logicalId, dealerQueryResult.data.releaseGroup,
                        dealerQueryResult.data.country, dealerQueryResult.data.postalCode, dealerQueryResult.data.vehicleDispositionFilter
                    )
              }
              else -> {
                RLog.e("initLaunchDarkly: getDealer call failed")
              }
            }
          }
        } else {
          LaunchDarklyHelper.resetLaunchDarkly(this, internalStorage)
        }
      }
    }
  }

  private fun initFirebaseRemoteConfigAndFcm() {

    FirebaseConfigWrapper.instance.fetchConfig(object : FirebaseConfigWrapper.OnFetchCallback {
      override fun fetchCompleted(status: Boolean) {
        RLog.i("initFirebaseRemoteConfigAndFcm: fetchCompleted: ${status}")
      }
    })

    // The shared listener is attached for success only; a failed instance ID lookup gets no
    // listener here.
    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(FcmRegistrationListener)
  }

}
