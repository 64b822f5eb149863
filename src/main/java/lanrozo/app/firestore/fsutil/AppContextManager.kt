/*
 * Keeps this device's Firestore app-context document current and attaches the messaging token to
 * it. updateUserAgent is the entry point: it commits the user agent and version code, and if the
 * document does not exist yet it creates a full one instead. On success, either path goes on to
 * fetch the token and write it. Every read and write targets the document keyed by the device ID
 * from the data repository. Write failures go to Crashlytics, while a failed token fetch is
 * dropped.
 */
package lanrozo.app.firestore.fsutil

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.messaging.FirebaseMessaging

import lanrozo.app.App
import lanrozo.app.firestore.documents.AppContextDocument


import retro.falconapi.models.output.singletons.UserAgent

object AppContextManager {

	/**
	 * Create app context
	 */
	private fun createContextDocument() {
		val db = getDatabase()
		val doc = AppContextDocument().apply {
            deviceId = App.instance.dataRepository.getDeviceInfo().deviceId
            deviceIdHashString = App.instance.dataRepository.getDeviceInfo().deviceIdHash
            falconUserAgent = UserAgent.getInstance().toString()
			// At creation the first version code equals the current one, and later updates rewrite
			// only versionCode.
			versionCode = 123
			firstVersionCode = 123
		}

		// The callback receives null on success and the error otherwise, so the token is requested
		// only once the document exists.
		db.set(doc) {
			if (it != null) {
				FirebaseCrashlytics.getInstance().recordException(Exception("Cannot create app context", it))
			}
			else {
				this.requestNotificationToken()
			}
		}
	}

    /**
     * Update user agent of app
     */
    @JvmStatic
    fun updateUserAgent() {

        val db = getDatabase()
        val builder = db.update()

        // Add user agent and version code
        builder.setUserAgent(UserAgent.getInstance().toString())
            .setVersionCode(123)
            .commit {
                // NOT_FOUND means this device has no context document yet, so the update falls
                // back to creating one, which then requests the token itself.
                if (it is FirebaseFirestoreException && it.code == FirebaseFirestoreException.Code.NOT_FOUND) {
                    this.createContextDocument()
                }
                else if (it != null) {
                    FirebaseCrashlytics.getInstance().recordException(Exception("Cannot update app context", it))
                }
                else {
                    this.requestNotificationToken()
                }
            }
    }

	/**
	 * Request notification token
	 */
	private fun requestNotificationToken() {

		FirebaseMessaging.getInstance().token.addOnCompleteListener {
			this.saveToken(it)
		}
	}

	/**
	 * Save notification token to Firestore
	 */
	private fun saveToken(task: Task<String>) {

		// Nothing in this object retries a failed token fetch.
		if (!task.isSuccessful) {
			return
		}

		val token = task.result ?: return

		getDatabase().update()
			.setNotificationToken(token)
			.commit {
				if (it != null) {
					FirebaseCrashlytics.getInstance().recordException(Exception("Cannot update notification token.", it))
				}
			}
	}

	/**
	 * Get apps' context database
	 */
	fun getDatabase() = App.instance.fireStoreController.getAppContexts().getDocument(App.instance.dataRepository.getDeviceInfo().deviceId)
}
