/*
 * When invoked it sets the media pager fragment's isLoadingRequested to false, and every kind
 * value does the same.
 */
package app.circle2

/**
 * 로딩 요청 플래그 초기화
 */
class ResetFlagLambda(
    private val fragment: CircleMediaPagerFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.isLoadingRequested = false
            else -> fragment.isLoadingRequested = false
        }
    }
}
