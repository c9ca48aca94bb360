/*
 * Callbacks for showing a MultiBean or an error, and for refreshing.
 */
package app.ui.listcallback

import com.dorverio.worklibrary.bean.MultiBean

interface FeastListener {
    fun showMultiBean(multiBean: MultiBean)

    fun onRefresh()

    fun showError(code: Int, msg: String)
}
