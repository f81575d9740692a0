package render

/** The pipeline's surface task under the name the recorder uses. */
typealias SurfaceTask = rendering.SurfaceTask
