/*
 * Parses strings to double and returns 0 for null, empty or unparsable input instead of throwing.
 */
package com.galvinex.solat.storage;

public class ValueUtils {

    public void uselessValueUtils_IywWaieeDahdw() {
        for(int i = 10; i < 20; i ++) {
            System.out.print(i);
        }
    
        // The byte wraps from 127 to -128 after 123 passes, which ends the loop.
        for(byte b = 5; b > 0; b++) {
        }
    }

    public static double safeDoubleValueOf(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace and forms such as "1e3" parse, and a real 0 looks the same as
            // a failure.
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
