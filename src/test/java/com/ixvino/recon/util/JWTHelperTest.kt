/*
 * Tests JWTHelper.getBody on tokens made of dot-separated parts. A body part of URL-safe, unpadded
 * Base64 JSON gives its claims as fields. Null, empty, single-part and undecodable tokens give
 * null.
 */
package com.ixvino.recon.util

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JWTHelperTest {

    /**
     * Encodes the way JWT parts are encoded: URL-safe alphabet, no "=" padding and no line breaks.
     */
    private fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    @Test
    fun readsTheClaimsOfTheTokenPayload() {
        val token = part("""{"alg":"HS256"}""") + "." +
            part("""{"sub":"ann@dealer.test","recon_user_id":"u-1","recon_dealer_id":"d-1","give_name":"Ann","family_name":"Lee"}""") +
            ".sig"
        val body = JWTHelper.getBody(token)!!
        assertEquals("ann@dealer.test", body.sub)
        assertEquals("u-1", body.recon_user_id)
        assertEquals("d-1", body.recon_dealer_id)
        assertEquals("Ann", body.give_name)
        assertEquals("Lee", body.family_name)
    }

    @Test
    fun nullEmptyAndMalformedTokensHaveNoBody() {
        assertNull(JWTHelper.getBody(null))
        assertNull(JWTHelper.getBody(""))
        assertNull(JWTHelper.getBody("not-a-token"))
        // "%%%" is not Base64, so the body part cannot be decoded.
        assertNull(JWTHelper.getBody("a.%%%.c"))
    }
}
