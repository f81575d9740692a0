package app.home

/** The home section kinds, by the section type the server sends; MAIN is a click inside a category list. */
enum class ListType(val type: String) {
    BANNER("banner"),
    CARD("card"),
    CATEGORY_LIST("category-list"),
    LIST("list"),
    MAIN("main"),
}
