/*
 * Checks where starting the app leads. With the stored user property cleared, launch ends on
 * LoginActivity. Signing in as the one-dealer user reaches MainActivity, whose window shows a
 * vehicle from the server.
 */
package com.ixvino.recon.ui

import com.ixvino.recon.AppTest
import com.ixvino.recon.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartAndLoginTest : AppTest() {

    @Test
    fun startWithNoStoredUserReachesLogin() {
        System.clearProperty(SSO_USER_PROPERTY)
        val screen = launch()
        assertTrue("reached ${screen.javaClass.simpleName}", screen is LoginActivity)
    }

    @Test
    fun loginWithOneDealerReachesTheMainShellWithItsVehicles() {
        val screen = signIn<MainActivity>(ONE_DEALER_USER)
        waitUntil("the server's vehicles in the list") { "2023 Hyundai Tucson SEL" in visibleTexts(screen.window.decorView) }
    }
}
