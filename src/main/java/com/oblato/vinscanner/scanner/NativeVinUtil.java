package com.oblato.vinscanner.scanner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The VIN rule of the scanner library: a VIN is valid when its check digit is right and, once a
 * prefix table has been set, it starts with one of the table's prefixes. The native readers call
 * isValidVin for every VIN they read.
 */
public class NativeVinUtil {

    private static final int VIN_LENGTH = 17;
    private static final int CHECK_DIGIT_POS = 8;
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * Empty until the first table arrives; then no prefix rule applies.
     */
    private static volatile Set<String> prefixes = Collections.emptySet();

    /**
     * Replaces the prefix table: one prefix a line (any whitespace separates them).
     */
    public static void setPrefixTable(String table) {
        Set<String> parsed = new HashSet<>();
        if (table != null) {
            for (String prefix : table.trim().split("\\s+")) {
                if (!prefix.isEmpty()) {
                    parsed.add(prefix.toUpperCase(Locale.ENGLISH));
                }
            }
        }
        prefixes = Collections.unmodifiableSet(parsed);
    }

    public static boolean isValidVin(String vin) {
        if (vin == null || vin.length() != VIN_LENGTH) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < VIN_LENGTH; i++) {
            int value = transliterate(vin.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * WEIGHTS[i];
        }
        char check = vin.charAt(CHECK_DIGIT_POS);
        int remainder = sum % 11;
        if (remainder == 10 ? check != 'X' : check != (char) ('0' + remainder)) {
            return false;
        }
        return hasKnownPrefix(vin);
    }

    private static boolean hasKnownPrefix(String vin) {
        Set<String> table = prefixes;
        if (table.isEmpty()) {
            return true;
        }
        for (String prefix : table) {
            if (vin.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The VIN value of a character: digits are themselves, letters follow the standard
     * transliteration; I, O, Q and anything else are not allowed (-1).
     */
    private static int transliterate(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        switch (c) {
            case 'A': case 'J': return 1;
            case 'B': case 'K': case 'S': return 2;
            case 'C': case 'L': case 'T': return 3;
            case 'D': case 'M': case 'U': return 4;
            case 'E': case 'N': case 'V': return 5;
            case 'F': case 'W': return 6;
            case 'G': case 'P': case 'X': return 7;
            case 'H': case 'Y': return 8;
            case 'R': case 'Z': return 9;
            default: return -1;
        }
    }
}
