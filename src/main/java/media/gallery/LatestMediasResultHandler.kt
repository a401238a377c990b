/*
 * Callable that completes a Flutter channel result with a media list, which may be null.
 */
package media.gallery

import io.flutter.plugin.common.MethodChannel

class LatestMediasResultHandler(private val result: MethodChannel.Result): (List<Map<String, Any?>>?) -> Unit {
  override fun invoke(p1: List<Map<String, Any?>>?) {
    result.success(p1)
  }
}
