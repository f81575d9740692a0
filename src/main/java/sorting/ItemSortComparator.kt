package sorting

import com.elrivan.bstage.browser.network.data.StickerDetailResponse

/**
 * Orders sticker packs by their sort position, lowest first, so packs without a saved position
 * (negative) come before the saved order. kind is the sort the caller asks for; the sticker panel
 * passes 7.
 */
class ItemSortComparator(private val kind: Int) : Comparator<StickerDetailResponse> {
    override fun compare(a: StickerDetailResponse, b: StickerDetailResponse): Int = a.sort.compareTo(b.sort)
}
