package app.orientation

object AngleFormatter {
    fun formatDegrees(degrees: Double): String {
        // toInt truncates toward zero, e.g. 12.5 gives 12° 30′ 0″; seconds are rounded to whole
        // numbers.
        val degInt = degrees.toInt()
        val minutesDouble = (degrees - degInt) * 60
        val minInt = minutesDouble.toInt()
        val secondsDouble = (minutesDouble - minInt) * 60

        return "%1\$s° %2\$s′ %3\$.0f″".format(degInt, minInt, secondsDouble)
    }
}
