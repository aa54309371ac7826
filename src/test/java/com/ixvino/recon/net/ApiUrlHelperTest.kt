/*
 * Checks ApiUrlHelper.getUrl against a real InternalStorage and LaunchDarkly state on a plain
 * Application. By default it returns the release hosts, and the API host switches to the BFF one
 * once a dealer-keyed flag is on. The local-server property overrides both API types. The @After
 * clears both properties so one test's settings do not leak into the next.
 */
package com.ixvino.recon.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.net.ApiUrlHelper.ApiType
import com.ixvino.recon.storage.InternalStorage
import com.launchdarkly.android.LDClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Which host each request goes to: the release hosts, the BFF flag, and the local-server setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiUrlHelperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A real InternalStorage on the plain application, so the dealer written below is what getUrl
     * and LaunchDarkly read.
     */
    private val storage = InternalStorage(app)

    @After
    fun clearSettings() {
        System.clearProperty(ApiUrlHelper.SERVER_PROPERTY)
        System.clearProperty(LDClient.FLAG_FILE_PROPERTY)
    }

    @Test
    fun releaseHostsFollowTheBffFlagAndTheLocalServerSettingWinsForAll() {
        assertEquals(ApiUrlHelper.AUTH_PROD_URL, ApiUrlHelper.getUrl(ApiType.AUTH, storage))
        assertEquals(ApiUrlHelper.API_PROD_URL, ApiUrlHelper.getUrl(ApiType.API, storage))

        // The global flag is off, but the dealer-7 key turns it on, and dealer-7 matches the key
        // the stored dealer is built with below.
        val flags = File.createTempFile("flags", ".json").apply { writeText("""{"recon-mobile-bff": false, "dealer-7": {"recon-mobile-bff": true}}""") }
        System.setProperty(LDClient.FLAG_FILE_PROPERTY, flags.path)
        storage.loggedInDealer = LoggedInDealer("ann", "6f1c1e6a-0000-4000-8000-000000000007", "Dealer", null, "dealer-7", 2, "US", "10001", null)
        // resetLaunchDarkly re-reads the flags for the stored dealer; without it the earlier
        // default would still decide.
        LaunchDarklyHelper.resetLaunchDarkly(app, storage)
        assertEquals(ApiUrlHelper.API_PROD_BFF_URL, ApiUrlHelper.getUrl(ApiType.API, storage))
        // Only the API host follows the flag, while AUTH stays on the release auth host.
        assertEquals(ApiUrlHelper.AUTH_PROD_URL, ApiUrlHelper.getUrl(ApiType.AUTH, storage))

        System.setProperty(ApiUrlHelper.SERVER_PROPERTY, "http://127.0.0.1:8123/")
        assertEquals("127.0.0.1", ApiUrlHelper.getUrl(ApiType.API, storage))
        assertEquals("127.0.0.1", ApiUrlHelper.getUrl(ApiType.AUTH, storage))
    }
}
