// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): the look of the crop screen.
package com.luck.picture.lib.style;

/**
 * Fields are final here; the library's class keeps them public and settable after construction.
 */
public class PictureCropParameterStyle {
    public final int cropTitleBarBackgroundColor;
    public final int cropStatusBarColorPrimaryDark;
    public final int cropNavBarColor;
    public final int cropTitleColor;
    public final boolean isChangeStatusBarFontColor;

    public PictureCropParameterStyle(int cropTitleBarBackgroundColor, int cropStatusBarColorPrimaryDark, int cropNavBarColor,
                                     int cropTitleColor, boolean isChangeStatusBarFontColor) {
        this.cropTitleBarBackgroundColor = cropTitleBarBackgroundColor;
        this.cropStatusBarColorPrimaryDark = cropStatusBarColorPrimaryDark;
        this.cropNavBarColor = cropNavBarColor;
        this.cropTitleColor = cropTitleColor;
        this.isChangeStatusBarFontColor = isChangeStatusBarFontColor;
    }
}
