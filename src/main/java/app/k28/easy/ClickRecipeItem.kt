package app.k28.easy

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean

/**
 * Built by ItemClickListener from the adapter item at the clicked position.
 */
data class ClickRecipeItem(
    val item: CloudMenuBean
) : ViewIntent
