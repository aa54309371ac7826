/*
 * Keeps per-install state in one private SharedPreferences file: auth tokens, the logged-in
 * dealer, a device id, a debug environment choice and saved sort/filter lists. Objects are stored
 * as Gson JSON strings and rebuilt on each read, and no property has a backing field, so every
 * getter rereads the preferences. Username and user id come from the stored access token, while
 * dealer id, dealer name and the feature checks come from the stored dealer JSON, so writing
 * either value changes these at once. Each setter commits with apply(), which updates the
 * in-memory preferences at once and writes to disk later.
 */
package com.ixvino.recon.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.ui.taskslist.TaskTypesViewModel
import com.ixvino.recon.util.JWTHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.math.BigInteger
import java.security.SecureRandom
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance that holds only the Context and opens the preferences file anew on each
 * access.
 */
@Singleton
class InternalStorage @Inject constructor(private val context: Context) {

    /**
     * Returns a fresh editor on every access, so each write below is its own batch, applied on its
     * own.
     */
    private val preferenceEditor: SharedPreferences.Editor
        get() = preferences.edit()

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * When no token is stored, accessToken yields an empty string rather than null, so the
     * JWTHelper lookup still runs.
     */
    val username: String?
        get() = accessToken?.let { JWTHelper.getBody(it)?.sub }


    val userId: UUID?
        get() = try {
            // Any failure here is caught and returned as null, including a missing recon_user_id
            // (UUID.fromString on null) or a malformed id.
            accessToken?.let { UUID.fromString(JWTHelper.getBody(it)?.recon_user_id) }
        } catch (e: Exception) {
            null
        }

    var accessToken: String?
        set(token) {
            // Passing null removes the key, and the getter then falls back to an empty string.
            preferenceEditor.putString(ACCESS_TOKEN, token).apply()
        }
        get() = preferences.getString(ACCESS_TOKEN, "")


    var refreshToken: String?
        set(token) {
            // The refresh token follows the same rule as accessToken: writing null removes the
            // key, and reading then gives an empty string.
            preferenceEditor.putString(REFRESH_TOKEN, token).apply()
        }
        get() = preferences.getString(REFRESH_TOKEN, "")

    var taskTypesRefineObject: TaskTypesViewModel.TaskTypesRefineObject?
        get() {
            val gson = GsonBuilder().setLenient().create()
            // With no key stored, the empty default parses to null, so a default
            // TaskTypesRefineObject is returned instead.
            return gson.fromJson(
                preferences.getString(TASK_TYPES_REFINE_OBJECT, ""),
                TaskTypesViewModel.TaskTypesRefineObject::class.java
            ) ?: TaskTypesViewModel.TaskTypesRefineObject()
        }
        set(taskTypesRefineObject) {
            var taskTypesRefineJson: String? = null
            if (taskTypesRefineObject != null) {
                val gson = GsonBuilder().setLenient().create()
                taskTypesRefineJson =
                    gson.toJson(taskTypesRefineObject, TaskTypesViewModel.TaskTypesRefineObject::class.java)
            }
            // A null object stores null, which removes the key, so the next read yields the
            // default object.
            preferenceEditor.putString(TASK_TYPES_REFINE_OBJECT, taskTypesRefineJson).apply()
        }

    var debugEnvironment: ApiUrlHelper.DebugEnvironment
        set(env) {
            preferenceEditor.putString(DEBUG_ENVIRONMENT, env.name).apply()
        }
        get() {
            // STAGING is used until a value has been saved.
            val value = preferences.getString(
                DEBUG_ENVIRONMENT,
                ApiUrlHelper.DebugEnvironment.STAGING.name
            )
            // valueOf throws IllegalArgumentException if the saved name matches no current enum
            // constant, for example after a constant is renamed.
            return ApiUrlHelper.DebugEnvironment.valueOf(
                value ?: ApiUrlHelper.DebugEnvironment.STAGING.name
            )
        }


    var loggedInDealer: LoggedInDealer?
        set(loggedInDealerData) {
            var loggedInDealerString: String? = null

            if (loggedInDealerData != null) {
                val gson = GsonBuilder().setLenient().create()
                loggedInDealerString = gson.toJson(loggedInDealerData, LoggedInDealer::class.java)
            }

            preferenceEditor.putString(LOGGED_IN_DEALER, loggedInDealerString).apply()
            // Runs after every write, including clearing the dealer, and passes this storage
            // instance. The new value is already visible in memory because apply() updates the
            // preferences at once.
            LaunchDarklyHelper.resetLaunchDarkly(context.applicationContext as Application, this)
        }
        get() {
            // The null default means an unset dealer returns null without calling Gson.
            val loggedInDealerString = preferences.getString(LOGGED_IN_DEALER, null)

            return if (loggedInDealerString != null) {
                val gson = GsonBuilder().setLenient().create()
                gson.fromJson(loggedInDealerString, LoggedInDealer::class.java)
            } else null
        }

