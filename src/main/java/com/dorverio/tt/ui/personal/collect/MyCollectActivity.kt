/*
 * Shows the user's collected items in a two-column grid. The adapter belongs to MyCollectModel,
 * not to this activity. The back button and item clicks are handled by listener objects that
 * receive this activity.
 */
package com.dorverio.tt.ui.personal.collect

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.personal.collect.listeners.CollectBackClickListener
import app.personal.collect.listeners.CollectItemClickListener
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.MyCollectModel
import app.util.StringResolver

/**
 * 我的收藏
 * */
class MyCollectActivity :  BaseLoginActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }
    val viewModel by viewModels<MyCollectModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collect)

        // Safe calls skip any view the layout does not contain instead of throwing.
        findViewById<MultiTextView>(R.id.tv_title)?.text =
            StringResolver.getStringSafe(R.string.collect_title_text)
        findViewById<ConstraintLayout>(R.id.cl_title)?.apply {
            setBackgroundResource(R.color.transparent)
        }
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(CollectBackClickListener(this))

        findViewById<RecyclerView>(R.id.rv_my_collect)?.let {
            // Two spans per row, so five items fill three rows with a single cell in the last.
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = viewModel.adapter
        }
        (viewModel.adapter).setOnItemClickListener(CollectItemClickListener(this))
    }
}
