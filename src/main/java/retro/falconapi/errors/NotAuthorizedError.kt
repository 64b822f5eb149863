/*
 * A FalconError subtype with no members; isLoginRequired keeps the inherited false result.
 */
package retro.falconapi.errors

class NotAuthorizedError : FalconError()
