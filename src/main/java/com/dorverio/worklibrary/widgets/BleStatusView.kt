/*
 * Shows the stage of a BLE device flow by making exactly one of five container layouts visible:
 * connecting, connected, S_UP_SCALE, not found, adding, added, measuring or result. setStatus is
 * the single entry point; it records the stage and fills in that container's image or text.
 * Construction starts in S_UP_SCALE and wires the add-confirm, reconnect and re-measure buttons to
 * an optional IBleStatusListen supplied by the host. The weight shown in the result stage comes
 * from setWeight, which can be called before or after switching to that stage.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.StringResolver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.R

/**
 * <pre>
 *     desc   : ble 状态 View
 * </pre>
 */
class BleStatusView : FrameLayout {

    /**
     * These are the codes setStatus accepts. Any other value matches no branch and leaves both the
     * views and currentStatus untouched.
     */
    companion object {
        //连接中
        const val S_CONNING = 0

        // 连接 成功
        const val S_CONNED = 1

        //上秤
        const val S_UP_SCALE = 2

        // 连接 失败
        const val S_NOT_FIND = 3

        //添加中
        const val S_ADDING = 4

        //添加成功
        const val S_ADDEND = 5

        //开始测量
        const val S_MEASURING = 6

        // 测量 结果
        const val S_MEASURE_RESULT = 7
    }


    /**
     * Holds the last code applied by setStatus and is exposed read-only through currentStatus. It
     * starts at 0 (S_CONNING), but init moves it to S_UP_SCALE at once.
     */
    private var mCurrentStatus = 0
    private var mIBleStatusListen: IBleStatusListen? = null
    /**
     * Keeps the value for the result text, so switching to S_MEASURE_RESULT redraws the most
     * recent setWeight value.
     */
    private var mWeight = 0.0
    val currentStatus: Int
        get() = mCurrentStatus

    /**
     * The three constructors call init() directly instead of chaining, so each one has to keep
     * that call or that entry point shows an empty view.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Inflation must come first, because setStatus and every findViewById below look up
        // children of this layout.
        inflate(context, R.layout.widgets_ble_status, this)
        // This is the default stage on creation; a host that wants a different starting stage
        // calls setStatus after construction.
        setStatus(S_UP_SCALE)
        // The add-stage tip is two resolved strings joined with no separator between them.
        findViewById<MultiTextView>(R.id.tv_ble_status_add_tip)?.text = StringResolver.getStringSafe(
            R.string.tr_ble_name_title
        ) + StringResolver.getStringSafe(R.string.tr_ble_name)
        // The add and measuring images are loaded only here, because no later stage replaces them;
        // setStatus only toggles their visibility or their container's visibility.
        Glide.with(context).load(R.mipmap.ic_ble_adding).into(
            findViewById<AppCompatImageView>(
                R.id.iv_ble_status_add
            )
        )
        Glide.with(context).load(R.mipmap.ic_ble_measuring).into(
            findViewById<AppCompatImageView>(
                R.id.iv_ble_status_measuring
            )
        )
        // Listener calls use ?. so taps before setBleStatusListening, or after it receives null,
        // do nothing.
        findViewById<MultiTextView>(R.id.btn_ble_status_add_sure)?.setOnClickListener {
            mIBleStatusListen?.onClickAddSure()
        }

        findViewById<MultiTextView>(R.id.btn_ble_status_reconnect)?.setOnClickListener {
            mIBleStatusListen?.onClickReconnection()
        }
        findViewById<MultiTextView>(R.id.btn_ble_status_remeasure)?.setOnClickListener {
            mIBleStatusListen?.onClickRemeasure()
        }
    }

    /**
     * Replaces any previous listener; passing null detaches it.
     */
    fun setBleStatusListening(iBleStatusListen: IBleStatusListen?) {
        mIBleStatusListen = iBleStatusListen
    }

