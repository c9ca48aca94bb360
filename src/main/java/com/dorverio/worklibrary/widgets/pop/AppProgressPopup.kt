/*
 * Shows a centred progress popup, at most 400dp wide, with a title and optional content that can
 * change while it is up. show() turns keep-screen-on on before displaying. onDismiss turns it off
 * before the base dismissal, so the screen stays awake only while the popup is shown.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import com.lxj.xpopup.core.BasePopupView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @描述: 进度弹框，显示时保持屏幕常亮
 */
@SuppressLint("ViewConstructor")
class AppProgressPopup(
    context: Context,
    private val title: String? = null,
    private val content: String? = null
) : BaseCenterPopup(context) {

    /**
     * Set only when content was passed in and onCreate has run; otherwise it stays null.
     */
    private var textView: AppCompatTextView?=null

    override fun getImplLayoutId(): Int = R.layout.popup_app_progress

    override fun getMaxWidth(): Int = AutoSizeUtils.dp2px(context,400f)

    override fun onCreate() {
        super.onCreate()
        title?.apply {
            findViewById<AppCompatTextView>(R.id.tv_title).text = this
        }
        content?.apply {
            findViewById<AppCompatTextView>(R.id.tv_content).apply {
                visibility = View.VISIBLE
                text = content
                textView=this
            }
        }
    }

    override fun onDismiss() {
        setKeepScreenOn(false)
        super.onDismiss()
    }

    /**
     * This has no effect unless the popup was built with non-null content, because only then is
     * textView assigned.
     */
    fun setContent(text:String){
        textView?.text=text
    }

    override fun show(): BasePopupView {
        setKeepScreenOn(true)
        return super.show()
    }

}
