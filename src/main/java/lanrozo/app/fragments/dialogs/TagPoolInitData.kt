/*
 * Holds the tags for the pool dialog; by default ban mode is off and there are no banned tags.
 */
package lanrozo.app.fragments.dialogs

data class TagPoolInitData(val tags_: List<String>, val banModeEnabled: Boolean = false,
	val bannedTags: List<String> = listOf())
