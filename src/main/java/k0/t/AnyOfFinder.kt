package k0.t

/**
 * Finds, from a start index, the first occurrence in a character sequence of any of the strings in [strings], ignoring case
 * when [ignoreCase] is set, and returns its index together with the length of the matched string, or null if none is found.
 */
class AnyOfFinder(val strings: List<String>, val ignoreCase: Boolean) : (CharSequence, Int) -> Pair<Int, Int>? {
    /**
     * Returns (index, length of the matched string); the index is never below 0, and null means no
     * match from startIndex on.
     */
    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        var index: Pair<Int, String>? = null
        // One case-sensitive string takes the plain indexOf path; any other case scans every
        // position.
        if (!ignoreCase && strings.size == 1) {
            val string: String = strings.single()
            val i = sequence.indexOf(string, startIndex)
            if (i >= 0) index = i to string
        } else {
            val firstIndex = startIndex.coerceAtLeast(0)
            // The range includes sequence.length so an empty string can match at the end;
            // regionMatches returns false when a string runs past the end.
            for (i in firstIndex..sequence.length) {
                // At one index the first matching string in [strings] wins, not the longest:
                // strings = ["ab", "abc"] on "abcd" from 0 gives (0, 2).
                val string = strings.firstOrNull { it.regionMatches(0, sequence, i, it.length, ignoreCase) }
                if (string != null) {
                    index = i to string
                    break
                }
            }
        }
        return index?.let { (index, string) -> index to string.length }
    }
}
