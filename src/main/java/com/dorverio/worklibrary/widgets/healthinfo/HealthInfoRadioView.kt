/*
 * Shows a grid of health-goal buttons and keeps their isSelect flags in one of three modes:
 * multi-choice, single-choice that must keep one selected, or single-choice that can be cleared.
 * The beans in mList are shared with the adapter, so each click handler and setter changes them
 * and then calls notifyDataSetChanged. In single-choice modes the adapter's isSelectPosition
 * tracks the chosen index, and getSelectData reads it back. getCheckTagList collects the tag of
 * every selected bean.
 */
package com.dorverio.worklibrary.widgets.healthinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.util.StringResolver
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.HealthRadioBean
import androidx.recyclerview.widget.RecyclerView

class HealthInfoRadioView : FrameLayout {

    /** 等同于 checkbox 能够选择多个 */
    var checkModel = false  // true的是能多选

    /** 是否必须要选一个，只针对单选有效果 */
    private var isMustCheckOne = true  // true 不能取消

    /**
     * The default choices are tagged "2", "1" and "0". The first one starts selected, which
     * matches the adapter's starting isSelectPosition of 0.
     */
    private val mList: MutableList<HealthRadioBean> = mutableListOf(
        HealthRadioBean(StringResolver.getStringSafe(R.string.tr_health_report_reduce_fat), "2", true),
        HealthRadioBean(StringResolver.getStringSafe(R.string.tr_health_report_muscle_gain), "1", false),
        HealthRadioBean(StringResolver.getStringSafe(R.string.tr_health_report_keep), "0", false)
    )


    private val mAdapter by lazy { HealthInfoRadioAdapter(mList) }
    /**
     * First read in init after the inflate call, so the lookup finds the inflated RecyclerView.
     */
    private val rv_health_radio by lazy { findViewById<RecyclerView>(R.id.rv_health_radio) }
    private var mSpaceItemDecoration = SpaceItemDecoration(20/*px值*/, 3/*GridLayoutManager的span*/)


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
        // Must run before any use of rv_health_radio, because its lazy lookup would otherwise
        // cache null.
        View.inflate(context, R.layout.widgets_health_info_radio, this)
        rv_health_radio?.layoutManager = GridLayoutManager(context, 3/*默认3排*/)
        rv_health_radio?.addItemDecoration(mSpaceItemDecoration)
        rv_health_radio?.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (checkModel) { // 多选
                // The listener runs before the flag flips, so it receives the bean with its old
                // isSelect value.
                mIHealthInfoRadioClick?.onClick(mList[position], position)
                // 更新
                mList[position].isSelect = !mList[position].isSelect
                mAdapter.notifyDataSetChanged()
            } else { // 单选
                if (isMustCheckOne) { // 只能单选 且必须选一个
                    // Clicking the item that is already selected does nothing in this mode, so a
                    // click can't clear the selection.
                    if (!mList[position].isSelect) {
                        mIHealthInfoRadioClick?.onClick(mList[position], position)

                        // 更新
                        mList[mAdapter.isSelectPosition].isSelect = false
                        mAdapter.isSelectPosition = position
                        mList[mAdapter.isSelectPosition].isSelect = true
                        mAdapter.notifyDataSetChanged()
                    }
                } else { // 单选但是能选也能不选
                    mIHealthInfoRadioClick?.onClick(mList[position], position)
                    if (mAdapter.isSelectPosition != position) {
                        // 之前选了 这次要取消
                        mList[mAdapter.isSelectPosition].isSelect = false
                        mAdapter.isSelectPosition = position
                        mList[mAdapter.isSelectPosition].isSelect =
                            !mList[mAdapter.isSelectPosition].isSelect
                        mAdapter.notifyDataSetChanged()
                    } else { // 单选且选了这个
                        // Clicking the current item toggles it, so a second click clears it.
                        // isSelectPosition stays on it, and getSelectData still returns this bean.
                        mList[mAdapter.isSelectPosition].isSelect =
                            !mList[mAdapter.isSelectPosition].isSelect
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Zero or negative counts are ignored. Any other count replaces the grid with count spans.
     */
    public fun setAdapterLayoutManagerCount(count: Int) {
        if (count <= 0) {
            return
        }
        rv_health_radio?.layoutManager = GridLayoutManager(context, count)
        // The old decoration is removed first so two spacings don't stack, then it is rebuilt for
        // the new span count.
        rv_health_radio?.removeItemDecoration(mSpaceItemDecoration)
        mSpaceItemDecoration = SpaceItemDecoration(20/*px值*/, count/*GridLayoutManager的span*/)
        rv_health_radio?.addItemDecoration(mSpaceItemDecoration)
    }


    public fun setMustOnt(isMustCheckOne: Boolean) {
        this.isMustCheckOne = isMustCheckOne
    }

    /**
     * The beans of list are stored, not copied, so later clicks change the caller's objects. A
     * null list leaves everything unchanged.
     */
    public fun setNewList(list: List<HealthRadioBean>?) {
        list?.let {
            this.mList.clear()
            this.mList.addAll(list)
            // Only single-choice mode tracks the first selected item; if none is marked, the
            // previous index is kept while it is still inside the new list, else it falls back to 0.
            if (!checkModel) {
                if (mAdapter.isSelectPosition >= list.size) {
                    mAdapter.isSelectPosition = 0
                }
                for (i in list.indices) {
                    if (list[i].isSelect) {
                        mAdapter.isSelectPosition = i
                        break
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    /** 返回选中的mList.get(i) */
    public fun getSelectData(): HealthRadioBean {
        // Multi-choice clicks don't move isSelectPosition, so in that mode this returns the bean
        // at the last single-choice index, which is 0 by default.
        return mList[mAdapter.isSelectPosition]
    }

    public fun setSelectPosition(index: Int) {
        if (index < mList.size) {
            // Multi-choice only adds this item to the selection and leaves isSelectPosition as it
            // was.
            if (checkModel) {
                mList[index].isSelect = true
                mAdapter.notifyDataSetChanged()
            } else {
                // 处理掉原来的
                mList.forEach { it.isSelect = false }
                mAdapter.isSelectPosition = index
                mList[index].isSelect = true
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 获取多选的 */
    public fun getCheckTagList(): List<String> {
        val list: MutableList<String> = arrayListOf()
        mList.forEach {
            if (it.isSelect)
                list.add(it.tag)
        }
        return list
    }

    /**
     * Returns 0 for a null, empty or unknown tag, the same result as a real match at index 0.
     */
    public fun getIndexByTag(tag: String?): Int {
        if (tag == null || tag.isEmpty()) {
            return 0
        }
        for (i in mList.indices) {
            if (tag == mList[i].tag)
                return i
        }
        return 0
    }


    public fun setOnItemClickListener(iHealthInfoRadioClick: IHealthInfoRadioClick?) {
        this.mIHealthInfoRadioClick = iHealthInfoRadioClick
    }

    private var mIHealthInfoRadioClick: IHealthInfoRadioClick? = null

    interface IHealthInfoRadioClick {
        fun onClick(data: HealthRadioBean, position: Int)
    }


}
