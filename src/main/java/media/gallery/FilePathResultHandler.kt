/*
 * Callable that completes a Flutter channel result with the file path, null included.
 */
package media.gallery

import io.flutter.plugin.common.MethodChannel

class FilePathResultHandler(private val result: MethodChannel.Result): (String?) -> Unit {
  override fun invoke(p1: String?) {
    result.success(p1)
  }
}
