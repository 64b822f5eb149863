package callableinput

import lanrozo.app.util.GeneralKTUtil

/**
 * Signs the listed fields of a callable payload, so the server can tell that they came unchanged
 * from the app: "fieldsHash" is the HMAC of "name=value" pairs joined by "&", in the listed order.
 */
fun MutableMap<String, Any>.putFieldsHash(fields: List<String>) {
    this["hashedFields"] = fields
    // A missing field is signed as empty: fields a and b with only a = 1 sign "a=1&b=".
    this["fieldsHash"] = GeneralKTUtil.signWithHmacSha256(fields.joinToString("&") { "$it=${this[it] ?: ""}" })
}
