package app.circle2

/** The user's part in the open room: the host (Star), a moderator or a plain member. */
enum class RoomType { Star, Moderator, Normal }
