package app.callback

/** The chat list's adapter callback; kind tells the screens' callbacks apart (the adapter keeps none). */
class AdapterCallbacks(val kind: Int)
