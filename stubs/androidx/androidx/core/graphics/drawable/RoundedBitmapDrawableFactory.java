// Stand-in for AndroidX core's androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (not served in this form): compile-only shape.
package androidx.core.graphics.drawable;
public final class RoundedBitmapDrawableFactory {
  public static RoundedBitmapDrawable create(android.content.res.Resources res, android.graphics.Bitmap bitmap) { return null; }
}
