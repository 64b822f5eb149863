// Stand-in for Firestore's exception type (Firestore is not served by the registry).
package com.google.firebase.firestore

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code {
        NOT_FOUND,
    }
}
