/*
 * Process-wide holder for FirebaseRemoteConfig. The first access to instance creates the wrapper,
 * sets a minimum fetch interval and loads defaults from R.xml.remote_config_defaults. Callers then
 * call fetchConfig, which activates the fetched values on success and reports the outcome through
 * OnFetchCallback. The getters read whatever values are active at that moment.
 */
package com.ixvino.recon.firebase

import com.ixvino.recon.R
import com.ixvino.recon.util.RLog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseConfigWrapper private constructor() {

    /**
     * Set once by initFirebaseRemoteConfig; the getters return null only while this is null.
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    fun getLong(tag: String): Long? {
        return firebaseRemoteConfig?.getLong(tag)
    }

    fun getString(tag: String): String? {
        return firebaseRemoteConfig?.getString(tag)
    }

    fun getBoolean(tag: String): Boolean? {
        return firebaseRemoteConfig?.getBoolean(tag)
    }


    /**
     * The lock only covers starting the fetch; the completion listener runs later, outside it.
     */
    @Synchronized
    fun fetchConfig(onFetchCallback: OnFetchCallback?) {
        fetchConfig(onFetchCallback, false)
    }

    @Synchronized
    fun fetchConfig(onFetchCallback: OnFetchCallback?, refreshCache: Boolean) {
        // When refreshCache is true, an expiration of 0 asks Firebase to skip the cache; otherwise
        // the cache is used for 43200 seconds (12 hours).
        val cacheExpiration: Long = if (refreshCache) 0 else cacheExpirationForThisBuild
        val remoteFetchTask = firebaseRemoteConfig?.fetch(cacheExpiration)
        remoteFetchTask?.addOnCompleteListener(object : OnCompleteListener<Void?> {
            override fun onComplete(task: Task<Void?>) {
                var success = true
                if (task.isSuccessful) {
                    RLog.d(TAG, "Fetch Succeeded")
                    // Fetched values are not visible to the getters until they are activated.
                    firebaseRemoteConfig?.activate()

                } else {
                    RLog.e(TAG, "Fetch Failed " + task.exception.toString())
                    success = false
                }
                // The callback is optional and receives false on any fetch failure.
                if (null != onFetchCallback) {
                    onFetchCallback.fetchCompleted(success)
                }
            }
        })
    }

    /**
     * Called only from the instance getter, before the wrapper is published.
     */
    private fun initFirebaseRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpirationForThisBuild).build()

        firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    private val cacheExpirationForThisBuild: Long
        private get() = CACHE_EXPIRATION_PROD

    interface OnFetchCallback {
        fun fetchCompleted(success: Boolean)
    }

    companion object {

        private const val TAG = "FirebaseConfigWrapper"
        private const val CACHE_EXPIRATION_DEBUG = 60L
        /**
         * 60 × 60 × 12 = 43200 seconds.
         */
        private const val CACHE_EXPIRATION_PROD = 60L * 60 * 12

        private var firebaseConfigWrapper: FirebaseConfigWrapper? = null

        /**
         * The getter is synchronized, so two threads cannot both create and initialise a wrapper.
         */
        @JvmStatic
        @get:Synchronized
        val instance: FirebaseConfigWrapper
            get() {
                if (null == firebaseConfigWrapper) {
                    val wrapper = FirebaseConfigWrapper()
                    wrapper.initFirebaseRemoteConfig()
                    firebaseConfigWrapper = wrapper
                }
                return firebaseConfigWrapper as FirebaseConfigWrapper
            }
    }
}
