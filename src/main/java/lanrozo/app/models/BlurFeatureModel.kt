/*
 * Immutable value holder pairing a blur flag with two integer position values.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class BlurFeatureModel(
    val blurEnabled:Boolean,
    val blurCollectionsAfterPosition:Int,
    val blurCaptionAfterPosition:Int,
)
