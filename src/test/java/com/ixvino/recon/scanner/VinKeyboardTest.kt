/*
 * Runs the VIN keyboard fragment in a bare AppCompatActivity under Robolectric and drives it only
 * through the screen. Clicking the VIN field opens a popup window that holds the VinKeyboardView.
 * The `type` helper turns each character into a tap at the spot where that key is drawn. After
 * each batch of taps the test checks the field text, the error view and the OK button. Last, it
 * checks which listener the OK click reaches.
 */
package com.ixvino.recon.scanner

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.oblato.vinwrapper.R
import com.oblato.vinwrapper.direct.keyboard.VinKeyboardFragment
import com.oblato.vinwrapper.direct.keyboard.VinKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** A VIN typed instead of scanned: the VIN keyboard pops up over the VIN field, its keys type, OK hands on a valid VIN only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VinKeyboardTest {

    @Test
    fun typingAVinOnTheKeyboard() {
        // Records what the listener receives. A forced entry would add " (forced)", so the final
        // assertion also proves that OK reported an unforced VIN.
        var entered: String? = null
        val listener = object : VinKeyboardFragment.VinEntryListener {
            override fun onVinEntry(vin: String, forced: Boolean) { entered = vin + if (forced) " (forced)" else "" }
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so the fragment's views inflate
        // under the app theme.
        host.get().setTheme(com.ixvino.recon.R.style.AppTheme)
        val activity = host.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, VinKeyboardFragment.newInstance(WeakReference(listener), false)).commitNow()
        // Runs the work posted to the main looper so the fragment's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val field = activity.findViewById<EditText>(R.id.vin_field)
        val ok = activity.findViewById<Button>(R.id.ok_button)
        val error = activity.findViewById<View>(R.id.invalid_vin_error)

        field.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the last PopupWindow shown, and the keyboard view is found in its
        // content.
        val keyboard = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<VinKeyboardView>(R.id.keyboard)
        type(keyboard, "OQI")                 // letters no VIN has: their keys are off
        // The three taps typed nothing, so the field is still empty.
        assertEquals("", field.text.toString())
        type(keyboard, "1HGCV1F57MA107919")   // one wrong check digit
        assertEquals("1HGCV1F57MA107919", field.text.toString())
        assertTrue(error.isShown)
        assertFalse(ok.isEnabled)

        // Nine deletes leave "1HGCV1F5". Typing "8MA107919" then gives "1HGCV1F58MA107919", whose
        // check digit is valid.
        type(keyboard, "\b\b\b\b\b\b\b\b\b")
        type(keyboard, "8MA107919")
        assertFalse(error.isShown)
        assertTrue(ok.isEnabled)
        type(keyboard, "1")                   // full: no more keys
        assertEquals("1HGCV1F58MA107919", field.text.toString())
        val another = object : VinKeyboardFragment.VinEntryListener {
            override fun onVinEntry(vin: String, forced: Boolean) { entered = "another keyboard's listener" }
        }
        VinKeyboardFragment.newInstance(WeakReference(another), false) // a second keyboard keeps its own listener
        // OK reaches the first fragment's listener with forced false, so `entered` holds the bare
        // VIN.
        ok.performClick()
        assertEquals("1HGCV1F58MA107919", entered)
    }

    /** Taps the keys of [text] ('\b' the delete key) where the keyboard draws them: rows of two-unit keys, centred. */
    private fun type(keyboard: VinKeyboardView, text: String) {
        val rows = listOf("1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM")
        // The width is split into 20 units: the ten keys of the top row are two units each and
        // fill it.
        val unit = keyboard.width / 20f
        // Each row is 52dp high, converted to pixels.
        val rowHeight = 52 * keyboard.resources.displayMetrics.density
        for (c in text) {
            // The delete key sits on the last row, after M.
            val row = if (c == '\b') 3 else rows.indexOfFirst { c in it }
            // Rows are indented by 0, 0, 1 and 3 units, and key i is centred at indent + (2i+1)
            // units. For example, 'A' is at 1+1 = 2 units and 'Z' at 3+1 = 4 units. M ends at 17
            // units, and delete is tapped at 18.5.
            val x = if (c == '\b') 18.5f * unit else floatArrayOf(0f, 0f, 1f, 3f)[row] * unit + (2 * rows[row].indexOf(c) + 1) * unit
            // Taps the vertical middle of the row.
            val y = (row + 0.5f) * rowHeight
            // A DOWN and an UP at the same point make one tap.
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        // Idles once after all the taps so the field, error and button updates run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
