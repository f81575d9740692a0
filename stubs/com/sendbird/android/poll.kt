// Stand-in for Sendbird Chat's polls and message events (not served): plain data.
package com.sendbird.android.poll

class Poll(val id: Long, val title: String)

class PollVoteEvent(val pollId: Long, val messageId: Long)

class PollUpdateEvent(val poll: Poll, val messageId: Long)
