/*
 * Holds the default Firestore instance and maps each id in the appContexts collection to a
 * ContextApi for that document.
 */
package firestore

import appcontext.ContextApi
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The app's Firestore collections.
 */
class FireStoreController {
    private val db = FirebaseFirestore.getInstance()

    fun getAppContexts() = AppContexts(db.collection("appContexts"))

    class AppContexts(private val collection: FirebaseFirestore.CollectionReference) {
        fun getDocument(id: String) = ContextApi(collection.document(id))
    }
}
