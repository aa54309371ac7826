package com.ixvino.recon.account

import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvino.recon.AppTest
import com.ixvino.recon.R
import com.ixvino.recon.firebase.FirebaseConfigWrapper
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.login.LoginActivity
import com.launchdarkly.android.LDClient
import org.junit.After
import org.junit.Assert.assertTrue
import java.io.File

/** The start-and-account jobs' tests: the app from its start, and what they look at on its screens. */
abstract class ShellTest : AppTest() {

    @After
    fun clearSettings() {
        System.clearProperty(LDClient.FLAG_FILE_PROPERTY)
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY)
    }

    fun json(text: String) = File.createTempFile("shell", ".json").apply { deleteOnExit(); writeText(text) }.path

    /** LaunchDarkly flags for the next identify ({"flag": true} or per dealer key). */
    fun flags(text: String) = System.setProperty(LDClient.FLAG_FILE_PROPERTY, json(text))

    /** Remote config values for the next fetch. */
    fun remoteConfig(text: String) = System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, json(text))

    fun destination(main: MainActivity) = main.findNavController(R.id.nav_host_container).currentDestination?.id

    fun tab(main: MainActivity, id: Int) = main.findViewById<View>(id).performClick()

    fun menu(main: MainActivity, id: Int) =
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id))

    /** Logs out from the menu, with no SSO user left to sign in again: the device is unregistered and the app stays at login. */
    fun logOutAndSeeTheDeviceUnregistered(main: MainActivity) {
        System.clearProperty(SSO_USER_PROPERTY)
        menu(main, R.id.action_logout)
        followTo<LoginActivity>(main)
        waitUntil("the device unregistered") { server.registeredDevices.isEmpty() }
        assertTrue(launch() is LoginActivity)
    }

    fun texts(main: FragmentActivity) = visibleTexts(main.window.decorView)

    fun MainActivity.showing(text: String) = texts(this).any { text in it }
}
