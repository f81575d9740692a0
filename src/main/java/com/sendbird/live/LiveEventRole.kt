package com.sendbird.live

/**
 * Each annotation argument repeats value; keep the two strings identical.
 */
enum class LiveEventRole(val value: String) {
    @aa.b_2("host")
    HOST("host"),

    @aa.b_2("participant")
    PARTICIPANT("participant")
}
