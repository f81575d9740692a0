package translate

/** The device's language code (lower case), as the room screen last read it. */
object AppLanguage {
    @JvmField
    var deviceLanguageCode: String = ""
}
