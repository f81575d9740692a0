package link

/** The page a stage opens at, handed from the home screen to the web view (null: the stage's start page). */
class LinkPayload(@JvmField val url: Any?)
