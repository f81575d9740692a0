// Stand-in for Sendbird Chat's polls and message events (not served): plain data.
package com.sendbird.android.poll

class Poll(val id: Long, val title: String, val messageId: Long = 0L) {
    var updatedAt: Long = 0L
        internal set
    val votedOptionIds: MutableList<Long> = mutableListOf()

    /** Takes the newer poll data of an update event for this poll. */
    fun applyPollUpdateEvent(event: PollUpdateEvent): Boolean {
        if (event.poll.id != id || event.poll.updatedAt < updatedAt) return false
        updatedAt = event.poll.updatedAt
        return true
    }

    /** Records a vote event for this poll. */
    fun applyPollVoteEvent(event: PollVoteEvent): Boolean {
        if (event.pollId != id) return false
        event.optionIds.forEach { if (it !in votedOptionIds) votedOptionIds.add(it) }
        return true
    }
}

class PollVoteEvent(val pollId: Long, val messageId: Long, val optionIds: List<Long> = emptyList())

class PollUpdateEvent(val poll: Poll, val messageId: Long)
