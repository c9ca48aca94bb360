/*
 * A consent panel that, on construction, inflates its layout, builds the agreement text with two
 * clickable links, and wires up the cancel and confirm buttons. Every click is forwarded to the
 * IUserPrivacyListener stored by setOnClickListener, so the panel itself makes no decision. With
 * no listener set, the links and buttons do nothing.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util.StringResolver
import com.blankj.utilcode.util.SpanUtils
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.R

/**
 *描述：隐私协议view
 */
class UserPrivacyView : FrameLayout {
    /**
     * Read when a click happens, so the listener can be registered after init has wired the
     * handlers.
     */
    private var mUserPrivacyListener: IUserPrivacyListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_user_privacy, this)
        val privacyContent = findViewById<AppCompatTextView>(R.id.tv_privacy_content)
        if (privacyContent != null) {
            // A transparent highlight keeps a tapped link from showing the default pressed
            // background.
            privacyContent.highlightColor = ContextCompat.getColor(privacyContent.context, android.R.color.transparent)
            val builder = SpanUtils.with(privacyContent)
                .append("感谢您对于乐食之家的信赖，在使用前请您务必阅读并同意乐食之家")
                .append(StringResolver.getStringSafe(R.string.tr_user_agreement))
                .setClickSpan(-0x5dfe, false) {
                    // Both the user agreement link and the privacy policy link call
                    // toWebUserPrivacy, so the listener cannot tell which one was tapped.
                    mUserPrivacyListener?.toWebUserPrivacy()
                }
                .append(StringResolver.getStringSafe(R.string.tr_user_and))
                .append(StringResolver.getStringSafe(R.string.tr_user_privacy))
                .setClickSpan(-0x5dfe, false) {
                    mUserPrivacyListener?.toWebUserPrivacy()
                }
                .append("，我们将按照政策和协议内容提供服务。我们会收集您的位置等信息，为您提供有关的服务协议，您可以在系统设置中关闭授权，但会影响部分功能的使用。特向您说明如下：")
                .appendLine()
                .append("1.为您提供loT产品对应的控制、食谱相关功能和服务，我们会收集、使用必要的信息。\n" +
                        "2.基于授权明示和服务的必要性，我们会收集您的位置信息（例如：您在配置Wi-Fi类产品联网时）、拍摄和存储权限（分享美食作品和保存食谱图片/视频时）、设备号（用于问题诊断、同步家电设备信息时）等信息。您有权拒绝或取消授权。 \n" +
                        "3.我们努力保护您的信息安全。\n" +
                        "4.未经过您的同意或提供服务所必须，我们不会从第三方处获取、共享或提供您的信息。\n" +
                        "5.您可以查询、更正、删除您的个人信息，我们提供账户注销的渠道。")
            // SpanUtils applies this colour only to the last appended segment, the numbered list,
            // not to the whole text.
            builder.setForegroundColor(Color.parseColor("#999999"))
            // create writes the built spans into privacyContent.
            builder.create()
        }
        findViewById<AppCompatTextView?>(R.id.tv_privacy_cancel)?.apply {
            setOnClickListener {
                mUserPrivacyListener?.refuseUserPrivacy()
            }
        }
        findViewById<MultiTextView?>(R.id.tv_privacy_sure)?.apply {
            setOnClickListener {
                mUserPrivacyListener?.agreeUserPrivacy()
            }
        }
    }

    /**
     * This takes a different parameter type from the inherited View method, so it stores the
     * listener for the panel's links and buttons and does not set a click listener on the panel
     * itself.
     */
    fun setOnClickListener(listener: IUserPrivacyListener?) {
        this.mUserPrivacyListener = listener
    }


    interface IUserPrivacyListener {
        /**
         * 同意
         */
        fun agreeUserPrivacy()

        /**
         * 拒绝
         */
        fun refuseUserPrivacy()

        /**
         * 查看隐私协议
         */
        fun toWebUserPrivacy()
    }
}
