package app.viewmodel

import androidx.lifecycle.ViewModel

/** State holder of the more and bookmark-shortcut sheets; they keep no state in it yet. */
class MoreViewModel : ViewModel()
