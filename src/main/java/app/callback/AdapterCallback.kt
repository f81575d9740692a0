package app.callback

/**
 * A list adapter's row callback: a two-argument callback (item, position) for most row kinds, the
 * recent-search rows' three-argument one (MultiActionFunction); callers invoke it in their form.
 */
typealias AdapterCallback = kotlin.Function<Any?>
