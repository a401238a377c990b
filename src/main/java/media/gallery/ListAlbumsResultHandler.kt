/*
 * Callable that completes a Flutter channel result with the album list built by listAlbums.
 */
package media.gallery

import io.flutter.plugin.common.MethodChannel

class ListAlbumsResultHandler(private val result: MethodChannel.Result): (List<Map<String, Any?>>) -> Unit {
  override fun invoke(p1: List<Map<String, Any?>>) {
    result.success(p1)
  }
}
