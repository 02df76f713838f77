/*
 * Encrypts bytes with an XXTEA-style cipher: the data is padded to a multiple of blockSize, packed
 * into little-endian ints, mixed over 6+52/(n+1) rounds using a four-word key, and unpacked back
 * to bytes. An empty input is returned as is.
 */
package app.navi.view;

public final class XxteaCodec {

    /**
     * Sets the padding granularity only; word packing in toIntArray and the output loop is fixed
     * at four bytes.
     */
    public static int blockSize = 4;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        int counter = data.length;
        // Always grows the data by 1 to blockSize bytes: 5 bytes become 8 with pad value 3, and 8
        // bytes become 12 with four bytes of value 4.
        int i = ((data.length / blockSize) + 1) * blockSize;
        byte[] bytes = new byte[i];
        System.arraycopy(data, 0, bytes, 0, data.length);
        // pad up to the next multiple of blockSize, each pad byte holding the pad length
        while (counter < i) {
            bytes[counter] = (byte) (blockSize - (data.length % blockSize));
            counter++;
        }
        int[] words = toIntArray(bytes);
        int[] keyWords = toIntArray(key);
        int n = words.length - 1;
        // With a single word (input under 4 bytes padded to 4), n is 0, so no rounds run and the
        // padded bytes come back unmixed.
        if (n > 0) {
            // A key under 16 bytes is zero-filled to four words; words beyond the fourth are never
            // read, since (j & 3) ^ e stays within 0 to 3.
            if (keyWords.length < 4) {
                int[] newKey = new int[4];
                System.arraycopy(keyWords, 0, newKey, 0, keyWords.length);
                keyWords = newKey;
            }
            int sum = 0;
            int z = words[n];
            // Fewer words get more rounds: 2 words give 6+26 = 32 rounds, and 13 words give 6+4 =
            // 10.
            int rounds = 6 + (52 / (n + 1));
            while (rounds-- > 0) {
                sum -= 0x61c88647;
                int e = (sum >>> 2) & 3;
                int j = 0;
                while (j < n) {
                    int y = words[j + 1];
                    z = words[j] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ ((sum ^ y) + (keyWords[(j & 3) ^ e] ^ z));
                    j++;
                }
                int y = words[0];
                z = words[n] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ ((sum ^ y) + (keyWords[(n & 3) ^ e] ^ z));
            }
        }
        // little-endian words back to bytes
        int length = words.length << 2;
        byte[] result = new byte[length];
        for (int j = 0; j < length; j++) {
            result[j] = (byte) ((words[j >>> 2] >>> ((j & 3) << 3)) & 0xff);
        }
        return result;
    }

    /**
     * Packs each 4 bytes little-endian, so bytes 01 02 03 04 become 0x04030201; trailing bytes
     * beyond a multiple of 4 are dropped.
     */
    public static int[] toIntArray(byte[] data) {
        int[] result = new int[data.length >>> 2];
        for (int i = 0, length = result.length << 2; i < length; i++) {
            result[i >>> 2] |= ((int) data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }
}
