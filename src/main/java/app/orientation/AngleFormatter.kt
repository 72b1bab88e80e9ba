package app.orientation

object AngleFormatter {
    fun formatDegrees(degrees: Double): String {
        // Rounded to whole seconds before the split, so 59.5″ carries into the minutes; the sign
        // stands once, before the degrees, e.g. -12.5 gives -12° 30′ 0″.
        val totalSeconds = Math.round(Math.abs(degrees) * 3600)
        val degInt = totalSeconds / 3600
        val minInt = totalSeconds / 60 % 60
        val secondsDouble = (totalSeconds % 60).toDouble()

        return (if (degrees < 0) "-" else "") + "%1\$s° %2\$s′ %3\$.0f″".format(degInt, minInt, secondsDouble)
    }
}
