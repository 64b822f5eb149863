package lanrozo.app.firestore

/**
 * Base of the app's Firestore documents.
 */
open class BaseDocument
