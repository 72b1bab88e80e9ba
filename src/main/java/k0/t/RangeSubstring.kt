package k0.t

/**
 * Maps a range of indices to the substring of [text] in that range.
 */
class RangeSubstring(val text: CharSequence) : (IntRange) -> String {
    /**
     * The range end is inclusive: 0..2 yields three characters. It throws if the range lies
     * outside [text].
     */
    override fun invoke(range: IntRange) = text.substring(range)
}
