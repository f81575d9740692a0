package app.circle2

/**
 * Why a room screen closed; its ordinal is the "finishType" result extra: 1 banned
 * (finishWithTypeOne), 2 kicked or the room can't be used (finishWithTypeTwo), 3 an end code of
 * the server.
 */
enum class FinishType { Deleted, Banned, Kicked, Error }
