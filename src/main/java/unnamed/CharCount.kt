/*
 * Text length as the pay module's input limits count it: a character outside ASCII (a Chinese
 * character, say) counts two, any other one.
 */
package unnamed

fun String.charCount(): Int = sumOf { if (it.code > 0x7F) 2 as Int else 1 }

/** The longest start of the text whose count is at most count. */
fun String.prefixByCount(count: Int): String {
    var used = 0
    for (i in indices) {
        used += if (this[i].code > 0x7F) 2 else 1
        if (used > count) {
            return substring(0, i)
        }
    }
    return this
}
