/*
 * Builds a file error message as the path, then optional " -> other" and ": reason", e.g. "a -> b:
 * denied".
 */
package app.io

import java.io.File

fun File.formatFileError(other: File?, reason: String?) =
    buildFileErrorMessage(other, reason)

private fun File.buildFileErrorMessage(other: File?, reason: String?) = buildString {
    append(this@buildFileErrorMessage)

    if(other != null) {
        append(" -> $other")
    }

    if(reason != null) {
        append(": $reason")
    }
}
