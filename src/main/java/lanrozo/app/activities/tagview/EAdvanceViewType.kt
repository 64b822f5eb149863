/*
 * Lists the view modes, each with its own integer code.
 */
package lanrozo.app.activities.tagview

enum class EAdvanceViewType(val type: Int) {

    CREATE(1), EDIT(2),ADVANCE_CREATE(3),
}
