package app.io

import java.io.BufferedReader

internal class ReaderLinesSequence(private val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var nextValue: String? = null
        private var done = false

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextValue
            // Clearing the buffered value makes the next hasNext read a fresh line.
            nextValue = null
            return answer!!
        }

        // Reads at most one line ahead. done stops any readLine call after end of stream.
        override fun hasNext(): Boolean {
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }
    }

}
