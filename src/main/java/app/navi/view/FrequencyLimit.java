/*
 * Keeps a daily usage cap in shared preferences under storageKey, as a day string and a count.
 * isAvailable compares today's count with threshold, recordCount adds to that count, and getLimit
 * picks a limit and combines it with the next limit in the chain. When ConfigUtil2.getFlag returns
 * 1, isAvailable always passes and recordCount stores nothing.
 */
package app.navi.view;

import android.content.Context;
import android.text.TextUtils;

public final class FrequencyLimit extends LimitBase {

    public Context context;
    public int limit;
    public int threshold;
    public String storageKey;
    public boolean enabled;
    public int defaultLimit;

    public FrequencyLimit(Context context, boolean enabled, int limit, int threshold, String storageKey, int defaultLimit) {
        // The "iKey" and 0 assignments are replaced at once by init.
        this.storageKey = "iKey";
        this.defaultLimit = 0;
        init(context, enabled, limit, threshold, storageKey, defaultLimit);
    }

    public FrequencyLimit(Context context, boolean enabled, int limit, int threshold, String storageKey) {
        this.storageKey = "iKey";
        this.defaultLimit = 0;
        // Leaving out defaultLimit means 0, so getLimit falls back to Integer.MAX_VALUE when limit
        // is not positive.
        init(context, enabled, limit, threshold, storageKey, 0);
    }

    private void init(Context context, boolean enabled, int limit, int threshold, String storageKey, int defaultLimit) {
        this.context = context;
        this.enabled = enabled;
        this.limit = limit;
        this.threshold = threshold;
        this.storageKey = storageKey;
        this.defaultLimit = defaultLimit;
    }

    @Override
    public boolean isAvailable() {
        if (ConfigUtil2.getFlag(context) == 1) {
            return true;
        }
        if (!this.enabled) {
            return false;
        }

        String cached = PrefUtil.get(context, storageKey);
        if (TextUtils.isEmpty(cached)) {
            return true;
        }

        // Stored as "<yyyyMMdd>|<count>"
        String[] cachedArray = cached.split("\\|");
        // A stored value without a "|" part is deleted and treated as no usage.
        if (cachedArray == null || cachedArray.length < 2) {
            PrefUtil.remove(context, storageKey);
            return true;
        }

        String today = cachedArray[0];
        String todayCount = Base64Encoder.format(System.currentTimeMillis(), "yyyyMMdd");
        // Only the current day's count is checked: with threshold 3, a stored "<today>|3" gives
        // false, while an earlier stored day gives true.
        if (todayCount.equals(today)) {
            if (Integer.parseInt(cachedArray[1]) >= this.threshold) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public int getLimit() {
        int localLimit = Integer.MAX_VALUE;
        // With the flag set or limit <= 0, a positive defaultLimit is used; otherwise the limit
        // stays Integer.MAX_VALUE.
        if (ConfigUtil2.getFlag(context) == 1 || this.limit <= 0) {
            if (this.defaultLimit > 0 && this.defaultLimit < localLimit) {
                localLimit = this.defaultLimit;
            }
        } else {
            localLimit = this.limit;
        }
        // The larger of this limit and the chained limit wins, so limit 2 with next returning 5
        // yields 5.
        if (next != null) {
            return Math.max(localLimit, next.getLimit());
        }
        return localLimit;
    }

    @Override
    public void recordCount(int newCount) {
        if (ConfigUtil2.getFlag(context) == 1) {
            return;
        }

        String todayCount = Base64Encoder.format(System.currentTimeMillis(), "yyyyMMdd");
        String cached = PrefUtil.get(context, storageKey);
        if (!TextUtils.isEmpty(cached)) {
            String[] cachedArray = cached.split("\\|");
            if (cachedArray == null || cachedArray.length < 2) {
                PrefUtil.remove(context, storageKey);
            } else {
                String today = cachedArray[0];
                // Counts from the same day add up, so a stored "<today>|2" plus newCount 3 writes
                // 5. An older day, or a malformed value that was just removed, restarts the count
                // at newCount.
                if (todayCount.equals(today)) {
                    newCount += Integer.parseInt(cachedArray[1]);
                }
            }
        }
        PrefUtil.put(context, storageKey, todayCount + "|" + newCount);
    }
}
