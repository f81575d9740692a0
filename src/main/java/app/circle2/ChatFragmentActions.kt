package app.circle2

/** The all-chat fragment's view model events: kind 1 takes the chat lock state. */
class ChatFragmentActions(private val fragment: CircleChatFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is Boolean && fragment.isAdded) CircleChatFragment.applyLockState(fragment, value)
    }
}
