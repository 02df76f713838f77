// Stand-in for the UMeng SDK (com.umeng, not served by any registry): the look of the share board.
package com.umeng.socialize.shareboard;

import android.graphics.Color;

public class ShareBoardConfig {
    boolean titleVisible = true;
    boolean cancelButtonVisible = true;
    boolean indicatorVisible = true;
    int backgroundColor = Color.WHITE;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    /**
     * Stored but never read, while the SDK's board shows or hides its page indicator by it.
     */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public int getShareboardBackgroundColor() {
        return backgroundColor;
    }
}
