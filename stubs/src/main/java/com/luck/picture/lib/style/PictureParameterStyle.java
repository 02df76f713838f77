// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry): the look of the picker's screens.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public boolean isChangeStatusBarFontColor;
}
