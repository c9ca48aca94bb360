/*
 * Holds one shared selected tab index and an insertion-ordered map from each category to its tab.
 */
package app.belremex.ui

import com.google.android.material.tabs.TabLayout
import com.dorverio.worklibrary.bean.dto.CategoryDto

object CategoryTabCache {
    var tabIndex: Int = 0
    val tabs: MutableMap<CategoryDto, TabLayout.Tab> = LinkedHashMap()

}
