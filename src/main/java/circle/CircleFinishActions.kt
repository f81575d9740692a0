package circle

/** The confirm buttons of the notices shown when a circle ended for the user: they only close. */
object CircleFinishActions {
    @JvmField val BANNED: (Boolean) -> Unit = {}
    @JvmField val DELETED: (Boolean) -> Unit = {}
    @JvmField val KICKED: (Boolean) -> Unit = {}
}
