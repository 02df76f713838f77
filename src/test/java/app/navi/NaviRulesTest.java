/*
 * Robolectric tests of several navigation helpers: a daily frequency limit stored in preferences,
 * a newest-first item stack, an XXTEA codec with its padding, a flat distance between points, a
 * track code offset and the creation of a cache table. The cipher test checks encryption by
 * decrypting with its own XXTEA routine, built on the codec's int conversion.
 */
package app.navi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.navi.track.TrackCodes;
import app.navi.view.FrequencyLimit;
import app.navi.view.ItemStack;
import app.navi.view.LocationPoint;
import app.navi.view.OverlayItem;
import app.navi.view.PrefUtil;
import app.navi.view.SdCardDbCreator;
import app.navi.view.XxteaCodec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the navigation parts that are in the build. */
@RunWith(RobolectricTestRunner.class)
public class NaviRulesTest {

    @Test
    public void dailyLimitCountsWithinTheDayAndChainsTakeTheLargestLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // With these arguments, a total of four recorded counts still allows use and a fifth does
        // not.
        FrequencyLimit limit = new FrequencyLimit(context, true, 3, 5, "k");
        assertTrue(limit.isAvailable());
        limit.recordCount(2);
        limit.recordCount(2);
        assertTrue(limit.isAvailable());
        limit.recordCount(1);
        assertFalse(limit.isAvailable());
        // A count stamped with another day is not counted, so the same limit becomes available
        // again.
        PrefUtil.put(context, "k", "19990101|9");
        assertTrue("another day's count is not today's", limit.isAvailable());
        // Built with false as its second argument, a limit on the same key is not available.
        assertFalse(new FrequencyLimit(context, false, 3, 5, "k").isAvailable());

        // Chained through next, getLimit reports the larger of the two limits, here 10.
        limit.next = new FrequencyLimit(context, true, 10, 5, "n");
        assertEquals(10, limit.getLimit());
        assertEquals(5, new FrequencyLimit(context, true, 0, 5, "d", 5).getLimit());
        // With the flag preference set to 1, the limit is available even with an unreadable stored
        // value and false as the second argument.
        PrefUtil.put(context, "flag", "1");
        PrefUtil.put(context, "k", "x");
        assertTrue("the override flag lifts the limit", new FrequencyLimit(context, false, 3, 0, "k").isAvailable());
    }

    @Test
    public void stackKeepsTheNewestFirstAndRemovesById() {
        ItemStack stack = new ItemStack();
        // Pushing 1, then pushing 2 and 3 in front, gives the order 2, 3, 1.
        stack.pushFront(new OverlayItem(1));
        stack.pushAllFront(Arrays.asList(new OverlayItem(2), new OverlayItem(3)));
        assertEquals(2, stack.takeFirst(1).get(0).getId());
        // Asking for nine items returns only the three that exist.
        assertEquals(3, stack.takeFirst(9).size());
        stack.removeIds(new HashSet<>(Arrays.asList(2L, 1L)));
        assertEquals(1, stack.getCount());
        assertEquals(3, stack.getItems().get(0).getId());
        // An empty id set removes nothing.
        stack.removeIds(Collections.emptySet());
        assertEquals(1, stack.getCount());
    }

    @Test
    public void xxteaPadsAndEncryptsSoThatTheCipherTurnsBack() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "navigation".getBytes(StandardCharsets.US_ASCII);
        byte[] secret = XxteaCodec.encrypt(plain, key);
        // Ten bytes are padded to twelve, the next multiple of four, with two bytes of value 2.
        assertEquals(12, secret.length);
        byte[] padded = Arrays.copyOf(plain, 12);
        padded[10] = 2;
        padded[11] = 2;
        assertArrayEquals(padded, decrypt(secret, key));
        // A single byte pads to one four-byte word with three bytes of value 3, and the test
        // expects that one-word block back unchanged.
        assertArrayEquals(new byte[] {7, 3, 3, 3}, XxteaCodec.encrypt(new byte[] {7}, key));
    }

    @Test
    public void flatDistanceAndCodeOffset() {
        LocationPoint a = new LocationPoint("gps");
        LocationPoint b = new LocationPoint("gps");
        b.latitude = 1;
        // One degree of latitude at the equator comes to about 111319.5 m, checked to within 1 m.
        assertEquals(111319.5, a.distanceTo(b), 1);
        // A null point gives a distance of 0.
        assertEquals(0, a.distanceTo(null), 0);
        // offsetCode maps 2001 to 3001.
        assertEquals(3001, TrackCodes.offsetCode(2001));
    }

    @Test
    public void cacheTableIsMade() {
        // A path of null gives an in-memory database, so the test leaves no file behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new SdCardDbCreator().onCreate(db);
        // The query fails unless table c exists with columns a2, a3 and a4; a new table has no
        // rows.
        try (Cursor c = db.rawQuery("SELECT a2, a4, a3 FROM c", null)) {
            assertEquals(0, c.getCount());
        }
    }

    /** XXTEA decryption, to check that the cipher is XXTEA. */
    private static byte[] decrypt(byte[] data, byte[] key) {
        int[] v = XxteaCodec.toIntArray(data);
        int[] k = XxteaCodec.toIntArray(key);
        int n = v.length - 1;
        // The round count is 6 + 52 / words, so three words give 6 + 17 = 23 rounds.
        int rounds = 6 + 52 / (n + 1);
        // The sum starts at rounds times the delta and drops by the delta each round, so the loop
        // ends when it reaches zero.
        int sum = rounds * -0x61c88647;
        int y = v[0];
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int z;
            for (int p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
            }
            z = v[n];
            y = v[0] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ ((sum ^ y) + (k[e] ^ z));
            sum += 0x61c88647;
        }
        byte[] out = new byte[v.length * 4];
        for (int i = 0; i < out.length; i++) {
            // Writes each int little-endian, four bytes per word.
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }
}