    /**
     * 0 -> 连接中
     * 1 -> 连接成功
     * 2 -> 上秤
     * 3 -> 连接失败
     * 4 -> 添加中
     * 5 -> 添加成功
     * 6 -> 开始测量
     * 7 -> 测量结果
     */
    fun setStatus(s: Int) {
        // Each branch sets all five container visibilities, not just the one it shows, so the
        // outcome does not depend on the previous stage.
        when(s) {
            // The connect container is shared by the first three stages, which differ only in the
            // image and in the name and tip texts.
            S_CONNING -> {//连接中
                mCurrentStatus = S_CONNING

                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

                // The image is reloaded on each call because S_UP_SCALE may have put a GIF into
                // the same view.
                Glide.with(context).load(R.mipmap.ic_ble_connecting).into(
                    findViewById<AppCompatImageView>(
                        R.id.iv_ble_status_connect
                    )
                )
                findViewById<MultiTextView>(R.id.tv_ble_status_connect_name)?.text =
                    StringResolver.getStringSafe(R.string.tr_ble_connecting)
                // The tip is cleared because S_UP_SCALE fills this same view with its own tip.
                findViewById<MultiTextView>(R.id.tv_ble_status_connect_tip)?.text = ""
            }
            S_CONNED -> {// 连接成功
                mCurrentStatus = S_CONNED

                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

                // This uses the same image as S_CONNING, so only the name text tells the two
                // stages apart.
                Glide.with(context).load(R.mipmap.ic_ble_connecting).into(
                    findViewById<AppCompatImageView>(
                        R.id.iv_ble_status_connect
                    )
                )
                findViewById<MultiTextView>(R.id.tv_ble_status_connect_name)?.text =
                    StringResolver.getStringSafe(R.string.tr_ble_connected)
                findViewById<MultiTextView>(R.id.tv_ble_status_connect_tip)?.text = ""
            }
            S_UP_SCALE -> {//上秤
                mCurrentStatus = S_UP_SCALE

                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

                // This is the only stage that loads its image as an animated GIF, and disk caching
                // is turned off for this request.
                Glide.with(context).asGif()
                    .load(R.mipmap.ic_ble_up_scale)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(
                        findViewById<AppCompatImageView>(
                            R.id.iv_ble_status_connect
                        )
                    )

                findViewById<MultiTextView>(R.id.tv_ble_status_connect_name)?.text =
                    StringResolver.getStringSafe(
                        R.string.tr_ble_up_scale_name
                    )
                findViewById<MultiTextView>(R.id.tv_ble_status_connect_tip)?.text =
                    StringResolver.getStringSafe(
                        R.string.tr_ble_up_scale_tip
                    )
            }
            // This branch only swaps containers; the failure container shows what its layout
            // defines, and its reconnect button was wired in init.
            S_NOT_FIND -> {// 连接 失败

                mCurrentStatus = S_NOT_FIND

                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE
            }
            // The add container is shared with S_ADDEND. The two stages swap the progress image
            // and the confirm button, so the confirm button stays hidden while adding.
            S_ADDING -> {// 添加中
                mCurrentStatus = S_ADDING
                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

                findViewById<MultiTextView>(R.id.tv_ble_status_add_name)?.text =
                    StringResolver.getStringSafe(
                        R.string.tr_ble_adding
                    )
                findViewById<MultiTextView>(R.id.btn_ble_status_add_sure)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_ble_status_add)?.visibility = View.VISIBLE

            }

            // This mirrors S_ADDING: the progress image hides and the confirm button, which calls
            // onClickAddSure, appears.
            S_ADDEND -> {//添加成功
                mCurrentStatus = S_ADDEND
                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

                findViewById<MultiTextView>(R.id.tv_ble_status_add_name)?.text =
                    StringResolver.getStringSafe(
                        R.string.tr_ble_add_success
                    )
                findViewById<AppCompatImageView>(R.id.iv_ble_status_add)?.visibility = View.GONE
                findViewById<MultiTextView>(R.id.btn_ble_status_add_sure)?.visibility = View.VISIBLE

            }

            // This branch only switches containers; the measuring image was loaded once in init.
            S_MEASURING -> {//开始测量

                mCurrentStatus = S_MEASURING
                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.GONE

            }

            S_MEASURE_RESULT -> {// 测量 结果

                mCurrentStatus = S_MEASURE_RESULT
                findViewById<ConstraintLayout>(R.id.cl_ble_status_connect_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_add_parent)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_fail_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_measure_parent)?.visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.cl_ble_status_result_parent)?.visibility =
                    View.VISIBLE

                // Writes the stored weight, so an earlier setWeight call is shown here.
                // Double.toString keeps at least one decimal digit, so 62.5 shows as "62.5" and
                // 60.0 as "60.0".
                findViewById<MultiTextView>(R.id.tv_ble_result_weight)?.text = mWeight.toString()
            }

        }

    }


    /**
     * Writes the text view immediately in any stage, since the result container simply stays
     * hidden elsewhere. A null argument is stored and shown as 0.0.
     */
    fun setWeight(v: Double?) {
        mWeight = v ?: 0.0
        findViewById<MultiTextView>(R.id.tv_ble_result_weight)?.text = mWeight.toString()
    }

    /**
     * These are callbacks for the three buttons wired in init; each one is invoked from a click
     * listener on the UI thread.
     */
    interface IBleStatusListen {
        fun onClickAddSure()

        fun onClickReconnection()

        fun onClickRemeasure()
    }
}
