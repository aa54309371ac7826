/*
 * Wraps the LaunchDarkly Android SDK as one shared object that sets up a client for the logged-in
 * dealer, reads boolean feature flags and logs flag changes. resetLaunchDarkly builds the SDK
 * config and user, initializes the client, and then re-registers every entry of the listeners map.
 * onLogout removes those same listeners through stopListening. Every public flag getter goes
 * through getFlag, which returns that flag's fallback constant when the SDK call throws, so the
 * getters can be read before any reset has run.
 */
package com.ixvino.recon.launchdarkly

import android.app.Application
import android.util.Log
import com.ixvino.recon.R
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.RLog
import com.launchdarkly.android.FeatureFlagChangeListener
import com.launchdarkly.android.LDClient
import com.launchdarkly.android.LDConfig
import com.launchdarkly.android.LDUser

/**
 * As a Kotlin object this is a process-wide singleton, so the listeners map and the LDClient it
 * registers with are shared by every caller.
 */
object LaunchDarklyHelper {

    /**
     * Used as the log tag for every RLog call here.
     */
    const val TAG = "LaunchDark"

    //LaunchDarkly keys
    private const val UPDATE_TASK_STYLING = "update-task-styling-mobile"
    /**
     * These strings are the flag keys sent to LaunchDarkly and must match the project's keys
     * exactly, including case (for example the capitals in "recon-TDP-update"). The same constant
     * keys both the listeners map entry and the getter for a flag.
     */
    private const val RECON_PASS_THROUGH = "recon_passthrough"
    private const val RECON_ADVANCE_FILTER = "mobileAdvancedFiltering"
    private const val RECON_DISPLAY_PENDING_TASK = "recon-display-pending-tasks"
    private const val RECON_DECLINED_TASK = "recon-declined-tasks"
    private const val RECON_IN_APP_NOTIFICATIONS = "recon-inapp-notifications"
    private const val RECON_TASK_COLLAPSE_MOBILE = "recon-task-collapse-mobile"
    private const val RECON_MOBILE_ATTACHMENTS = "recon-mobile-attachments"
    private const val RECON_MOBILE_URLS = "recon-mobile-urls"
    private const val RECON_MOBILE_TASK_ATTACHMENTS = "recon-mobile-task-attachments"
    private const val RECON_APPROVAL_WORKFLOW = "recon-approval-workflow"
    private const val RECON_TDP_UPDATE = "recon-TDP-update"
    private const val RECON_LINE_ITEM_CATALOG = "recon-line-item-catalog"
    private const val RECON_MOBILE_BFF = "recon-mobile-bff"
    private const val RECON_USER_TAGGING = "recon-user-tagging"
    private const val RECON_APPROVE_BUTTON = "recon-approve-button"
    private const val RECON_APPROVE_TIME = "recon-approval-time"
    private const val RECON_INTERNAL_GROUPS = "recon-internal-groups"

    /**
     * Every fallback is false, so any flag that cannot be read from the SDK is treated as off.
     */
    private const val UPDATE_TASK_STYLING_FALLBACK: Boolean = false
    private const val RECON_PASS_THROUGH_FALLBACK: Boolean = false
    private const val RECON_ADVANCE_FILTER_FALLBACK: Boolean = false
    private const val RECON_DISPLAY_PENDING_TASK_FALLBACK: Boolean = false
    private const val RECON_DECLINED_TASK_FALLBACK: Boolean = false
    private const val RECON_IN_APP_NOTIFICATIONS_FALLBACK: Boolean = false
    private const val RECON_TASK_COLLAPSE_MOBILE_FALLBACK: Boolean = false
    private const val RECON_MOBILE_ATTACHMENTS_FALLBACK: Boolean = false
    private const val RECON_MOBILE_URLS_FALLBACK: Boolean = false
    private const val RECON_MOBILE_TASK_ATTACHMENTS_FALLBACK: Boolean = false
    private const val RECON_APPROVAL_WORKFLOW_FALLBACK: Boolean = false
    private const val RECON_TDP_UPDATE_FALLBACK: Boolean = false
    private const val RECON_LINE_ITEM_CATALOG_FALLBACK: Boolean = false
    private const val RECON_MOBILE_BFF_FALLBACK: Boolean = false
    private const val RECON_USER_TAGGING_FALLBACK: Boolean = false
    private const val RECON_INTERNAL_GROUPS_FALLBACK: Boolean = false
    private const val RECON_APPROVE_BUTTON_FALLBACK = false
    private const val RECON_APPROVE_TIME_FALLBACK = false

