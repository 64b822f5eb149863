package lanrozo.app.enums

import hashtagmanager.app.R

/**
 * Buttons of a tag collection card, each with its icon and label.
 */
enum class TagListActions(val drawableRes: Int, val stringRes: Int) {
    /**
     * Declaration order is the ordinal, so anything iterating values() shows the buttons in this
     * order.
     */
    ADD_TO_LIST(R.drawable.add_to_list, R.string.add_to_list),
    ANALYZE(R.drawable.ic_analyze, R.string.analyze),
    COPY(R.drawable.ic_copy, R.string.copy),
    EDIT(R.drawable.ic_edit, R.string.edit),
}
