// Stand-in for PictureSelector's style com.luck.picture.lib.style.PictureParameterStyle: the colours
// and drawables of its screens, kept as set; this stand-in's screens are plain views that nobody sees
// and take no style. Its fields keep the short names the app sets; each one's name in the library is
// noted beside it.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public boolean a; // isChangeStatusBarFontColor
    public boolean b; // isOpenCompletedNumStyle
    public boolean c; // isOpenCheckNumStyle
    public int d; // pictureStatusBarColor
    public int e; // pictureTitleBarBackgroundColor
    public int g; // pictureTitleTextColor
    public int i; // pictureCancelTextColor
    public int n; // pictureBottomBgColor
    public int o; // pictureCompleteTextColor
    public int p; // pictureUnCompleteTextColor
    public int r; // pictureUnPreviewTextColor
    public int v; // picturePreviewTextColor
    public int z; // picturePreviewBottomBgColor
    public int F; // pictureTitleUpResId
    public int G; // pictureTitleDownResId
    public int H; // pictureLeftBackIcon
    public int I; // pictureCheckedStyle
    public int P; // pictureCheckNumBgStyle
    public int Q; // pictureFolderCheckedDotStyle
}
