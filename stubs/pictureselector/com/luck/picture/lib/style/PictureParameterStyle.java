// Stand-in for PictureSelector's style com.luck.picture.lib.style.PictureParameterStyle: the colours
// and drawables of its screens, kept as set; this stand-in's screens are plain views that nobody sees
// and take no style. Only the fields the app sets are here.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public boolean isChangeStatusBarFontColor;
    public boolean isOpenCompletedNumStyle;
    public boolean isOpenCheckNumStyle;
    public int pictureStatusBarColor;
    public int pictureTitleBarBackgroundColor;
    public int pictureTitleTextColor;
    public int pictureCancelTextColor;
    public int pictureBottomBgColor;
    public int pictureCompleteTextColor;
    public int pictureUnCompleteTextColor;
    public int pictureUnPreviewTextColor;
    public int picturePreviewTextColor;
    public int picturePreviewBottomBgColor;
    public int pictureTitleUpResId;
    public int pictureTitleDownResId;
    public int pictureLeftBackIcon;
    public int pictureCheckedStyle;
    public int pictureCheckNumBgStyle;
    public int pictureFolderCheckedDotStyle;
}
