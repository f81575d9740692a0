package app.circle2

/**
 * How a room screen was opened: creating a room, changing an open room's mode, or a host coming
 * back to a live room. Travels as its ordinal ("previewMode": 0 create, 1 mode change).
 */
enum class CircleSharedState { Create, ModeChange, HostReconnect }

/** The same state under the name the live fragments use. */
typealias PreviewMode = CircleSharedState
