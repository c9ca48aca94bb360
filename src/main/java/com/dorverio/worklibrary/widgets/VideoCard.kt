/*
 * A rounded Material card that shows a title, a "more" link and a two-column grid of VideoBean
 * items. The caller must call init(title, onClick, onItemClick) to set the title, wire both
 * callbacks and attach the shared VideoAdapter to the RecyclerView. updateList then feeds that
 * adapter and skips lists whose hash matches the last one shown, and updateTitle replaces the
 * title only with non-blank text.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import sdk.config.AppContextHolder

import com.jaldetra.common.util.grid.TwoGridDecoration
import com.google.android.material.card.MaterialCardView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R
import com.dorverio.tt.ui.group.videos.VideoAdapter
import com.dorverio.worklibrary.bean.VideoBean

class VideoCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Created once per card, so updateList can fill it before or after init attaches it to the
     * RecyclerView.
     */
    private var videoAdapter:VideoAdapter = VideoAdapter()

    // Hash of the last list shown, used to skip redundant updates
    private var lastHash = -1

    init {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_course_card, this)
        // Both values are converted from dp to pixels, so the corner radius and shadow look the
        // same at any screen density.
        radius = AppContextHolder.dpToPx(10f).toFloat()
        elevation = AppContextHolder.dpToPx(2f).toFloat()
    }

    fun updateList(list: List<VideoBean>) {
        // List.hashCode is built from the element hashes, so passing a list with the same
        // VideoBean contents again leaves the adapter untouched.
        if(list.hashCode() == lastHash){
            return
        }
        lastHash = list.hashCode()
        videoAdapter.setList(list)
    }

    fun updateTitle(text:String?){
        text?.let {
            // A null or blank title keeps the current text, whereas init writes an empty string
            // for a null title.
            if(it.isBlank()) return@let
            findViewById<AppCompatTextView>(R.id.tv_card_title)?.let { view ->
                AppUtils.setText(view, it)
            }
        }

    }

    fun init(
        title: String?,
        onClick: () -> Unit,
        onItemClick: (VideoBean) -> Unit
    ) {
        findViewById<AppCompatTextView>(R.id.tv_card_title)?.text = title ?: ""
        findViewById<LinearLayoutCompat>(R.id.ll_more)?.setOnClickListener {
            onClick()
        }
        findViewById<RecyclerView>(R.id.rv_course_card)?.apply {
            // Two columns, with TwoGridDecoration adding 10dp spacing between the cells.
            val manager = GridLayoutManager(context,2)
            this.addItemDecoration(TwoGridDecoration(AppContextHolder.dpToPx(10f)))
            layoutManager = manager
            adapter = videoAdapter.apply {
                // The position is turned into a VideoBean through getItem at tap time, so the
                // callback gets the item from the latest list.
                setOnItemClickListener { _, _, position ->
                    onItemClick(getItem(position))
                }
            }
        }
    }
}
