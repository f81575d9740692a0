package videosource

/** The camera video source under the name the record surface uses. */
typealias CameraVideoSource = encoder.EncoderFactory
