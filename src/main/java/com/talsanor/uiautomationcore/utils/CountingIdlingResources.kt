/*
 * Hooks the shared counting idling resource into Espresso's registry and lengthens how long
 * Espresso will wait on it; register before tests whose app work increments the count, and
 * unregister afterwards.
 */
package com.talsanor.uiautomationcore.utils

import androidx.test.espresso.IdlingPolicies
import androidx.test.espresso.IdlingRegistry
import java.util.concurrent.TimeUnit

object CountingIdlingResources {
    // Increase timeout for idling resources
    fun setTimeOut() {
        // The master timeout caps the whole wait, so it is raised along with the per-resource one.
        IdlingPolicies.setMasterPolicyTimeout(3, TimeUnit.MINUTES)
        IdlingPolicies.setIdlingResourceTimeout(3, TimeUnit.MINUTES)
    }

    fun registerIdlingResource() {
        IdlingRegistry.getInstance().register(EspressoIdlingResource.countingIdlingResource)
    }

    fun unregisterIdlingResource() {
        IdlingRegistry.getInstance().unregister(EspressoIdlingResource.countingIdlingResource)
    }
}
