package app.util

/** The object an ObservableWebView reports its scroll offset to (a FragmentHolder). */
interface BannerViewHolder
