package lanrozo.app

import android.os.Handler
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Holds the app's executors, each created once per instance.
 */
class AppExecutors {
    // Fixed pool of 20 background threads; not exposed.
    private val networkExecutor: Executor = Executors.newFixedThreadPool(20)

    // Executor that runs on the main thread.
    val mainThreadExecutor: Executor = MainThreadExecutor()

    /**
     * Disk work gets its own pool of 20 threads, so it is not queued behind network tasks.
     */
    val diskExecutor: Executor = Executors.newFixedThreadPool(20)

    /**
     * Unbounded pool that grows with demand and reuses idle threads.
     */
    val cachedExecutor: Executor = Executors.newCachedThreadPool()

    // Opens the database through the framework's SQLite.
    val openHelperFactory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory()

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler =
                Handler(Looper.getMainLooper())

        // Posts to the main looper, so the command runs later, never inline on the calling thread.
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
