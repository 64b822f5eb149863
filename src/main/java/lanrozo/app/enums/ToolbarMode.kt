package lanrozo.app.enums

/**
 * Toolbar of a BaseActivity, chosen by its type string (e.g. the "toolbarType" extra).
 */
enum class ToolbarMode(val type: String) {
    /**
     * The type strings must stay unique for a lookup by type to be unambiguous.
     */
    NONE("none"),
    TITLE("title"),
}
