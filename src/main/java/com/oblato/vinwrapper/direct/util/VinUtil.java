/*
 * Checks whether text is a well-formed 17-character VIN and reads its model-year character. Lookup
 * tables built once in the static block map each character below U+0100 to a transliteration
 * value, a check-digit value and a digit-only flag. isValid normalizes the text and requires the
 * year character through vinYearFromString, which relies on isDecodableVin. It then compares a
 * weighted sum, modulo 11, with the check character. The last two methods strip a leading 'I' from
 * 18-character text.
 */
package com.oblato.vinwrapper.direct.util;

import android.text.TextUtils;

import java.util.Locale;

public class VinUtil {
    /**
     * Exclusive upper bound of the lookup tables; any character at or above this value (256) is
     * rejected before it is used as an index.
     */
    private static final int LAST_VIN_CHAR = '\u0100';
    private static final int INVALID_VALUE = -1;
    private static final int VALID_VALUE = 1;
    public static final int VIN_LENGTH = 17;
    public static final int MIN_DECODABLE_VIN_LENGTH = 10;
    private static final int VIN_EPOCH_POS = 6;
    private static final int VIN_CHECK_DIGIT_POS = 8;
    private static final int VIN_YEAR_POS = 9;

    private static final int INVALID_CHECK_DIGIT = -1;

    private static final int[] CHAR_VALUES;
    private static final int[] CHECK_DIGITS;
    private static final int[] VALID_VIN_DIGITS;

    /**
     * Indexed by VIN position; true marks positions 13 to 16, the last four, which must be the
     * digits 0 to 9 rather than any encodable letter.
     */
    private static final boolean[] CHECK_VIN_DIGIT_VALUE = {
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            true,
            true,
    };

    /**
     * Multiplier per VIN position; position 8, the check character itself, has weight 0, so it
     * never feeds the sum it is compared with.
     */
    private static final int[] WEIGHT_FACTOR = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2,};

    /**
     * The ordering of this string matches ENCODABLE_VIN_DIGITS
     */
    private static final String ENCODABLE_VIN = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    /**
     * This array corresponds to the ordering of ENCODABLE_VIN; each entry is the
     * vin number
     * for a VIN char.
     */
    private static final int[] ENCODABLE_VIN_DIGITS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4,
            5, 7, 9, 2, 3, 4, 5, 6, 7, 8, 9,};

    static {
        // Each table starts filled with its invalid marker so that any character not set below is
        // rejected. Example: 'A' sits at index 10 of ENCODABLE_VIN, so CHAR_VALUES['A'] becomes
        // ENCODABLE_VIN_DIGITS[10], which is 1; 'I', 'O' and 'Q' are absent from the string and
        // stay -1.
        CHAR_VALUES = new int[LAST_VIN_CHAR];
        CHECK_DIGITS = new int[LAST_VIN_CHAR];
        VALID_VIN_DIGITS = new int[LAST_VIN_CHAR];
        for (int i = 0; i < CHAR_VALUES.length; i++) {
            CHAR_VALUES[i] = INVALID_VALUE;
        }
        for (int i = 0; i < ENCODABLE_VIN.length(); i++) {
            CHAR_VALUES[ENCODABLE_VIN.charAt(i)] = ENCODABLE_VIN_DIGITS[i];
        }
        for (int i = 0; i < CHECK_DIGITS.length; i++) {
            CHECK_DIGITS[i] = INVALID_CHECK_DIGIT;
        }
        for (int i = 0; i <= 9; i++) {
            CHECK_DIGITS['0' + i] = i;
        }
        // The check position accepts '0' to '9', worth 0 to 9, and 'X', worth 10, which covers
        // every remainder modulo 11.
        CHECK_DIGITS['X'] = 10;
        for (int i = 0; i < VALID_VIN_DIGITS.length; i++) {
            VALID_VIN_DIGITS[i] = INVALID_VALUE;
        }
        for (char i = '0'; i <= '9'; i++) {
            VALID_VIN_DIGITS[i] = VALID_VALUE;
        }
    }

    public static boolean isValid(CharSequence candidateVin) {
        int weightedSum = 0;

        // Trims and uppercases with Locale.ENGLISH so lowercase or padded input can still pass;
        // null is rejected on the next line.
        String vin = candidateVin != null ? candidateVin.toString().trim().toUpperCase(Locale.ENGLISH) : null;
        if (vin == null || vin.length() != VIN_LENGTH) {
            return false;
        }
        // the model year character must be present and decodable
        char yearChar = VinUtil.vinYearFromString(vin);
        // vinYearFromString returns '\0' when isDecodableVin fails, which for a 17-character
        // string means some character is outside ENCODABLE_VIN.
        if (yearChar == '\0') {
            return false;
        }
        for (int i = 0; i < VIN_LENGTH; i++) {
            char currentChar = vin.charAt(i);
            if (currentChar >= CHAR_VALUES.length) {
                return false;
            }
            int charValue = CHAR_VALUES[currentChar];
            if (charValue == INVALID_VALUE) {
                return false;
            }
            // Only the last four positions also demand a numeric digit; for example, 'A' at
            // position 14 is encodable but is rejected here.
            if (CHECK_VIN_DIGIT_VALUE[i] && VALID_VIN_DIGITS[currentChar] == INVALID_VALUE) {
                return false;
            }
            weightedSum += charValue * WEIGHT_FACTOR[i];
        }
        // The check character is read from the normalized string; a letter other than 'X' maps to
        // -1 and fails. Example: a weighted sum of 351 gives 351 % 11 = 10, which only 'X'
        // matches.
        int originalCheckDigit = CHECK_DIGITS[vin.charAt(VIN_CHECK_DIGIT_POS)];
        if (originalCheckDigit == INVALID_CHECK_DIGIT) {
            return false;
        }
        return weightedSum % 11 == originalCheckDigit;
    }

    /**
     * Returns the model year character of the VIN, or '\0' if the VIN is not decodable.
     */
    public static char vinYearFromString(CharSequence vin) {
        if (!VinUtil.isDecodableVin(vin)) {
            return '\0';
        }
        return vin.charAt(VIN_YEAR_POS);
    }

    /**
     * Returns true if the VIN has enough information to be valid. This requires
     * the minimum decodable VIN length and that every
     * character in the string is encodable.
     */
    public static boolean isDecodableVin(CharSequence sequence) {
        // Only a minimum length of 10 is enforced, enough to reach the year at index 9; a longer
        // string of any length passes if every character is encodable.
        if (sequence == null || sequence.length() < MIN_DECODABLE_VIN_LENGTH) {
            return false;
        }
        for (int i = 0, length = sequence.length(); i < length; i++) {
            char currentChar = sequence.charAt(i);
            if (currentChar >= LAST_VIN_CHAR || CHAR_VALUES[currentChar] == INVALID_VALUE) {
                return false;
            }
        }
        return true;
    }

    public static boolean needsFBCorrection(String vin) {
        // True only for exactly 18 characters whose first is 'I' or 'i'; null and empty give
        // false.
        return !TextUtils.isEmpty(vin) && vin.length() == 18 && vin.toUpperCase(Locale.ENGLISH).startsWith("I");
    }

    public static String getFBCorrectionIfNeeded(String vin) {
        if (needsFBCorrection(vin)) {
            // Drops the first character, so an 18-character text starting with 'I' becomes 17
            // characters; anything else, null included, is returned unchanged.
            return vin.substring(1);
        } else {
            return vin;
        }
    }
}
