/*
 * Publishes connectivity only while the LiveData has active observers. onActive posts the current
 * state and registers a callback for networks with the internet capability, and onInactive
 * unregisters it, so the two calls must stay paired. The callback posts true when such a network
 * appears, and when one is lost it checks the active network again, because another network may
 * still be up.
 */
package com.ixvino.recon.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Follows the device's connectivity while observed: true when a network with internet is available.
 */
class NetworkConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue rather than setValue, because the callbacks arrive off the main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            // Losing one network does not mean being offline; if mobile data remains after Wi-Fi
            // drops, this check still reports true.
            postValue(isConnected())
        }
    }

    override fun onActive() {
        super.onActive()
        // The current state is posted before registering, so observers get a value even if no
        // callback ever fires.
        postValue(isConnected())
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
