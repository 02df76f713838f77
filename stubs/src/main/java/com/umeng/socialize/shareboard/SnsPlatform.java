// Stand-in for the UMeng SDK (com.umeng, not served by any registry): a platform as the share board shows it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public final String mKeyword;
    public final String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        this.mKeyword = keyword;
        this.mShowWord = showWord;
    }
}