    /**
     * Passed to LDClient.init as the number of seconds it may wait for the first flag values
     * before returning.
     */
    private const val MAX_INIT_TIME_IN_SECONDS = 10

    //Sets up the LD client for the logged in dealer; the storage is needed for the user info
    fun resetLaunchDarkly(application: Application, internalStorage: InternalStorage) {
        // If no dealer is logged in, the let block is skipped and the elvis branch only logs,
        // leaving the client and listeners untouched.
        internalStorage.loggedInDealer?.let { dealer ->
            //If the logicalId is null or empty, no sense setting up LD
            if (dealer.logicalId.isNullOrEmpty()){
                RLog.e(TAG, "resetLaunchDarkly: logicalId is null, don't call reset")
                // let is inline, so this return leaves resetLaunchDarkly itself and the elvis log
                // below is not also printed.
                return
            }

            RLog.i(TAG, "resetLaunchDarkly called")
            // Only the mobile key, read from a string resource, is set; all other client settings
            // keep the SDK defaults.
            val ldConfig = LDConfig.Builder()
                .setMobileKey(application.getString(R.string.launch_darkly_mobile_key))
                .build()

            // Flag targeting is keyed by the dealer's logicalId; each custom attribute is added
            // only when the dealer field is non-null, so an absent field is missing from the user
            // rather than sent as null.
            val userBuilder = LDUser.Builder(dealer.logicalId)
            dealer.releaseGroup?.let { userBuilder.custom("ReleaseGroup", it) }
            dealer.country?.let { userBuilder.custom("Country", it) }
            dealer.postalCode?.let { userBuilder.custom("PostalCode", it) }

            val user = userBuilder.build()

            // If a client already exists from an earlier reset, init can keep the earlier user, so
            // identify is called with the new user to make flag values follow the current dealer.
            LDClient.init(application, ldConfig, user, MAX_INIT_TIME_IN_SECONDS)
            LDClient.get().identify(user)

            //remove any previous listeners before registering them again
            listeners.keys.forEach { key -> stopListening(key) }

            // This runs after init so LDClient.get() has a client, and after the unregister pass
            // above so repeated resets do not stack duplicate registrations. hashMapOf does not
            // keep insertion order, so the order of registration is unspecified.
            listeners.forEach { (k, v) -> LDClient.get().registerFeatureFlagListener(k, v) }
        } ?: RLog.e(TAG, "resetLaunchDarkly called:  internal storage is null")
    }

    //This function gets ran when we logout, we need to un-register the LD listeners
    fun onLogout() {
        // Only the listeners are removed; the client is not closed, so getters keep reading the
        // last client's values.
        listeners.keys.forEach { key -> stopListening(key) }
    }


