// Stand-in for Cloud Firestore (not served by the registry): keeps documents in memory for the
// life of the process, as field maps; set replaces a document, update changes fields of an
// existing one and fails with NOT_FOUND otherwise, get reads one.
package com.google.firebase.firestore

import com.google.firebase.FirebaseAppContext
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FirebaseFirestore private constructor() {
    private val documents = mutableMapOf<String, MutableMap<String, Any?>>()

    fun collection(path: String) = CollectionReference(this, path)

    class CollectionReference internal constructor(private val db: FirebaseFirestore, val path: String) {
        fun document(id: String) = DocumentReference(db, "$path/$id")
    }

    class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {

        fun set(data: Any): Task<Void> = synchronized(db) {
            val gson = Gson()
            db.documents[path] = gson.fromJson(gson.toJson(data), object : TypeToken<MutableMap<String, Any?>>() {}.type)
            Tasks.forResult(null)
        }

        fun update(fields: Map<String, Any?>): Task<Void> = synchronized(db) {
            val doc = db.documents[path]
                ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
            doc.putAll(fields)
            Tasks.forResult(null)
        }

        fun get(): Task<DocumentSnapshot> = synchronized(db) { Tasks.forResult(DocumentSnapshot(db.documents[path]?.toMap())) }
    }

    class DocumentSnapshot internal constructor(val data: Map<String, Any?>?)

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseFirestore = FirebaseAppContext.instance(FirebaseFirestore::class.java) { FirebaseFirestore() }
    }
}
