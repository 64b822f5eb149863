package app.io

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // Only -1 ends the loop; a zero-length read continues.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun BufferedReader.lines(): Sequence<String> {
    // The reader is consumed as it goes, so iterating a second time throws IllegalStateException.
    return ReaderLinesSequence(this).constrainOnce()
}

/**
 * Reads to end of stream without closing the reader.
 */
fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
