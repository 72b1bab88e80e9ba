package k0.t

/**
 * Maps a range of indices to the substring of [a] in that range.
 */
class h_2(val a: CharSequence) : (IntRange) -> String {
    /**
     * The range end is inclusive: 0..2 yields three characters. It throws if the range lies
     * outside [a].
     */
    override fun invoke(range: IntRange) = a.substring(range)
}
