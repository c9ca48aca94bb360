package app.util

/**
 * Told by BaseFragment when the network, the bound user or the unread-message count changes, so
 * the title bar can follow.
 */
interface TitleChangeListener {
    fun wifiChanged(connected: Boolean)

    fun userChanged(bound: Boolean)

    fun msgChanged(num: Int)
}
