package app.util;

/**
 * Hashes bytes into an int. The value is part of stored ids, so the formula must never change:
 * h = 31 * h + b over the bytes, starting from 1.
 */
public class BytesHasher {

    public static int hash(byte[] bytes) {
        int h = 1;
        for (byte b : bytes) {
            h = 31 * h + b;
        }
        return h;
    }
}
