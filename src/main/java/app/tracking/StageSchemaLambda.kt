/*
 * Runs a fixed series of param and result calls on a SchemaBuilder. invoke casts its argument and
 * applies defineSchema with it as receiver. The kind chosen at construction picks the series, and
 * first and second are the names passed to those calls.
 */
package app.tracking

import reflection.kfunction.SchemaBuilder
import reflection.kfunction.SchemaTypes

/**
 * The kinds (4 and up) the shrinker merged into StageEventLambda: kotlin-reflect's predefined
 * signature enhancements of Java methods (parameter and return nullability), under shrunk names.
 * A copy of library internals that the served kotlin-reflect runs itself; nothing in the app
 * creates it. Not built (excluded-sources.txt).
 */
class StageSchemaLambda(private val first: String?, private val second: String?, private val kind: Int) : (Any?) -> Unit {
    /**
     * Any argument that is not a SchemaBuilder throws ClassCastException here.
     */
    override fun invoke(arg: Any?) = defineSchema(arg as SchemaBuilder)

    /**
     * Because this is a getter, every read builds a fresh lambda over kind, first and second, and
     * nothing is cached.
     */
    val defineSchema: SchemaBuilder.() -> Unit
        get() = {
            when(kind) {
                // Kinds 4 to 7 pass first and then second to param and give first as the result.
                // They differ only in the SchemaTypes lists, and kind 7 adds a second param call
                // on first.
                4 -> {
                    param(first, SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.primary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }

                5 -> {
                    param(first,
                            SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary)
                    result(
                            first,
                            SchemaTypes.secondary)
                }
                6 -> {
                    param(first,
                            SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }
                7 -> {
                    param(first,
                            SchemaTypes.secondary)
                    param(first,
                            SchemaTypes.tertiary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary,
                            SchemaTypes.tertiary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }
                // Here the roles swap: first gets a single param entry and second is the result,
                // with two types.
                8 -> {
                    param(first, SchemaTypes.tertiary)
                    result(second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary)
                }
                else -> {
                    // Any kind not listed, including any value below 4, lands here. It matches
                    // kind 8 except that first takes primary.
                    param(first, SchemaTypes.primary)
                    result(
                            second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary)
                }
            }
        }
}
