/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * built once in static initializers. encode walks the input three bytes at a time and emits four
 * characters per group, then a padded final group for one or two leftover bytes. decode strips
 * spaces, tabs, CR and LF from a copy of the string and requires a multiple of four characters. It
 * decodes every group but the last strictly, then handles the last group separately so the output
 * can shrink for one or two pad characters. Both methods return null for null input.
 */
package com.welvevio.kqzc.utils;

public final class Base64 {
    private static final int BITS_PER_BYTE = 8;
    private static final int CHARS_PER_GROUP = 4;
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_TWO_BYTES = 16;
    private static final int BASE64_ALPHABET_SIZE = 64;
    private static final int ASCII_LIMIT = 128;
    private static final int BYTE_SIGN_BIT = Byte.MIN_VALUE;
    private static char PAD_CHAR = '=';
    /**
     * Maps a character code below 128 to its 6-bit value, or to -1 for characters outside the
     * alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    static {
        for(int i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // Uppercase letters take 0 to 25, lowercase 26 to 51 and digits 52 to 61, mirroring
        // ENCODE_TABLE below.
        for(int i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte)(i - 65);
        }

        for(int i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte)(i - 97 + 26);
        }

        for(int i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte)(i - 48 + 52);
        }

        // The last two symbols, matching ENCODE_TABLE[62] and ENCODE_TABLE[63].
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
    }

    /**
     * Inverse of DECODE_TABLE: the index is a 6-bit value and the entry is its character.
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        for(i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)(65 + i);
        }
        i = 0;

        for(int lowerPos = 26; lowerPos <= 51; ++lowerPos) {
            ENCODE_TABLE[lowerPos] = (char)(97 + i);
            ++i;
        }

        i = 0;

        for(int digitPos = 52; digitPos <= 61; ++digitPos) {
            ENCODE_TABLE[digitPos] = (char)(48 + i);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 test runs first, and short-circuit evaluation then skips the lookup, so the
        // table is never indexed past its end.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] in) {
        if (in == null) {
            return null;
        }

        // Input size in bits; e.g. 5 bytes give 40 bits, which is one full 24-bit group plus 16
        // leftover bits, so out gets 2 × 4 = 8 characters ending in one '='.
        int ibytes = in.length * 8;
        if (ibytes == 0) {
            return "";
        }

        int remainderBits = ibytes % 24;
        int groups = ibytes / 24;
        char[] out = new char[(remainderBits != 0 ? groups + 1 : groups) * 4];
        int ip = 0;
        int op = 0;

        // Each full group splits i0, i1 and i2 into four indices: the top 6 bits of i0; the low 2
        // bits of i0 with the top 4 of i1; the low 4 bits of i1 with the top 2 of i2; the low 6
        // bits of i2.
        for(int group = 0; group < groups; ++group) {
            byte i0 = in[ip++];
            byte i1 = in[ip++];
            byte i2 = in[ip++];
            byte low1 = (byte)(i1 & 15);
            byte low0 = (byte)(i0 & 3);
            byte o0;
            // Shifting a negative byte sign-extends it, so the XOR clears the high bits that would
            // otherwise survive the cast. For i0 = -1: -1 >> 2 is still -1, XOR 192 clears bits 6
            // and 7, and the byte cast yields 63. The i1 and i2 branches do the same with 240 and
            // 252 for shifts of 4 and 6.
            if ((i0 & -128) == 0) {
                o0 = (byte)(i0 >> 2);
            } else {
                o0 = (byte)(i0 >> 2 ^ 192);
            }

            byte o1;
            if ((i1 & -128) == 0) {
                o1 = (byte)(i1 >> 4);
            } else {
                o1 = (byte)(i1 >> 4 ^ 240);
            }

            byte o2;
            if ((i2 & -128) == 0) {
                o2 = (byte)(i2 >> 6);
            } else {
                o2 = (byte)(i2 >> 6 ^ 252);
            }

            out[op++] = ENCODE_TABLE[o0];
            out[op++] = ENCODE_TABLE[o1 | low0 << 4];
            out[op++] = ENCODE_TABLE[o2 | low1 << 2];
            // Masking with 63 discards the sign bits, so this index needs no branch.
            out[op++] = ENCODE_TABLE[i2 & 63];
        }

        // One leftover byte yields its top 6 bits, then its low 2 bits moved to the high end of a
        // second index, then two pad characters.
        if (remainderBits == 8) {
            byte i3 = in[ip];
            byte b1 = (byte)(i3 & 3);
            byte b3;
            if ((i3 & -128) == 0) {
                b3 = (byte)(i3 >> 2);
            } else {
                b3 = (byte)(i3 >> 2 ^ 192);
            }

            out[op++] = ENCODE_TABLE[b3];
            out[op++] = ENCODE_TABLE[b1 << 4];
            out[op++] = PAD_CHAR;
            out[op++] = PAD_CHAR;
        } else if (remainderBits == 16) {
            byte i3 = in[ip];
            byte i4 = in[ip + 1];
            byte o2 = (byte)(i4 & 15);
            byte b1 = (byte)(i3 & 3);
            byte b3;
            if ((i3 & -128) == 0) {
                b3 = (byte)(i3 >> 2);
            } else {
                b3 = (byte)(i3 >> 2 ^ 192);
            }

            byte b4;
            if ((i4 & -128) == 0) {
                b4 = (byte)(i4 >> 4);
            } else {
                b4 = (byte)(i4 >> 4 ^ 240);
            }

            out[op++] = ENCODE_TABLE[b3];
            out[op++] = ENCODE_TABLE[b4 | b1 << 4];
            out[op++] = ENCODE_TABLE[o2 << 2];
            out[op++] = PAD_CHAR;
        }

        return new String(out);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] in = s.toCharArray();
        // Compacts the copy in place and returns the count kept, so only the first length entries
        // are read below; toCharArray returns a new array, so s is unchanged.
        int length = removeWhitespace(in);
        // E.g. four alphabet characters plus a newline strip to 4 and pass, while 5 non-whitespace
        // characters return null.
        if (length % 4 != 0) {
            return null;
        }

        int ibytes = length / 4;
        if (ibytes == 0) {
            return new byte[0];
        }

        // Sized for full groups; the padded branches copy the result into a shorter array.
        byte[] out = new byte[ibytes * 3];
        int ipos = 0;
        int opos = 0;
        char c0;
        char c1;
        char c2;
        byte i0;
        byte i1;
        byte i2;
        byte i3;

        // Every group before the last must be four alphabet characters, so padding here returns
        // null.
        for(int i = 0; i < ibytes - 1; ++i) {
            c0 = in[ipos++];
            c1 = in[ipos++];
            c2 = in[ipos++];
            char c3 = in[ipos++];
            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
                return null;
            }

            i0 = (byte)DECODE_TABLE[c0];
            i1 = (byte)DECODE_TABLE[c1];
            i2 = (byte)DECODE_TABLE[c2];
            i3 = (byte)DECODE_TABLE[c3];
            // Rebuilds three bytes from four 6-bit values as 6+2, 4+4 and 2+6 bits; the byte cast
            // drops bits shifted above 8.
            out[opos++] = (byte)(i0 << 2 | i1 >> 4);
            out[opos++] = (byte)((i1 & 15) << 4 | (i2 >> 2) & 15);
            out[opos++] = (byte)(i2 << 6 | i3);
        }

        c0 = in[ipos++];
        c1 = in[ipos++];
        if (isBase64Char(c0) && isBase64Char(c1)) {
            i0 = (byte)((byte)DECODE_TABLE[c0]);
            i1 = (byte)((byte)DECODE_TABLE[c1]);
            c2 = in[ipos++];
            char c3 = in[ipos++];
            if (isBase64Char(c2) && isBase64Char(c3)) {
                i2 = (byte)((byte)DECODE_TABLE[c2]);
                i3 = (byte)((byte)DECODE_TABLE[c3]);
                out[opos++] = (byte)(i0 << 2 | i1 >> 4);
                out[opos++] = (byte)((i1 & 15) << 4 | (i2 >> 2) & 15);
                out[opos++] = (byte)(i2 << 6 | i3);
                return out;
            } else if (isPadChar(c2) && isPadChar(c3)) {
                // With two pads only one byte comes out, from i0 and the top 2 bits of i1, so the
                // low 4 bits of i1 must be zero.
                if ((i1 & 15) != 0) {
                    return null;
                } else {
                    // ibytes - 1 full groups of 3 bytes plus one; e.g. 8 characters ending in '=='
                    // give 4 bytes.
                    byte[] tout = new byte[(ibytes - 1) * 3 + 1];
                    System.arraycopy(out, 0, tout, 0, opos);
                    tout[opos] = (byte)(i0 << 2 | i1 >> 4);
                    return tout;
                }
            } else if (!isPadChar(c2) && isPadChar(c3)) {
                i2 = (byte)((byte)DECODE_TABLE[c2]);
                // One pad leaves two bytes, so the low 2 bits of the third value must be zero.
                if ((i2 & 3) != 0) {
                    return null;
                } else {
                    byte[] tout = new byte[(ibytes - 1) * 3 + 2];
                    System.arraycopy(out, 0, tout, 0, opos);
                    tout[opos++] = (byte)(i0 << 2 | i1 >> 4);
                    tout[opos] = (byte)((i1 & 15) << 4 | (i2 >> 2) & 15);
                    return tout;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Shifts non-whitespace characters left over the gaps; entries past the returned count keep
     * their old contents.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        } else {
            int newSize = 0;
            int len = data.length;

            for(int i = 0; i < len; ++i) {
                if (!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }

            return newSize;
        }
    }
}
