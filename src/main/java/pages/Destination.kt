package pages

/** Where a screen sends the user when it is done: home is the home screen (MainActivity). */
enum class Destination {
    home,
}
