// Stand-in for AndroidX core's androidx.core.content.ContextCompat (not served in this form): compile-only shape.
package androidx.core.content;
public class ContextCompat {
  public static int getColor(android.content.Context context, int id) { return 0; }
}
