/*
 * Holds one platform's posting plan: bestTimes gives recommended hours for each weekday index,
 * alongside audience figures and advice text, all as plain values.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class PostPlanModel(
    val platform: String,
    val bestTimes: List<List<Int>>,
    val followBoost: String,
    val howOften: String,
    val strategy: String,
    val videoLength: String,
    val recommended: String,
    val metrics: String,
    val mau: String,
    val age: String,
    val male: Double,
    val female: Double,
    val timeSpent: String,
    val comment: String,
    val postLife: String,
    val dontDo: String,
)
