/*
 * Holds a remotely supplied worker type plus two optional data strings for scheduling.
 */
package lanrozo.app.workers

import androidx.annotation.Keep

@Keep
data class WorkerPeriodicNotificationContainer(
    val type: String,
    val data1: String?,
    val data2: String?,
)
