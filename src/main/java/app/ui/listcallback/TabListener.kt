/*
 * Callbacks for showing a menu, tags or an error, and for refreshing; showTags defaults to doing
 * nothing.
 */
package app.ui.listcallback

import com.dorverio.worklibrary.bean.CloudMenuBean

interface TabListener {
    fun showMenu(cloudMenuBean: CloudMenuBean)

    fun showTags(tagList: List<String>) {}

    fun showError(code: Int, msg: String)

    fun onRefresh()
}
