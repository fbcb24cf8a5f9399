/*
 * Hashes a byte array to an int with a fixed formula.
 */
package app.util;

import java.util.Arrays;

/**
 * Hashes bytes into an int. The value is part of stored ids, so the formula must never change:
 * Arrays.hashCode's h = 31 * h + b over the bytes, starting from 1.
 */
public class BytesHasher {

    public static int hash(byte[] bytes) {
        // Example: {1, 2} gives 31*1+1 = 32, then 31*32+2 = 994; a null array gives 0.
        return Arrays.hashCode(bytes);
    }
}
