package app.circle2

/** Why a room screen closed; its ordinal is the "finishType" result extra. */
enum class FinishType { Banned, Deleted, Kicked, Error }
