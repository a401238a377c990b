/*
 * Callable that completes a Flutter channel result with the saved file's map or null.
 */
package media.gallery

import io.flutter.plugin.common.MethodChannel

class SaveFileResultHandler(private val result: MethodChannel.Result): (Map<String, Any?>?) -> Unit {
  override fun invoke(p1: Map<String, Any?>?) {
    result.success(p1)
  }
}
