/*
 * Pairs a purchase token with a numeric validation code and classifies that code.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
class TokenInformation {
    val purchaseToken: String = ""
    val validation: Int = -1
    var purchaseEventData: SubsEventData? = null
        private set

    fun isValid(): Boolean {
        return validation == 1
    }

    /**
     * Codes 2, 6 and 7 count as totally invalid. The default -1 is neither valid nor totally
     * invalid.
     */
    fun isTotallyInValid(): Boolean {
        return validation == 2 || validation == 6 || validation == 7
    }
}
