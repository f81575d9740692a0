package app.ext

/**
 * Keeps this colour (the room's current theme colour) among the theme sheet's [colors]: it is
 * put first when the remote list lacks it. An empty colour changes nothing.
 */
fun String.saveThemeColors(colors: ArrayList<String>) {
    if (isNotEmpty() && colors.none { it.equals(this, ignoreCase = true) }) colors.add(0, this)
}
