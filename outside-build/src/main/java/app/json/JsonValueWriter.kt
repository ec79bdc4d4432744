/*
 * Holds one delegate object plus a boolean flag, and acts either as a JSON text writer or as a
 * text-direction check depending on which constructor built it. The write methods cast the
 * delegate to JsonStringWriter and append into its char array, advancing its size. isRtl treats
 * the delegate as a DirectionAlgorithm and falls back on the flag. enable, deactivate and disable
 * set the flag that isEnabled reports, so they change isRtl's answer for undecided text; a write
 * method on an instance built by another constructor fails at the cast.
 */
package app.json

import com.google.android.material.bottomsheet.BottomSheetBehavior
import jsonimpl.StringEscapes
import jsonio.JsonStringWriter

/**
 * Wraps a delegate (a [JsonStringWriter], a [DirectionAlgorithm] or a [BottomSheetBehavior])
 * together with a boolean flag.
 */
public open class JsonValueWriter {

    @JvmField
    public val delegate: Any?

    @JvmField
    public var enabled: Boolean

    /**
     * A writer-backed instance starts enabled.
     */
    public constructor(writer: JsonStringWriter?) {
        delegate = writer
        enabled = true
    }

    public constructor(algorithm: DirectionAlgorithm?, enabled: Boolean) {
        delegate = algorithm
        this.enabled = enabled
    }

    public constructor(behavior: BottomSheetBehavior<*>?, enabled: Boolean) {
        delegate = behavior
        this.enabled = enabled
    }

    public open fun isEnabled(): Boolean {
        return enabled
    }

    public open fun enable() {
        enabled = true
    }

    /**
     * Returns whether the first strongly directional character among the first [count]
     * characters of [text] is right-to-left; falls back to [isEnabled] when no algorithm is set
     * or no such character is found.
     */
    public open fun isRtl(text: CharSequence?, count: Int): Boolean {
        // Throws IllegalArgumentException for null text, a negative count, or a count longer than
        // the text, before any scanning.
        if (text == null || count < 0 || text.length - count < 0) {
            throw IllegalArgumentException()
        }
        // Only the presence of an algorithm matters; none of its methods are called, and without
        // one the flag decides.
        val algorithm = delegate as DirectionAlgorithm?
        if (algorithm == null) {
            return isEnabled()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
        var state = 2
        var index = 0
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(text[index])
            val defaultHeuristic: JsonValueWriter = DirectionHeuristics.defaultHeuristic
            // Uses the standard Character directionality codes: 0 is L, and 14 and 15 are LRE and
            // LRO; 1 and 2 are R and AL, and 16 and 17 are RLE and RLO. Anything else, such as
            // digits or spaces, leaves the state undecided. Example: for " 12ab" with count 5, the
            // first three characters are undecided and 'a' sets 1, so the result is false.
            state = when (directionality.toInt()) {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            index++
        }
        return when (state) {
            0 -> true
            1 -> false
            else -> isEnabled()
        }
    }

    /**
     * deactivate and disable both clear the flag in the same way.
     */
    public open fun deactivate() {
        enabled = false
    }

    public open fun disable() {
        enabled = false
    }

    /**
     * Byte, short and int values are widened to Long and written in decimal, so a byte of -5
     * writes -5.
     */
    public open fun writeByte(value: Byte) {
        (delegate as JsonStringWriter).write(value.toLong().toString())
    }

    public open fun writeChar(value: Char) {
        val writer = delegate as JsonStringWriter
        // Reserves one slot at the current size, stores the char there and advances size.
        writer.ensureAdditionalCapacity(writer.size, 1)
        (writer.array as CharArray)[writer.size++] = value
    }

    public open fun writeInt(value: Int) {
        (delegate as JsonStringWriter).write(value.toLong().toString())
    }

    public open fun writeLong(value: Long) {
        (delegate as JsonStringWriter).write(value.toString())
    }

    public open fun writeRaw(v: String) {
        (delegate as JsonStringWriter).write(v)
    }

    public open fun writeShort(value: Short) {
        (delegate as JsonStringWriter).write(value.toLong().toString())
    }

    /**
     * Writes [value] in double quotes; characters marked in [StringEscapes.markers] are escaped.
     */
    public open fun writeQuoted(value: String) {
        val writer = delegate as JsonStringWriter
        // The fast path reserves room for the two quotes plus the raw characters and copies the
        // string right after the opening quote. Example: "ab" at size 10 puts quotes at 10 and 13
        // and the letters at 11 and 12, leaving size 14.
        writer.ensureAdditionalCapacity(writer.size, value.length + 2)
        val array = writer.array as CharArray
        val start = writer.size
        val first = start + 1
        array[start] = '"'
        val length = value.length
        value.toCharArray(array, first, 0, length)
        val end = length + first
        for (index in first until end) {
            val ch = array[index]
            val markers = StringEscapes.markers
            // A char needs escaping when its code falls inside the markers table with a non-zero
            // entry; codes past the end of the table are always copied as they are.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // Slow path: rewrite from the first character that needs escaping.
                var position = index
                // index - first maps the buffer position back to the string index, so rewriting
                // starts over the first escaped char and the raw copy before it stays in place.
                for (source in index - first until value.length) {
                    // Reserves two slots per character, enough for a plain char or a two-char
                    // escape; longer replacements reserve their own length below. The buffer is
                    // read from the writer after each reservation instead of using the local
                    // array.
                    writer.ensureAdditionalCapacity(position, 2)
                    val charAt = value[source]
                    val escapeMarkers = StringEscapes.markers
                    if (charAt.code < escapeMarkers.size) {
                        val marker = escapeMarkers[charAt.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 means the replacement table supplies the full escape text;
                            // any other non-zero marker is written as a backslash followed by the
                            // marker as a char.
                            if (marker.toInt() == 1) {
                                val replacement = StringEscapes.replacements[charAt.code]!!
                                writer.ensureAdditionalCapacity(position, replacement.length)
                                val buffer = writer.array as CharArray
                                replacement.toCharArray(buffer, position, 0, replacement.length)
                                position += replacement.length
                                writer.size = position
                                continue
                            }
                            val buffer = writer.array as CharArray
                            buffer[position] = '\\'
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.size = position
                            continue
                        }
                    }
                    (writer.array as CharArray)[position] = charAt
                    position++
                }
                // Closes the quote after the escaped text. Size is set here because plain
                // characters on the slow path do not update it.
                writer.ensureAdditionalCapacity(position, 1)
                (writer.array as CharArray)[position] = '"'
                writer.size = position + 1
                return
            }
        }
        // No escape was found, so the closing quote goes right after the copied text.
        array[end] = '"'
        writer.size = end + 1
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public open fun onStart() {
    }

    public open fun onEnd() {
    }
}
