/*
 * Binds a mixed list of MultiBean rows for a RecyclerView. Each bean reports its own view type
 * through MultiTypeResolver, the init block maps that type to a layout, and convert casts the bean
 * to the class that type implies before filling the views. Types 16 and 19 both wrap a
 * CloudMenuBean and share one layout, so bindRecipe fills them alike. editMode and selectedIds are
 * read only at bind time, so changing them shows only on rows bound afterwards.
 */
package com.dorverio.tt.ui.k28.feast

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiRecipe
import com.dorverio.worklibrary.bean.MultiRecipeFirstTitle
import com.dorverio.worklibrary.bean.MultiRecipeRight
import com.dorverio.worklibrary.bean.MultiRecipeTitle
import com.luck.picture.lib.R

class FeastAdapter : BaseDelegateMultiAdapter<MultiBean, BaseViewHolder>(), LoadMoreModule {
    var editMode: Boolean = true

    var selectionMode : Int = 0

    /**
     * Holds ids of CloudMenuBean items and is checked against bean.id in bindRecipe; as a set,
     * adding the same id twice keeps one entry.
     */
    val selectedIds = hashSetOf<String>()

    init {
        // view type -> item layout
        val resolver = MultiTypeResolver()
        setMultiTypeDelegate(resolver)
        resolver.addItemType(1, 2131558634)
        // Types 16 and 19 use the same layout; only FeastGridDecoration treats them differently.
        resolver.addItemType(16, 2131558712)
        resolver.addItemType(19, 2131558712)
        resolver.addItemType(17, 2131558632)
        resolver.addItemType(18, 2131558633)
    }

    override fun convert(holder: BaseViewHolder, item: MultiBean) {
        // Each branch casts item to the class its type implies, so a bean whose getType returns 16
        // but is not a MultiRecipe throws ClassCastException here.
        when (holder.itemViewType) {
            1 -> {
                val bean = item as MultiRecipeTitle
                holder.setText(R.id.tv_title, bean.title)
            }
            17 -> {
                val bean = item as MultiRecipeFirstTitle
                holder.setText(2131363176, bean.title)
            }
            16 -> {
                val bean = (item as MultiRecipe).recipeBean
                bindRecipe(holder, bean)
            }
            19 -> {
                val bean = (item as MultiRecipeRight).recipeBean
                bindRecipe(holder, bean)
            }
        }
    }

    fun bindRecipe(holder: BaseViewHolder, bean: CloudMenuBean) {
        holder.setText(R.id.tv_name, bean.defaultName)
        holder.setText(R.id.tv_desc, AppUtils.getRecipeDesc(bean))
        // load the recipe image into iv_image
        Glide.with(context).load(bean.portraitImageUrl)
            .placeholder(2131689555)
            .error(2131689555)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.getView<ImageView>(R.id.iv_image))
        // Both branches set visibility because holders are recycled; without the else, a checkbox
        // shown while editing would stay visible on rows bound after editMode turns false.
        if (editMode) {
            AppUtils.setVisibleOrGone(holder.getView<View>(R.id.cb_select), true)
            holder.getView<View>(R.id.cb_select).isSelected = !selectedIds.contains(bean.id)
        } else {
            AppUtils.setVisibleOrGone(holder.getView<View>(R.id.cb_select), false)
        }
        with(holder.getView<SlantedTextView>(R.id.stv_recipe_tag)) {
            // freeStatus 1 and 2 each show the tag with its own string, and any other value hides
            // it, so a recycled holder drops a tag left over from an earlier item.
            when (bean.freeStatus) {
                1 -> {
                    visibility = View.VISIBLE
                    setText(2131886724)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setText(2131886735)
                }
                else -> visibility = View.GONE
            }
        }
    }

    // resolves the item view type from the bean's own type
    class MultiTypeResolver : BaseMultiTypeDelegate<MultiBean>() {
        override fun getItemType(data: List<MultiBean>, position: Int): Int {
            // The bean's own getType result is the view type, and it is matched against the types
            // registered in the adapter's init block.
            return data[position].getType()
        }
    }
}
