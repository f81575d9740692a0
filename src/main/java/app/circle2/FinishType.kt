package app.circle2

/** Why a circle screen closed, sent back as the "finishType" extra (its ordinal). */
enum class FinishType { BANNED, DELETED, KICKED, CLOSED }
