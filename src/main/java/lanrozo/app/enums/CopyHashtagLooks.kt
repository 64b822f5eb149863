/*
 * Each look has the string it is stored as plus a display title and description; STANDARD is the
 * default copy option.
 */
package lanrozo.app.enums

/**
 * Order and layout of copied hashtags.
 */
enum class CopyHashtagLooks(val value: String, val title: String, val description: String) {
    STANDARD("standard", "Standard", "Tags in their own order on one line. #sun #summer"),
    ASCENDING("ascending", "Short to long", "Shortest tags first, one per line."),
    DESCENDING("descending", "Long to short", "Longest tags first, one per line."),
}