    fun isDealerHasPermission(reconFeatures: ReconFeatures): Boolean {
        // Returns false when no dealer is stored or its feature list is null, because the == true
        // check turns null into false.
        return loggedInDealer?.features?.contains(reconFeatures) == true
    }

    val dealerId: String?
        get() = loggedInDealer?.dealerId

    val dealerName: String?
        get() = loggedInDealer?.dealerName

    val deviceId: String
        get() {
            // The id is created once, on the first read, and the same value is reused afterwards.
            // Clearing app data makes a new one.
            var id = preferences.getString(DEVICE_ID, null)

            if (id == null) {
                id = andPersistRandomId
            }

            return id
        }

    private val andPersistRandomId: String
        get() {
            // Produces 256 random bits as a positive number in hex. The result is up to 64
            // characters, and fewer when leading bits are zero; for example, four zero top bits
            // give 63.
            val id = BigInteger(256, SecureRandom()).toString(16)
            preferenceEditor.putString(DEVICE_ID, id).apply()
            return id
        }

    /**
     * A null list removes the saved VLP filter. The TypeToken keeps the SortAndFilter element type
     * for Gson.
     */
    fun setDataFilterVLP(listFilter: ArrayList<SortAndFilter>?) {
        var listFilterData: String? = null
        if (listFilter != null) {
            val gson = Gson()
            val type = object : TypeToken<java.util.ArrayList<SortAndFilter>>() {}.type
            listFilterData = gson.toJson(listFilter, type)
        }

        preferenceEditor.putString(FILTER_VLP_DATA, listFilterData).apply()
    }

    fun getDataFilterVLP(): ArrayList<SortAndFilter>? {
        // With nothing saved, the empty default parses to null, so null is returned.
        return if (preferences.getString(
                FILTER_VLP_DATA,
                ""
            ) != null
        ) {
            val type = object : TypeToken<java.util.ArrayList<SortAndFilter>>() {}.type
            Gson().fromJson(
                preferences.getString(
                    FILTER_VLP_DATA,
                    ""
                ), type
            )
        } else null
    }

    /**
     * Mirrors setDataFilterVLP under its own key, so the two lists never share state.
     */
    fun setDataFilterTLP(listFilter: ArrayList<SortAndFilter>?) {
        var listFilterData: String? = null
        if (listFilter != null) {
            val gson = Gson()
            val type = object : TypeToken<java.util.ArrayList<SortAndFilter>>() {}.type
            listFilterData = gson.toJson(listFilter, type)
        }

        preferenceEditor.putString(FILTER_TLP_DATA, listFilterData).apply()
    }

    fun getDataFilterTLP(): ArrayList<SortAndFilter>? {
        return if (preferences.getString(
                FILTER_TLP_DATA,
                ""
            ) != null
        ) {
            val type = object : TypeToken<java.util.ArrayList<SortAndFilter>>() {}.type
            Gson().fromJson(
                preferences.getString(
                    FILTER_TLP_DATA,
                    ""
                ), type
            )
        } else null
    }

    fun isDisplayAssignee(): Boolean {
        // Shows the assignee only when the dealer has TASKS_VIEW_ANY, with the same null-to-false
        // rule as isDealerHasPermission.
        return loggedInDealer?.features?.contains(ReconFeatures.TASKS_VIEW_ANY) == true
    }

    companion object {
        /**
         * Renaming the file or any key below leaves values saved by installed apps unreachable, so
         * they then read as absent.
         */
        private const val PREFERENCES_FILE_NAME = "Recon_Preferences"

        private const val ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val REFRESH_TOKEN = "REFRESH_TOKEN"
        private const val TASK_TYPES_REFINE_OBJECT = "TASK_TYPES_REFINE_OBJECT"
        private const val DEBUG_ENVIRONMENT = "DEBUG_ENVIRONMENT"
        private const val LOGGED_IN_DEALER = "LOGGED_IN_DEALER"
        private const val DEVICE_ID = "DEVICE_ID"
        private const val FILTER_VLP_DATA = "FILTER_VLP_DATA"
        private const val FILTER_TLP_DATA = "FILTER_TLP_DATA"
    }
}
