package app.circle2

/** The IVS player screen's observer actions under the name it registers them by. */
typealias LivePlayerStateAction = PipDimCallback
