/*
 * A full-screen popup that supplies a fixed layout id to its base class. Once created, it looks up
 * five views and gives each a click listener object built with the popup itself as its argument.
 * The nested interface declares four callbacks. The onBack property only exposes that interface
 * type, and its getter returns null on every read.
 */
package com.dorverio.tt.ui.publish

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import app.publish.PublishBackClickListener
import app.publish.PublishCancelClickListener
import app.publish.PublishCloseClickListener
import app.publish.PublishDismissClickListener
import app.publish.PublishDoneClickListener

import com.jaldetra.common.widgets.pop.BaseFullPopup
import com.dorverio.tt.R

class PublishPopup(context: Context) : BaseFullPopup(context) {


    val onBack: PublishPopupListener?
        get() = null

    override fun getImplLayoutId(): Int{
      return 2131558679
    }


    /**
     * The views are looked up only after super.onCreate() has run the base popup's own setup. Each
     * target has its own listener class, so changing one action leaves the other four untouched.
     */
    override fun onCreate() {
        super.onCreate()
       findViewById<LinearLayoutCompat>(R.id.ll_send_recipe).setOnClickListener(
           PublishCloseClickListener(this)
       )
        findViewById<LinearLayoutCompat>(R.id.ll_publish_navigation_like).setOnClickListener(
          PublishCancelClickListener(this)
        )
        findViewById<LinearLayoutCompat>(R.id.ll_publish_navigation_collection).setOnClickListener(
            PublishDoneClickListener(this)
        )
        findViewById<LinearLayoutCompat>(R.id.ll_send_article).setOnClickListener(
            PublishBackClickListener(this)
        )
        findViewById<AppCompatImageView>(R.id.iv_publish_dismiss).setOnClickListener(
            PublishDismissClickListener(this)
        )
    }

    interface PublishPopupListener{
        fun onActionOne()
        fun onActionTwo()
        fun onActionThree()
        fun onActionFour()
    }

    companion object  {
        const val NONE = 0
    }
}
