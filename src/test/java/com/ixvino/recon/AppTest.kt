package com.ixvino.recon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.stubserver.ReconStubServer
import com.ixvino.recon.ui.LaunchActivity
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sso.standin.SsoSignInActivity

/**
 * Runs the app from its start the way the host does: HostApp starts it against a fresh stand-in
 * server, [launch] starts LaunchActivity as the launcher does, and every activity the app starts
 * (for a result too) is run in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
abstract class AppTest {

    val app: HostApp get() = ApplicationProvider.getApplicationContext()
    val server: ReconStubServer get() = app.server

    @After
    fun stopServer() {
        // The loads that the test's last step started finish while the server still answers, so
        // none of them fails into a message that would reach the next test; at most 3 seconds.
        val end = System.currentTimeMillis() + 3000
        var seen = -1
        while (seen != server.requestLog.size && System.currentTimeMillis() < end) {
            seen = server.requestLog.size
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        server.stop()
        System.clearProperty(SSO_USER_PROPERTY)
        System.clearProperty(ApiUrlHelper.SERVER_PROPERTY)
    }

    /** Idles the main looper until [condition] holds, letting the app's background work finish. */
    fun waitUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun launch(): Activity =
        follow(Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get())

    /**
     * Runs the activities that [from] started, as the system would: each plain start becomes the
     * new foreground activity; a start for a result runs the target and hands its result back.
     */
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val forResult = shadowOf(current).nextStartedActivityForResult
            if (forResult != null && forResult.requestCode >= 0) {
                shadowOf(current).nextStartedActivity
                val target = start(forResult.intent)
                val shadowTarget = shadowOf(target)
                shadowOf(current).receiveResult(forResult.intent, shadowTarget.resultCode, shadowTarget.resultIntent)
                continue
            }
            val next = forResult?.intent ?: return current
            shadowOf(current).nextStartedActivity
            current = start(next)
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Follows the app from [from] until the foreground activity is a [T]. */
    inline fun <reified T : Activity> followTo(from: Activity, timeoutMillis: Long = 15000): T {
        var current = from
        waitUntil("${T::class.java.simpleName}, still on ${current.javaClass.simpleName}", timeoutMillis) {
            current = follow(current)
            current is T
        }
        return current as T
    }

    /** Signs in through the SSO stand-in as [user] from the app's start, up to the screen of type [T]. */
    inline fun <reified T : Activity> signIn(user: String): T {
        System.setProperty(SSO_USER_PROPERTY, user)
        return followTo(launch())
    }

    /** The screen shown in the main activity's navigation host. */
    val FragmentActivity.screen: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.primaryNavigationFragment

    fun list(main: FragmentActivity): RecyclerView = main.screen!!.requireView().findViewById(R.id.recycler_list_view)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Scrolls [rv] to the row showing [text] and returns that row. */
    fun row(rv: RecyclerView, text: String): View {
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            idle()
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (visibleTexts(v).any { text in it }) return v
        }
        throw AssertionError("no row with $text in ${visibleTexts(rv).joinToString(" | ")}")
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }
        return listOfNotNull(own) + (children ?: emptyList())
    }

    companion object {
        const val SSO_USER_PROPERTY = SsoSignInActivity.USER_PROPERTY
        const val ONE_DEALER_USER = "taylor.reed@northside.example"
        const val MANY_DEALERS_USER = "riley.chen@northside.example"
    }
}
