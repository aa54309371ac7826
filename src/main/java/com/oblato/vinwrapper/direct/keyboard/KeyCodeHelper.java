/*
 * Maps characters to Android key codes through a 256-entry table covering digits, letters of
 * either case, and char 8 (mapped to delete); unlisted chars give 0, and uppercase letters also
 * get the shift meta flag.
 */
package com.oblato.vinwrapper.direct.keyboard;

import android.view.KeyEvent;

public class KeyCodeHelper {

    private static final int[] keyCodeMap;

    static {
        keyCodeMap = new int[256];
        for (int i = 0; i < 10; i++) keyCodeMap['0' + i] = KeyEvent.KEYCODE_0 + i;
        for (int i = 0; i < 26; i++) {
            keyCodeMap['a' + i] = KeyEvent.KEYCODE_A + i;
            keyCodeMap['A' + i] = KeyEvent.KEYCODE_A + i;
        }
        keyCodeMap[8] = KeyEvent.KEYCODE_DEL;
    }

    public static int charToKeyCode(char c) {
        // The char is used directly as the index, so it must be below 256.
        return keyCodeMap[c];
    }

    public static int charToMeta(char c) {
        return Character.isLetter(c) && Character.isUpperCase(c)? KeyEvent.META_SHIFT_ON : 0;
    }
}
