/*
 * Joins the tag strings of a list of ViewTagData into one string, keeping list order, with
 * GeneralKTUtil.joinHashtags.
 */
package lanrozo.app.customview

import lanrozo.app.util.GeneralKTUtil

object TagFormatter {

    fun joinTags(items: List<ViewTagData>): String {
        return joinTagStrings(items)
    }

    private fun joinTagStrings(items: List<ViewTagData>): String {
        // An empty list returns an empty string and never calls the joiner.
        if (items.isEmpty()) return ""
        val tags = ArrayList<String>(items.size)
        for (item in items) tags.add(item.tag)
        return GeneralKTUtil.joinHashtags(tags)
    }
}
