/*
 * Exposes the device's MediaStore images and MP4 videos to Flutter over the "gallery" method
 * channel. onMethodCall reads each call's arguments and hands the query to BackgroundTask together
 * with a result handler that passes the return value to the channel as success. Albums,
 * incremental media lists, file paths and thumbnails all come from ContentResolver queries on the
 * external volume. Each row becomes a map through mediaToMap, imageToMap or videoToMap, and a zero
 * width or height is read back from the file itself. Saving copies a file into an app-named folder
 * on external storage, then waits for the media scanner to index it.
 */
package media.gallery

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.Cursor.FIELD_TYPE_INTEGER
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.util.Log
import android.util.Size

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

class MultiMediaPickerPlugin: FlutterPlugin, MethodCallHandler {
  /**
   * Application context; while it is null the query methods return an empty list or null.
   */
  private var context: Context? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "gallery")

    // Calls are served by a second instance that receives the application context and becomes the
    // channel's handler; the instance the engine attached never gets a context.
    val plugin = MultiMediaPickerPlugin()
    plugin.context = flutterPluginBinding.applicationContext
    channel.setMethodCallHandler(plugin)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "listAlbums" -> BackgroundTask({ listAlbums() }, ListAlbumsResultHandler(result))
      "getLatestMedias" -> {
        val albumId = call.argument<String>("albumId")
        val mediaType = call.argument<String>("mediaType")
        // Read as Number because the channel may deliver the integer as Int or Long; the value is
        // in milliseconds and is divided by 1000 in listImages and listVideos.
        val lastModifiedDate = call.argument<Number>("lastModifiedDate")?.toLong()
        // The !! checks run inside the task lambda, so a missing albumId or lastModifiedDate
        // throws there rather than here; a mediaType other than image or video yields a null list.
        BackgroundTask({
          when (mediaType) {
            "image" -> listImages(albumId!!, lastModifiedDate!!)
            "video" -> listVideos(albumId!!, lastModifiedDate!!)
            else -> null
          }

        }, LatestMediasResultHandler(result))
      }
      "getFile" -> {
        val mediaId = call.argument<String>("mediaId")
        val mediaType = call.argument<String>("mediaType")
        // mediaId must be present; a null mediaType makes resolveMediaPath try images first, then
        // videos.
        BackgroundTask({ resolveMediaPath(mediaId!!, mediaType) }, FilePathResultHandler(result))
      }
      "getThumbnail" -> {
        val mediaId = call.argument<String?>("mediaId")
        val mediaType = call.argument<String?>("mediaType")
        val width = call.argument<Int?>("width")
        val height = call.argument<Int?>("height")
        // width and height may be null; on Android Q and later the thumbnail methods then request
        // 72 pixels for each missing side.
        BackgroundTask({ getThumbnail(mediaId!!, mediaType, width, height) }, ThumbnailResultHandler(result))
      }
      "saveFileToGallery" -> {
        // The whole argument is the source path; a non-String argument throws ClassCastException
        // here, before any task is created.
        val path: String = call.arguments as String
        BackgroundTask({ saveFileToGallery(path) }, SaveFileResultHandler(result))
      }
      else -> result.notImplemented()
    }
  }

  /**
   * Builds an "All" pseudo-album with id "__ALL__", followed by one map per BUCKET_ID, each
   * holding id, name, count, items and lastModifiedDate in milliseconds. Rows arrive newest
   * DATE_TAKEN first and the album map keeps insertion order, so albums are ordered by their
   * newest item. Example: rows A1, B1, A2 give All with count 3, then A with count 2, then B with
   * count 1.
   */
  private fun listAlbums(): List<Map<String, Any?>> {
    if (context != null) {
      val albums = mutableMapOf<String, MutableMap<String, Any?>>()
      val items = mutableListOf<Map<String, Any?>>()
      val cursor = context!!.contentResolver.query(
          MediaStore.Files.getContentUri("external"), projection,
          "${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=?",
          arrayOf("image/jpeg", "image/png", "video/mp4"), "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC")
      // Largest modifiedDate over every kept item, in milliseconds; it stays 0 if no item is kept.
      var lastModifiedDate: Long = 0
      var count = 0
      cursor?.use {
        val albumNameColumn = it.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
        val albumIdColumn = it.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
        while (it.moveToNext()) {
          val albumId = it.getString(albumIdColumn)
          var album = albums[albumId]
          val item = mediaToMap(it)
          val itemType = item["type"] as String
          if (itemType == "video") {
            val duration = item["duration"] as Long
            // skip videos without duration or longer than one minute
            if (duration == 0L || duration > 60000L) {
              continue
            }
          }
          // Only items that pass the duration check reach the All list and the per-album counts.
          items.add(item)
          if (album == null) {
            val albumName = cursor.getString(albumNameColumn)
            // A new album starts with count 1 and this item's modifiedDate as its newest time.
            album = mutableMapOf("id" to albumId, "name" to albumName, "count" to 1, "items" to mutableListOf(item), "lastModifiedDate" to item["modifiedDate"] as Long)
            albums[albumId] = album
          } else {
            album["count"] = album["count"] as Int + 1
            (album["items"] as MutableList<Map<String, Any?>>).add(item)
            // Keeps each album's lastModifiedDate at the maximum over its items, because rows are
            // sorted by DATE_TAKEN, which need not follow DATE_MODIFIED order.
            if (item["modifiedDate"] as Long > album["lastModifiedDate"] as Long) {
              album["lastModifiedDate"] = item["modifiedDate"]
            }
          }
          count++
          val itemModifiedDate = item["modifiedDate"] as Long
          if (itemModifiedDate > lastModifiedDate) {
            lastModifiedDate = itemModifiedDate
          }
        }
      }
      val result = mutableListOf<Map<String, Any?>>()
      // "__ALL__" is the id that listImages and listVideos treat as no bucket filter.
      result.add(mapOf("id" to "__ALL__", "name" to "All", "count" to count, "items" to items, "lastModifiedDate" to lastModifiedDate))
      result += albums.values
      return result
    }
    // Without a context not even the All entry is returned.
    return emptyList()
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

  /**
   * Converts the current row of a cursor built with projection into the map sent to Dart: id as a
   * string, type, width, height, duration, creationDate and modifiedDate. Any MEDIA_TYPE other
   * than image is labelled video. Column indexes are looked up again for every row.
   */
  private fun mediaToMap(cursor: Cursor): Map<String, Any?> {
    val idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
    val pathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
    val typeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
    val widthColumn = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
    val heightColumn = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
    val durationColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
    val createDateColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN)
    val modifyDateColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)

    val id = cursor.getLong(idColumn)
    val type = cursor.getInt(typeColumn)
    var width = cursor.getLong(widthColumn)
    var height = cursor.getLong(heightColumn)
    val duration = cursor.getLong(durationColumn)
    // DATE_TAKEN is already in milliseconds and passes through unchanged; a non-integer cell such
    // as SQL NULL becomes null.
    val createDate = if (cursor.getType(createDateColumn) == FIELD_TYPE_INTEGER) {
      cursor.getLong(createDateColumn)
    } else {
      null
    }
    val modifyDate = if (cursor.getType(modifyDateColumn) == FIELD_TYPE_INTEGER) {
      // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds: 1234 becomes 1234000.
      cursor.getLong(modifyDateColumn) * 1000
    } else {
      null
    }

    // A zero width or height is replaced by the size read from the file, with rotation applied; if
    // that read returns null the zeros stay.
    if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && (width == 0L || height == 0L)) {
      val videoSize = readVideoSize(cursor.getString(pathColumn))
      if (videoSize != null) {
        width = videoSize.first
        height = videoSize.second
      }

      // The warning is logged with the path and the resulting size whether or not the size was
      // corrected.
      Log.w("MultiMediaPickerPlugin", "视频的宽高为0，需要修正: ${cursor.getString(pathColumn)}，修正后为：${width} * ${height}")
    }

    // The same correction applies to images, using the decoded bounds and EXIF orientation.
    if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE && (width == 0L || height == 0L)) {
      val imageSize = readImageSize(cursor.getString(pathColumn))
      if (imageSize != null) {
        width = imageSize.first
        height = imageSize.second
      }

      Log.w("MultiMediaPickerPlugin", "图片的宽高为0，需要修正: ${cursor.getString(pathColumn)}，修正后为：${width} * ${height}")
    }

    // listAlbums casts type to String and duration and modifiedDate to Long, so these keys and
    // types must stay in step with it.
    return mapOf(
        "id" to id.toString(),
        "type" to if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) "image" else "video",
        "width" to width,
        "height" to height,
        "duration" to duration,
        "creationDate" to createDate,
        "modifiedDate" to modifyDate
    )
  }

  /**
   * Returns JPEG and PNG images modified after lastModifiedDate, newest DATE_TAKEN first,
   * optionally limited to one bucket. lastModifiedDate is in milliseconds and is truncated to
   * seconds for the comparison: 1234567 becomes 1234, so only rows with DATE_MODIFIED of 1235 or
   * more match.
   */
  private fun listImages(albumId: String, lastModifiedDate: Long): MutableList<Map<String, Any?>> {
    val medias: MutableList<Map<String, Any?>> = mutableListOf()
    if (context != null) {
      var selection = "(${MediaStore.Files.FileColumns.MIME_TYPE} = \"image/jpeg\" " +
              "or ${MediaStore.Files.FileColumns.MIME_TYPE} = \"image/png\") and ${MediaStore.Files.FileColumns.DATE_MODIFIED} > ${lastModifiedDate / 1000}"
      var selectionArgs: Array<String>? = null
      // The "__ALL__" id from listAlbums skips the bucket filter; any other id is bound as a
      // parameter rather than inlined.
      if (albumId != "__ALL__") {
        selection += " and ${MediaStore.Files.FileColumns.BUCKET_ID} = ?"
        selectionArgs = arrayOf(albumId)
      }

      val cursor = context!!.contentResolver.query(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
          MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Files.FileColumns.DATE_TAKEN, MediaStore.Files.FileColumns.DATE_MODIFIED), selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC")
      cursor?.use {
        while (it.moveToNext()) {
          medias.add(imageToMap(it))
        }
      }
    }

    return medias
  }

  /**
   * Produces the same map as mediaToMap for an image row, minus the duration key; a zero size is
   * read back through readImageSize.
   */
  private fun imageToMap(cursor: Cursor): Map<String, Any?> {
    val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
    val pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
    val widthColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
    val heightColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)
    val createDateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
    val modifyDateColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)

    val id = cursor.getLong(idColumn)
    var width = cursor.getLong(widthColumn)
    var height = cursor.getLong(heightColumn)
    val createDate = if (cursor.getType(createDateColumn) == FIELD_TYPE_INTEGER) {
      cursor.getLong(createDateColumn)
    } else {
      null
    }
    val modifyDate = if (cursor.getType(modifyDateColumn) == FIELD_TYPE_INTEGER) {
      cursor.getLong(modifyDateColumn) * 1000
    } else {
      null
    }

    if (width == 0L || height == 0L) {
      val imageSize = readImageSize(cursor.getString(pathColumn))
      if (imageSize != null) {
        width = imageSize.first
        height = imageSize.second
      }
    }

    return mapOf(
        "id" to id.toString(),
        "type" to "image",
        "width" to width,
        "height" to height,
        "creationDate" to createDate,
        "modifiedDate" to modifyDate
    )
  }

  /**
   * Video counterpart of listImages, limited to MP4; unlike listAlbums it applies no duration
   * limit.
   */
  private fun listVideos(albumId: String, lastModifiedDate: Long): MutableList<Map<String, Any?>> {
    val medias: MutableList<Map<String, Any?>> = mutableListOf()
    if (context != null) {
      var selection = "(${MediaStore.Files.FileColumns.MIME_TYPE} = \"video/mp4\") " +
          "and ${MediaStore.Files.FileColumns.DATE_MODIFIED} > ${lastModifiedDate / 1000}"
      var selectionArgs: Array<String>? = null
      if (albumId != "__ALL__") {
        selection += " and ${MediaStore.Files.FileColumns.BUCKET_ID} = ?"
        selectionArgs = arrayOf(albumId)
      }

      val cursor = context!!.contentResolver.query(
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(
          MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.WIDTH, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.DATE_TAKEN, MediaStore.Files.FileColumns.DATE_MODIFIED), selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC")
      cursor?.use {
        while (it.moveToNext()) {
          medias.add(videoToMap(it))
        }
      }
    }

    return medias
  }

  /**
   * Builds the video map with duration in the shape listAlbums produces; a missing size is filled
   * by readVideoSize and stays zero if that returns null.
   */
  private fun videoToMap(cursor: Cursor): Map<String, Any?> {
    val idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)
    val pathColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
    val widthColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)
    val heightColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)
    val durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
    val createDateColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)
    val modifyDateColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)

    val id = cursor.getLong(idColumn)
    var width = cursor.getLong(widthColumn)
    var height = cursor.getLong(heightColumn)
    val duration = cursor.getLong(durationColumn)
    val createDate = if (cursor.getType(createDateColumn) == FIELD_TYPE_INTEGER) {
      cursor.getLong(createDateColumn)
    } else {
      null
    }
    val modifyDate = if (cursor.getType(modifyDateColumn) == FIELD_TYPE_INTEGER) {
      cursor.getLong(modifyDateColumn) * 1000
    } else {
      null
    }

    if (width == 0L || height == 0L) {
      val videoSize = readVideoSize(cursor.getString(pathColumn))
      if (videoSize != null) {
        width = videoSize.first
        height = videoSize.second
      }
    }

    return mapOf(
        "id" to id.toString(),
        "type" to "video",
        "width" to width,
        "height" to height,
        "duration" to duration,
        "creationDate" to createDate,
        "modifiedDate" to modifyDate
    )
  }

  /**
   * With a null or unknown mediaType, the image table is tried first and the video table only when
   * that yields null.
   */
  private fun getThumbnail(mediaId: String, mediaType: String?, width: Int?, height: Int?): ByteArray? {
    return when (mediaType) {
      "image" -> getImageThumbnail(mediaId, width, height)
      "video" -> getVideoThumbnail(mediaId, width, height)
      else -> getImageThumbnail(mediaId, width, height) ?: getVideoThumbnail(mediaId, width, height)
    }
  }

  /**
   * Returns the thumbnail as JPEG bytes at quality 100, or null. Before Android Q the MINI_KIND
   * thumbnail is fetched and width and height are ignored. From Q on, loadThumbnail gets the
   * requested size, with 72 for each missing side, and any exception, including one from a
   * non-numeric mediaId, gives null.
   */
  private fun getImageThumbnail(mediaId: String, width: Int?, height: Int?): ByteArray? {
    var bitmap: Bitmap? = null
    if (context != null) {
      // In this branch a non-numeric mediaId throws NumberFormatException out of the method, since
      // no try surrounds it.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        bitmap = MediaStore.Images.Thumbnails.getThumbnail(context!!.contentResolver, mediaId.toLong(),
            MediaStore.Images.Thumbnails.MINI_KIND, null)
      } else {
        try {
          bitmap = context!!.contentResolver.loadThumbnail(
              ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toLong()),
              Size(width ?: 72, height ?: 72),
              null
          )
        } catch (e: Exception) {
          // no thumbnail available
        }
      }
    }
    // The bitmap is compressed into an in-memory stream, so the whole JPEG ends up in the returned
    // array.
    return bitmap?.let {
      ByteArrayOutputStream().use { stream ->
        it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.toByteArray()
      }
    }
  }

  /**
   * Mirrors getImageThumbnail against the video tables, with the same size defaults and error
   * handling.
   */
  private fun getVideoThumbnail(mediaId: String, width: Int?, height: Int?): ByteArray? {
    var bitmap: Bitmap? = null
    if (context != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(context!!.contentResolver, mediaId.toLong(),
            MediaStore.Video.Thumbnails.MINI_KIND, null)
      } else {
        try {
          bitmap = context!!.contentResolver.loadThumbnail(
              ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId.toLong()),
              Size(width ?: 72, height ?: 72),
              null
          )
        } catch (e: Exception) {
          // no thumbnail available
        }
      }
    }
    return bitmap?.let {
      ByteArrayOutputStream().use { stream ->
        it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.toByteArray()
      }
    }
  }

  /**
   * Reads the pixel size from the file's metadata and swaps the sides for a 90 or 270 degree
   * rotation, so 1920 x 1080 at 90 becomes 1080 x 1920. Returns null when either side is missing
   * or zero, or when reading throws. The retriever is released in every case.
   */
  private fun readVideoSize(path: String): Pair<Long, Long>? {
    var size: Pair<Long, Long>? = null
    val metaRetriever = MediaMetadataRetriever()
    try {
      metaRetriever.setDataSource(path)
      val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toLong() ?: 0
      val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toLong() ?: 0
      val rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
      if (width > 0 && height > 0) {
        size = if (rotation == 90 || rotation == 270) {
          Pair(height, width)
        } else {
          Pair(width, height)
        }
      }
    } catch (ex: Exception) {
      Log.e("MultiMediaPickerPlugin", ex.message!!)
    } finally {
      try {
        metaRetriever.release()
      } catch (ex: Throwable) {
        Log.e("MultiMediaPickerPlugin", ex.message!!)
      }
    }
    return size
  }

  /**
   * Decodes only the image header, so no pixels are loaded. outWidth and outHeight stay
   * non-positive when decoding fails, which gives null. EXIF ROTATE_90 and ROTATE_270 swap the
   * sides; every other orientation, including the mirrored ones, keeps them. Exceptions are logged
   * and yield null.
   */
  private fun readImageSize(path: String): Pair<Long, Long>? {
    var size: Pair<Long, Long>? = null
    try {
      val options = BitmapFactory.Options()
      options.inJustDecodeBounds = true
      BitmapFactory.decodeFile(path, options)
      val width = options.outWidth.toLong()
      val height = options.outHeight.toLong()
      if (width <= 0 || height <= 0) {
        return null
      }
      val exif = ExifInterface(path)
      val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
      size = if (rotation == ExifInterface.ORIENTATION_ROTATE_90 || rotation == ExifInterface.ORIENTATION_ROTATE_270) {
        Pair(height, width)
      } else {
        Pair(width, height)
      }
    } catch (e: Exception) {
      Log.e("MultiMediaPickerPlugin", e.message)
    }
    return size
  }

  /**
   * A null or unknown mediaType tries images first, then videos, in the same order as
   * getThumbnail.
   */
  private fun resolveMediaPath(mediaId: String, mediaType: String?): String? {
    return when (mediaType) {
      "image" -> getImagePath(mediaId)
      "video" -> getVideoPath(mediaId)
      else -> getImagePath(mediaId) ?: getVideoPath(mediaId)
    }
  }

  /**
   * Returns the DATA path of the first image row with this _ID, or null when there is none.
   */
  private fun getImagePath(mediaId: String): String? {
    var imagePath: String? = null
    if (context != null) {
      val cursor = context!!.contentResolver.query(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.ImageColumns.DATA),
          "${MediaStore.Images.ImageColumns._ID} = ?", arrayOf(mediaId), null)
      cursor?.use {
        if (it.moveToNext()) {
          imagePath = it.getString(it.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
        }
      }
    }

    return imagePath
  }

  /**
   * Video counterpart of getImagePath, reading the video table's DATA column.
   */
  private fun getVideoPath(mediaId: String): String? {
    var videoPath: String? = null
    if (context != null) {
      val cursor = context!!.contentResolver.query(
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.VideoColumns.DATA),
          "${MediaStore.Video.VideoColumns._ID} = ?", arrayOf(mediaId), null)
      cursor?.use {
        if (it.moveToNext()) {
          videoPath = it.getString(it.getColumnIndex(MediaStore.Video.VideoColumns.DATA))
        }
      }
    }
    return videoPath
  }

  /**
   * Copies the file into the app folder, asks the media scanner to index it, then polls for up to
   * about 3 s until a row with the copy's display name appears. That row is returned in mediaToMap's
   * shape. An IOException from the copy, or no row by then, returns null.
   */
  private fun saveFileToGallery(filePath: String): Map<String, Any?>? {
    if (context == null) {
      return null
    }

    try {
      val originalFile = File(filePath)
      val extension = originalFile.extension
      // The copy keeps the source extension and is named after the current time in milliseconds,
      // for example 1234.jpg.
      val outputFile = createOutputFile(extension)
      // copyTo without overwrite throws FileAlreadyExistsException, an IOException, when that name
      // already exists; this ends in null.
      originalFile.copyTo(outputFile)

      val uri = Uri.fromFile(outputFile)
      // The scan request can return before indexing is done, which is why the loop below polls.
      val scanFileIntent = Intent(
        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
      context?.sendBroadcast(scanFileIntent)

      Log.d("MultiMediaPickerPlugin", "start saveFileToGallery, uri: $uri")

      // poll until the media scanner has indexed the copied file, 60 times at most
      repeat(60) {
        Thread.sleep(50)
        // Matches on display name alone, so any row with the same name anywhere on the volume
        // counts; the first row in DATE_TAKEN DESC order is used.
        val cursor = context!!.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            "${MediaStore.Files.FileColumns.DISPLAY_NAME}=?",
            arrayOf(outputFile.name),
            "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC")

        if (cursor != null) {
          cursor.use {
            if (it.moveToFirst()) {
              // projection supplies every column mediaToMap reads, so the saved file is described
              // the same way as the rows from listAlbums.
              val result = mediaToMap(cursor)
              Log.d("MultiMediaPickerPlugin", "end saveFileToGallery")
              // Returning inside repeat and use leaves the whole method, and use still closes the
              // cursor.
              return result
            }
          }
        }
      }
    } catch (e: IOException) {
      // Only IOException is caught; other exceptions from the copy or the queries propagate to the
      // caller.
      e.printStackTrace()
    }
    return null
  }

  /**
   * Builds a path under the external storage root, in a folder named after the app label. mkdir
   * creates only that last folder level. The default name is the current time in milliseconds, and
   * ext is appended after a dot only when it is non-empty.
   */
  private fun createOutputFile(ext: String = "", name: String? = null): File {
    val path =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + getAppName()
    val parentFile = File(path)
    if (!parentFile.exists()) {
      parentFile.mkdir()
    }
    var fileName = name ?: System.currentTimeMillis().toString()
    if (ext.isNotEmpty()) {
      fileName = "$fileName.$ext"
    }
    return File(parentFile, fileName)
  }

  /**
   * Returns the application label for the folder name, or the fixed name image_gallery_saver when
   * the package is not found or context is null, since the safe call then skips the lookup.
   */
  private fun getAppName(): String {
    val applicationInfo = try {
      context?.packageManager?.getApplicationInfo(context?.packageName!!, 0)
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }
    return if (applicationInfo != null) {
      val applicationLabel = context?.packageManager?.getApplicationLabel(applicationInfo)
      applicationLabel!!.toString()
    } else {
      "image_gallery_saver"
    }
  }

  companion object {
    /**
     * Columns for the queries in listAlbums and saveFileToGallery; every column mediaToMap reads
     * must be listed here.
     */
    private val projection = arrayOf(
      FileColumns.BUCKET_DISPLAY_NAME,
      FileColumns.BUCKET_ID,
      FileColumns.MEDIA_TYPE,
      FileColumns._ID,
      FileColumns.DATA,
      FileColumns.WIDTH,
      FileColumns.HEIGHT,
      FileColumns.DURATION,
      FileColumns.DATE_TAKEN,
      FileColumns.DATE_MODIFIED,
      FileColumns.DISPLAY_NAME
    )
  }
}
