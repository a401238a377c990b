/*
 * Runs work off the main thread and hands its value back on the main looper, all from the
 * constructor, so creating an instance makes the whole call.
 */
package media.gallery

import android.os.Handler
import android.os.Looper

/**
 * Runs [task] on a background thread as soon as it is made, and hands its result to [handler] on
 * the main thread.
 */
class BackgroundTask<T>(task: () -> T, handler: (T) -> Unit) {
    init {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            val result = task()
            mainHandler.post { handler(result) }
        }.start()
    }
}
