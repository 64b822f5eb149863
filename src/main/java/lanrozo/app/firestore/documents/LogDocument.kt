/*
 * Describes a Firestore log entry, storing its type as the raw string logType, while the excluded
 * type property converts it to LogType.
 */
package lanrozo.app.firestore.documents

import com.google.firebase.firestore.Exclude

import lanrozo.app.firestore.BaseDocument

class LogDocument : BaseDocument() {

    /**
     * Any stored value that matches no LogType reads back through type as GENERAL.
     */
    var logType = LogType.GENERAL.value

	/**
	 * The log type
	 */
	@get:Exclude @set:Exclude
	var type: LogType
		get() = LogType.values().firstOrNull { logType == it.value } ?: LogType.GENERAL
		set(value) {
			logType = value.value
		}

	/**
	 * Log message
	 */
	lateinit var message: String

	/**
	 * Device ID
	 */
	lateinit var deviceId: String

	var data1: String? = null
	var data2: String? = null
	var pk: Long? = null
	var payload: Any? = null
}
