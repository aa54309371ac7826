/*
 * Holds one shared counting idling resource that code increments when work starts and decrements
 * when it ends.
 */
package com.talsanor.uiautomationcore.utils

import androidx.test.espresso.idling.CountingIdlingResource

object EspressoIdlingResource {
    private const val RESOURCE = "HomeScreenAfterLogin"

    @JvmField
    val countingIdlingResource = CountingIdlingResource(RESOURCE)

    @JvmStatic
    fun increment() {
        countingIdlingResource.increment()
    }

    @JvmStatic
    fun decrement() {
        // Decrements only above zero because the counter throws when it goes negative, so extra
        // decrements are ignored.
        if(!countingIdlingResource.isIdleNow) {
            countingIdlingResource.decrement()
        }
    }
}
