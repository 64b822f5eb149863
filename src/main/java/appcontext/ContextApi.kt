/*
 * Wraps one Firestore document reference. set writes a whole AppContextDocument, while update
 * returns a Builder that gathers named fields and commits them in one update call. Both report the
 * task's exception to the callback, or null on success.
 */
package appcontext

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import lanrozo.app.firestore.documents.AppContextDocument

/**
 * One device's app-context document: created whole, or changed field by field.
 */
class ContextApi(private val document: FirebaseFirestore.DocumentReference) {

    fun set(doc: AppContextDocument, callback: (Exception?) -> Unit) {
        document.set(doc).addOnCompleteListener { callback(it.exception) }
    }

    /**
     * Each call starts a new, empty Builder, and its fields are written only when commit is
     * called.
     */
    fun update() = Builder()

    fun getUserDocument() = this

    /**
     * Writes just the token field and returns the Task instead of taking a callback.
     */
    fun saveToken(token: String): Task<Void> = document.update(mapOf("notificationToken" to token))

    inner class Builder {
        private val fields = mutableMapOf<String, Any?>()

        fun setUserAgent(userAgent: String) = apply { fields["falconUserAgent"] = userAgent }

        fun setVersionCode(versionCode: Int) = apply { fields["versionCode"] = versionCode }

        fun setNotificationToken(token: String) = apply { fields["notificationToken"] = token }

        fun commit(callback: (Exception?) -> Unit) {
            // Firestore's update changes only the listed fields and fails when the document does
            // not exist, so the document must already exist, for example after set.
            document.update(fields).addOnCompleteListener { callback(it.exception) }
        }
    }
}
