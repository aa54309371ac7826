package com.oblato.vinwrapper.direct.keyboard;

import com.oblato.vinwrapper.direct.util.VinUtil;

/**
 * Enables on the keyboard only the characters a VIN can have where the next one goes: never I, O
 * or Q, the check digit (position 9) a digit or X, the last four positions digits, and nothing once
 * all 17 characters are there.
 */
public class VinPredictor {

    private static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final String CHECK_DIGIT_CHARS = "0123456789X";
    private static final String DIGITS = "0123456789";
    private static final int CHECK_DIGIT_POS = 8;
    private static final int FIRST_DIGITS_ONLY_POS = 13;

    private final VinKeyboardView keyboard;

    public VinPredictor(VinKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * position is where the next character goes (the cursor); a negative one means the end.
     */
    public void predict(CharSequence text, int position) {
        int length = text == null ? 0 : text.length();
        if (position < 0 || position > length) {
            position = length;
        }
        String allowed;
        if (length >= VinUtil.VIN_LENGTH) {
            allowed = "";
        } else if (position == CHECK_DIGIT_POS) {
            allowed = CHECK_DIGIT_CHARS;
        } else if (position >= FIRST_DIGITS_ONLY_POS) {
            allowed = DIGITS;
        } else {
            allowed = VIN_CHARS;
        }
        keyboard.setEnabledChars(allowed);
    }
}
