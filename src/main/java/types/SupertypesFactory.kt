/*
 * Ignores its flag and always returns supertypes holding only the loop error type.
 */
package types

object SupertypesFactory : (Boolean) -> Any {
    override fun invoke(withAny: Boolean): Any =
        Supertypes(listOf(TypeConstructorHolder.loopErrorType))
}
