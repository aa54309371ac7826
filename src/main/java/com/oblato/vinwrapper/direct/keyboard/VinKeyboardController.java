/*
 * showKeyboard is the only way to get a controller, since the constructor is private. It inflates
 * the keyboard layout, gives the VinKeyboardView a grid of key labels and two special buttons,
 * binds it to the given field through a KeyboardBinder with a VinPredictor, and shows it in a
 * PopupWindow sized to the window's content view. Touches on the popup are shifted to screen
 * coordinates and forwarded to the field's root view. dismiss unbinds the keyboard and closes the
 * popup; afterwards the controller keeps no window or binder.
 */
package com.oblato.vinwrapper.direct.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.oblato.vinwrapper.R;

/**
 * A controller for a VIN keyboard popup.
 * The keyboard popup is created either at the bottom edge of a containing window or
 * directly above an on-screen navigation bar.  The host screen's IME settings are not affected.
 *
 */
public class VinKeyboardController {

    /**
     * Set by every dismiss call, including repeated ones.
     */
    private boolean isDismissed = false;
    private PopupWindow window;
    private KeyboardBinder binder;

    /**
     * Duration in milliseconds for both the show and hide animation sets.
     */
    private static final int ANIM_DURATION = 300;

    private VinKeyboardController(PopupWindow window, KeyboardBinder binder) {
        this.window = window;
        this.binder = binder;
    }

    /**
     * Safe to repeat: a second call finds window null and only sets the flag. The binder is
     * unbound before the popup closes.
     */
    public void dismiss() {
        isDismissed = true;
        if (window != null) {
            binder.unbind();
            window.dismiss();
            window = null;
            binder = null;
        }
    }

    public boolean isDismissed() { return isDismissed; }


    /** Bind the VinKeyboard to the specified VIN field.
     * @param window The containing window
     * @param vin The vin field to bind the keyboard
     * @return A controller for the keyboard popup
     */
    public static VinKeyboardController showKeyboard(final Window window, final EditText vin) {
        final Context context = window.getContext();
        // The popup is sized from this view's measured size, so the window must already be laid
        // out, otherwise the sizes are 0.
        final View content = window.getDecorView().findViewById(android.R.id.content);
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.keyboard_layout, null);
        VinKeyboardView kb = (VinKeyboardView)contentView.findViewById(R.id.keyboard);

        // The layout is set before binding so the binder works with the configured keys.
        kb.setKeyboardLayout(buildKeyboardLayout(context.getResources()));
        KeyboardBinder binder = new KeyboardBinder();
        binder.bind(kb, vin);
        binder.setTextPredictor(new VinPredictor(kb));

        final PopupWindow popup = new PopupWindow(contentView, content.getMeasuredWidth(), content.getMeasuredHeight());
        // Anchored at bottom-left and raised by the navigation bar height when one is on screen,
        // or 0 otherwise.
        popup.showAtLocation(content, Gravity.BOTTOM | Gravity.LEFT, 0, getVerticalWindowOffset(window));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                int[] offset = new int[2];
                v.getLocationOnScreen(offset);

                // Adds the popup view's screen position to the view-local coordinates, then hands
                // the event to the field's root view and returns its result.
                event.setLocation(event.getX() + offset[0], event.getY() + offset[1]);
                return vin.getRootView().dispatchTouchEvent(event);
            }
        });

        VinKeyboardController controller = new VinKeyboardController(popup, binder);
        // Starts after the popup is shown, so the keyboard slides and fades in inside a visible
        // window.
        kb.startAnimation(buildShowAnimation());
        return controller;
    }

    private static int getVerticalWindowOffset(Window window) {
            // Only on API 21 and above; the system "navigation_bar_height" dimension is used only
            // if it exists, and any other case gives 0.
            if (Build.VERSION.SDK_INT >= 21 && hasOnScreenNavBar(window.getWindowManager())) {
                Resources resources = window.getContext().getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId != 0) {
                    return resources.getDimensionPixelSize(resourceId);
                }
            }
            return 0;
    }

    private static boolean hasOnScreenNavBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // An on-screen bar is assumed when the real display is larger than the usable area in
        // either direction, e.g. a real height of 1920 against a usable 1794 gives 126 > 0 and
        // returns true.
        return  (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * The rows mix String labels and KeyboardButton objects. The delete button's last argument, 8,
     * is the char that KeyCodeHelper maps to KEYCODE_DEL.
     */
    private static Object[][] buildKeyboardLayout(Resources res) {
        VinKeyboardView.KeyboardButton delete = new VinKeyboardView.KeyboardButton(
                3,
                res.getDrawable(R.drawable.keyboard_delete_icon),
                8);
        delete.setAlwaysEnabled(true);
        delete.setRepeatable(true);
        delete.setBackground(res.getDrawable(R.drawable.keyboard_alt_button));

        VinKeyboardView.KeyboardButton shiftToggle = new VinKeyboardView.KeyboardButton(
                3,
                res.getDrawable(R.drawable.keyboard_lock_icon),
                0);
        shiftToggle.setAlwaysEnabled(true);
        shiftToggle.setRepeatable(true);
        shiftToggle.setToggle(true);
        shiftToggle.setToggleFlag(VinKeyboardView.FLAG_ALL_KEYS);
        shiftToggle.setBackground(res.getDrawable(R.drawable.keyboard_alt_button));

        // Rows hold 10, 10, 9 and 9 keys, with the shift toggle and delete at the two ends of the
        // last row.
        return new Object[][] {
                {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
                {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
                {"A", "S", "D", "F", "G", "H", "J", "K", "L" },
                {shiftToggle, "Z", "X", "C", "V", "B", "N", "M", delete }
        };
    }

    private static Animation buildShowAnimation() {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Slides from one full view height below its place up to rest while fading from 0 to 1.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        );
        // false keeps the children's own decelerate interpolators, while the set's duration
        // applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setDuration(ANIM_DURATION);
        set.addAnimation(alpha);
        set.addAnimation(slide);
        alpha.setInterpolator(new DecelerateInterpolator());
        slide.setInterpolator(new DecelerateInterpolator());

        return set;
    }

    private static Animation buildHideAnimation() {
        // Alpha runs from 0 to 1 as in the show animation, while the slide moves from rest down by
        // the view's full height, both accelerating.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        );
        AnimationSet set = new AnimationSet(false);
        set.setDuration(ANIM_DURATION);
        set.addAnimation(alpha);
        set.addAnimation(slide);
        alpha.setInterpolator(new AccelerateInterpolator());
        slide.setInterpolator(new AccelerateInterpolator());

        return set;
    }
}
