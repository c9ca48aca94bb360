package com.dorverio.tt.ui.recipe.detail

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.dorverio.worklibrary.bean.MultiBean

/**
 * The returned type chooses both the layout and the branch of MultiAdapter.convert that binds it.
 */
class ItemTypeResolver : BaseMultiTypeDelegate<MultiBean>() {
    // the item view type is the bean's own type
    override fun getItemType(data: List<MultiBean>, i: Int): Int {
        return data[i].type
    }
}
