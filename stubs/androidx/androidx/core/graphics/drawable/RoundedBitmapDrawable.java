// Stand-in for AndroidX core's androidx.core.graphics.drawable.RoundedBitmapDrawable (not served in this form): compile-only shape.
package androidx.core.graphics.drawable;
public abstract class RoundedBitmapDrawable extends android.graphics.drawable.Drawable {
  public void setCornerRadius(float cornerRadius) {}
}
