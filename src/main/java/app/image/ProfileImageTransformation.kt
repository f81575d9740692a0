package app.image

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** A chat push's sender picture as the notification shows it: cropped to a circle. */
class ProfileImageTransformation : CircleCrop()
