package dd

/** The program's outlined collection helpers (the Kotlin collection functions named in each comment). */
object q_2 {
    /** first() */
    @JvmStatic
    fun <T> n0(items: List<T>): T = items.first()

    /** last() */
    @JvmStatic
    fun <T> l0(items: List<T>): T = items.last()

    /** firstOrNull() */
    @JvmStatic
    fun <T> x0(items: List<T>): T? = items.firstOrNull()

    /** toList(): a copy */
    @JvmStatic
    fun <T> j0(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> S0(items: Iterable<T>): List<T> = items.toList()

    /** items minus element */
    @JvmStatic
    fun <T> A0(items: Iterable<T>, element: T): List<T> = items.minus(element)

    /** items plus element */
    @JvmStatic
    fun <T> E0(element: T, items: Collection<T>): List<T> = items.plus(element)

    /** items plus others */
    @JvmStatic
    fun <T> D0(items: Collection<T>, others: Iterable<T>): List<T> = items.plus(others)
}
