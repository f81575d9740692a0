package app.bottomsheet

/** The two tabs of the sticker sort sheet: shown stickers and hidden stickers. */
enum class SortListMode { StickerList, HiddenList }
