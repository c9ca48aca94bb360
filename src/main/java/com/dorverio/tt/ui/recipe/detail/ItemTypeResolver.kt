package com.dorverio.tt.ui.recipe.detail

import b.a.a.a.a.k.a_2
import com.dorverio.worklibrary.bean.MultiBean

/**
 * The returned type chooses both the layout and the branch of MultiAdapter.convert that binds it.
 */
class ItemTypeResolver : a_2<MultiBean>() {
    // the item view type is the bean's own type
    override fun a(data: List<MultiBean>, i: Int): Int {
        return data[i].type
    }
}
