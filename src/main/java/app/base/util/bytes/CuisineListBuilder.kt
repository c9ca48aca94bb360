package app.base.util.bytes

import app.util.StringResolver
import com.dorverio.worklibrary.bean.MultiCategory

/**
 * Builds the category screen's built-in cuisine list one entry at a time.
 */
object CuisineListBuilder {

    /**
     * Gives the entry its title from the string resource and its bundled icon.
     */
    fun setupCategory(titleResId: Int, category: MultiCategory, iconResId: Int) {
        category.title = StringResolver.getStringSafe(titleResId)
        category.icon = iconResId
    }

    /**
     * Adds the finished entry to the list and starts the next one with the given id.
     */
    fun nextCategory(list: MutableList<MultiCategory>, previous: MultiCategory, id: String): MultiCategory {
        list.add(previous)
        return MultiCategory().apply { this.id = id }
    }
}
