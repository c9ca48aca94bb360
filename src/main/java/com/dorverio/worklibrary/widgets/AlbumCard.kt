/*
 * Displays a rounded card with a title, a "more" control and a three-column grid of NewsBean
 * items. Construction inflates and styles the card. The caller then calls init(title, onClick,
 * onItemClick) to bind the title, the callbacks and the grid. After that, data arrives through
 * updateList, which skips a list whose hash matches the previous one.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetra.common.util.grid.ThreeGridDecoration
import com.google.android.material.card.MaterialCardView
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.adapter.AlbumCardAdapter
import com.dorverio.worklibrary.bean.NewsBean
import sdk.config.AppContextHolder

class AlbumCard : MaterialCardView {

    constructor(c: Context) : this(c, null)

    constructor(c: Context, a: AttributeSet?) : this(c, a, -1)

    constructor(c: Context, a: AttributeSet?, d: Int) : super(
        c,
        a,
        d
    ){
        init()
    }

    private val albumAdapter = AlbumCardAdapter()
    /**
     * Hash of the last list handed to the adapter. The starting value of -1 lets the first list
     * through unless its hash is also -1; an empty list hashes to 1.
     */
    private var lastHash = -1

    private fun init() {
        inflate(context, R.layout.view_course_card, this)
        radius = AppContextHolder.dpToPx(10F).toFloat()
        elevation = AppContextHolder.dpToPx(2F).toFloat()
    }

    /**
     * update list
     */
    fun updateList(list: List<NewsBean>) {
        // List.hashCode is computed from the elements, so a new list instance holding equal items
        // in the same order counts as unchanged and does not reset the adapter.
        if (list.hashCode() == lastHash) {
            return
        }
        lastHash = list.hashCode()
        albumAdapter.setList(list)
    }

    /**
     * init
     */
    fun init(title: String?, onClick: () -> Unit, onItemClick: (NewsBean) -> Unit) {

        findViewById<AppCompatTextView>(R.id.tv_card_title)?.text = title ?: ""
        findViewById<LinearLayoutCompat>(R.id.ll_more)?.setOnClickListener {
            onClick()
        }

        findViewById<RecyclerView>(R.id.rv_course_card)?.apply {
            val layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(ThreeGridDecoration(AppContextHolder.dpToPx(10F)))
            setLayoutManager(layoutManager)

            // The adapter reports only a position, which is mapped back to its NewsBean so callers
            // receive the item itself.
            albumAdapter.setOnItemClickListener { _, _, position ->
                onItemClick(albumAdapter.getItem(position))
            }
            adapter = albumAdapter
        }
    }
}
