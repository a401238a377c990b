/*
 * Callable that completes a Flutter channel result with JPEG thumbnail bytes or null.
 */
package media.gallery

import io.flutter.plugin.common.MethodChannel

class ThumbnailResultHandler(private val result: MethodChannel.Result): (ByteArray?) -> Unit {
  override fun invoke(p1: ByteArray?) {
    result.success(p1)
  }
}
