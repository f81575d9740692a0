package com.sendbird.live

/**
 * Each annotation argument repeats value; keep the two strings identical.
 */
enum class LiveEventState(val value: String) {
    @aa.b_2("created")
    CREATED("created"),

    @aa.b_2("ready")
    READY("ready"),

    @aa.b_2("ongoing")
    ONGOING("ongoing"),

    @aa.b_2("ended")
    ENDED("ended")
}