    //Summarizing our listener map, we have a flag key and listener for whenever that flag changes from on to off, or visa versa
    private val listeners = hashMapOf(
        UPDATE_TASK_STYLING to object : FeatureFlagChangeListener {
            // Property initializers in an object run on first access, so this map is built before
            // any method uses it. Each listener ignores the flagKey argument, re-reads its own key
            // and only logs the value; no app state changes when a flag flips.
            override fun onFeatureFlagChange(flagKey: String?) {
                // The literal false default matches UPDATE_TASK_STYLING_FALLBACK, but a listener
                // does not read the constant, so changing a fallback does not change what its
                // listener logs.
                val flagState: Boolean? = LDClient.get().boolVariation(UPDATE_TASK_STYLING, false)
                RLog.i(TAG, "launchDarklyUpdateTaskStyling: flag value = $flagState")
            }
        },
        RECON_PASS_THROUGH to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_PASS_THROUGH, false)
                RLog.i(TAG, "launchDarklyReconPassThrough: flag value = $flagState")
            }
        },
        RECON_ADVANCE_FILTER to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_ADVANCE_FILTER, false)
                RLog.i(TAG, "launchDarklyReconAdvanceFilter: flag value = $flagState")
            }
        },
        RECON_DISPLAY_PENDING_TASK to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_DISPLAY_PENDING_TASK, false)
                RLog.i(TAG, "launchDarklyDisplayPendingTask: flag value = $flagState")
            }
        },
        RECON_DECLINED_TASK to object  : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_DECLINED_TASK, false)
                RLog.i(TAG, "launchDarklyReconDeclinedTask: flag value = $flagState")
            }
        },
        RECON_IN_APP_NOTIFICATIONS to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_IN_APP_NOTIFICATIONS, false)
                RLog.i(TAG, "launchDarklyReconInAppNotifications: flag value = $flagState")
            }
        },
        RECON_TASK_COLLAPSE_MOBILE to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_TASK_COLLAPSE_MOBILE, false)
                RLog.i(TAG, "launchDarklyReconTaskCollapseMobileFallback: flag value = $flagState")
            }
        },
        RECON_MOBILE_ATTACHMENTS to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_MOBILE_ATTACHMENTS, false)
                RLog.i(TAG, "launchDarklyReconMobileAttachments: flag value = $flagState")
            }
        },
        RECON_MOBILE_URLS to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_MOBILE_URLS, false)
                RLog.i(TAG, "launchDarklyReconMobileUrls: flag value = $flagState")
            }
        },
        RECON_MOBILE_TASK_ATTACHMENTS to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_MOBILE_TASK_ATTACHMENTS, false)
                RLog.i(TAG, "launchDarklyReconMobileTaskAttachments: flag value = $flagState")
            }
        },
        RECON_APPROVAL_WORKFLOW to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_APPROVAL_WORKFLOW, false)
                RLog.i(TAG, "launchDarklyReconApprovalWorkflow: flag value = $flagState")
            }
        },
        RECON_TDP_UPDATE to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_TDP_UPDATE, false)
                RLog.i(TAG, "launchDarklyReconTDP: flag value = $flagState")
            }
        },
        RECON_MOBILE_BFF to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                // The map entry order differs from the key constants, which has no effect because
                // a HashMap does not keep entry order.
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_MOBILE_BFF, false)
                RLog.i(TAG, "launchDarklyMobileBFF: flag value = $flagState")
            }
        },
        RECON_LINE_ITEM_CATALOG to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState: Boolean? = LDClient.get().boolVariation(RECON_LINE_ITEM_CATALOG, false)
                RLog.i(TAG, "launchDarklyLineItemCatalog: flag value = $flagState")
            }
        },
        RECON_USER_TAGGING to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_USER_TAGGING, false)
                RLog.i(TAG, "launchDarklyReconUserTagging: flag value = $flagState")
            }
        },
        RECON_APPROVE_BUTTON to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_APPROVE_BUTTON, false)
                RLog.i(TAG, "launchDarklyReconApproveButton: flag value = $flagState")
            }
        },
        RECON_INTERNAL_GROUPS to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_INTERNAL_GROUPS, false)
                RLog.i(TAG, "launchDarklyReconInternalGroups: flag value = $flagState")
            }
        },
        RECON_APPROVE_TIME to object : FeatureFlagChangeListener {
            override fun onFeatureFlagChange(flagKey: String?) {
                val flagState : Boolean? = LDClient.get().boolVariation(RECON_APPROVE_TIME, false)
                // Like the other listeners, this reads the flag through LDClient.get() without a
                // try, so it relies on being called only while a client exists.
                RLog.i(TAG, "launchDarklyReconApproveTime: flag value = $flagState")
            }
        }
    )

    // GETTERS - This is how you get the value of a flag

    val updateTaskStylingFlag
        get() = getFlag(UPDATE_TASK_STYLING, UPDATE_TASK_STYLING_FALLBACK)

    /**
     * Each getter is computed on every access with no caching, so two reads can differ if the flag
     * changes in between.
     */
    val passThroughFlag
        get() = getFlag(RECON_PASS_THROUGH, RECON_PASS_THROUGH_FALLBACK)

    val advanceFilterFlag
        get() = getFlag(RECON_ADVANCE_FILTER, RECON_ADVANCE_FILTER_FALLBACK)

    val reconDisplayPendingTask
        get() = getFlag(RECON_DISPLAY_PENDING_TASK, RECON_DISPLAY_PENDING_TASK_FALLBACK)

    val reconDeclinedTask
        get() = getFlag(RECON_DECLINED_TASK, RECON_DECLINED_TASK_FALLBACK)

    val reconInAppNotifications
        get() = getFlag(RECON_IN_APP_NOTIFICATIONS, RECON_IN_APP_NOTIFICATIONS_FALLBACK)

    val reconTaskCollapseMobile
        get() = getFlag(RECON_TASK_COLLAPSE_MOBILE, RECON_TASK_COLLAPSE_MOBILE_FALLBACK)

    val reconMobileAttachments
        get() = getFlag(RECON_MOBILE_ATTACHMENTS, RECON_MOBILE_ATTACHMENTS_FALLBACK)

    val reconMobileUrls
        get() = getFlag(RECON_MOBILE_URLS, RECON_MOBILE_URLS_FALLBACK)

    val reconMobileTaskAttachments
        get() = getFlag(RECON_MOBILE_TASK_ATTACHMENTS, RECON_MOBILE_TASK_ATTACHMENTS_FALLBACK)

    val reconApprovalWorkflow
        get() = getFlag(RECON_APPROVAL_WORKFLOW, RECON_APPROVAL_WORKFLOW_FALLBACK)

    /**
     * The getter name differs from the key's casing, but the value is read with the exact
     * RECON_TDP_UPDATE key.
     */
    val reconTDPUpdate
        get() = getFlag(RECON_TDP_UPDATE, RECON_TDP_UPDATE_FALLBACK)

    val reconMobileBff
        get() = getFlag(RECON_MOBILE_BFF, RECON_MOBILE_BFF_FALLBACK)

    val reconLineItemCatalog
        get() = getFlag(RECON_LINE_ITEM_CATALOG, RECON_LINE_ITEM_CATALOG_FALLBACK)

    val reconUserTagging
        get() = getFlag(RECON_USER_TAGGING, RECON_USER_TAGGING_FALLBACK)

    /**
     * Reads the same key that the RECON_INTERNAL_GROUPS listener logs on change, with the false
     * fallback if the SDK call throws.
     */
    val reconInternalGroups
        get() = getFlag(RECON_INTERNAL_GROUPS, RECON_INTERNAL_GROUPS_FALLBACK)

    val reconApproveButton
        get() = getFlag(RECON_APPROVE_BUTTON, RECON_APPROVE_BUTTON_FALLBACK)

    /**
     * The last getter follows the same pattern: the live value when the client answers, otherwise
     * RECON_APPROVE_TIME_FALLBACK.
     */
    val reconApproveTime
        get() = getFlag (RECON_APPROVE_TIME, RECON_APPROVE_TIME_FALLBACK)

    //Basic getFlag function that simply reads from the Launch Darkly SDK and logs the result
    private fun getFlag(flagString: String, fallbackValue: Boolean): Boolean {
        return try {
            // boolVariation itself returns the fallback when the flag is unknown or not a boolean.
            // also logs every read at debug level without changing the value returned.
            LDClient.get().boolVariation(flagString, fallbackValue).also {
                RLog.d(TAG, "getFlag $flagString = $it")
            }
        } catch (ex: Exception) {
            RLog.e(Log.getStackTraceString(ex))
            RLog.e(TAG, "getFlag $flagString: LDClient not initialized, returning default value $fallbackValue")
            fallbackValue
        }
    }

    //Unregisters the listener for the given flag key
    private fun stopListening(key: String) {
        try {
            // Called here only with keys taken from the map, so listeners[key] finds that key's
            // own listener. Errors are logged and swallowed, so onLogout before any reset just
            // logs and keeps going.
            LDClient.get().unregisterFeatureFlagListener(key, listeners[key])
        } catch (ex: Exception) {
            RLog.e(Log.getStackTraceString(ex))
        }
    }
}
