/*
 * Collects a reply in a bottom popup. A text watcher keeps a length counter up to date, and the
 * submit view passes the current text to onSend. The popup neither dismisses itself nor clears the
 * field after sending. The counter only displays the length, and nothing here limits input beyond
 * 100 characters.
 */
package com.dorverio.tt.ui.comment

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.pop.BaseBottomPopup
import com.dorverio.tt.R

/**
 * 用户评论底部弹框
 */
@SuppressLint("ViewConstructor")
class ReplyPopup(context: Context, val onSend: (String) -> Unit) : BaseBottomPopup(context) {

    lateinit var etComment: AppCompatEditText
    lateinit var tvCount: AppCompatTextView

    override fun getImplLayoutId(): Int {
        return R.layout.pop_reply
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        etComment = findViewById(R.id.et_comment)
        tvCount = findViewById(R.id.tv_content_count)
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A length of 100 reads "100/100" in the normal colour, and 101 turns the counter red.
            // A null sequence counts as 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 超过100字时计数标红
                if (s?.length ?: 0 > 100) {
                    tvCount.setTextColor(0xFFFF0022.toInt())
                } else {
                    tvCount.setTextColor(0xFF333333.toInt())
                }
                tvCount.text = "${s?.length ?: 0}/100"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The text is sent as it is, even when empty or over 100 characters, with no check here.
        findViewById<View>(R.id.tv_submit).setOnClickListener { onSend(etComment.text.toString()) }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
