/*
 * Holds one device's app-context record for Firestore: identifiers, user agent, an optional
 * notification token and version codes.
 */
package lanrozo.app.firestore.documents

import lanrozo.app.firestore.BaseDocument

class AppContextDocument : BaseDocument() {
    lateinit var deviceId: String
    lateinit var deviceIdHashString: String
    lateinit var falconUserAgent: String
    var notificationToken: String? = null
    var versionCode: Int = 0
    var firstVersionCode: Int = 0
}
