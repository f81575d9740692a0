package stream

/** The host connection state under the name the live timer checks it by. */
typealias VideoStreamType = app.livestream.ConnectionQuality
