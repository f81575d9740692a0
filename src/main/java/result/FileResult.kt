package result

/** A lookup's outcome and the file it concerns, such as (exists, cached file). */
data class FileResult<out A, out B>(@JvmField val success: A, @JvmField val file: B)
