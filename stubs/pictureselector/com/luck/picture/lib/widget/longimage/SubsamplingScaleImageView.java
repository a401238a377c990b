// Stand-in for PictureSelector's com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView (not served in this form): compile-only shape.
package com.luck.picture.lib.widget.longimage;
public class SubsamplingScaleImageView extends android.view.View {
  public SubsamplingScaleImageView(android.content.Context context) { super(context); }
  public final void setQuickScaleEnabled(boolean b) {}
  public final void setZoomEnabled(boolean b) {}
  public final void setPanEnabled(boolean b) {}
  public final void setDoubleTapZoomDuration(int ms) {}
  public final void setMinimumScaleType(int t) {}
  public final void setDoubleTapZoomDpi(int dpi) {}
  public final void a(e_2 imageSource, f_2 state) {}
}
