/*
 * Fetches the chart points for one indicator and draws them as a horizontally scrolling line
 * chart, using the date range held statically in ChangeTrendActivity. onCreate picks the indicator
 * position from the arguments. Each onResume fills the date labels, configures the chart and calls
 * loadChartData, which runs the request through HttpRequest on lifecycleScope. It then copies the
 * results into mChartItems, sizes the chart's width, sets the Y bounds and attaches one filled
 * data set. The chart is looked up through requireView on every access, so this work needs the
 * fragment's view to exist.
 */
package com.dorverio.tt.ui.personal.health.info

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.util.ToastHelper
import app.health.info.view.AxisLabelFormatter
import app.health.info.view.ChartValueRenderer
import app.health.info.view.DatePickerClickListener
import app.health.info.view.OneDecimalValueFormatter
import app.api.KitchenApi

import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.ChartItemBean

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.AutoSizeUtils

class ChartFragment : Fragment() {
    /**
     * Index into ChangeTrendActivity.indicators that selects which indicator type is requested; it
     * stays 0 when no arguments are supplied.
     */
    private var mPosition = 0
    /**
     * Cleared and refilled on each successful load and never reassigned, so anything holding this
     * list sees the latest points.
     */
    var mChartItems: MutableList<ChartItemBean> = mutableListOf()

    /**
     * Set in onAttach and used for color lookups; as a lateinit, reading it before attach throws.
     */
    private lateinit var mContext: Context
    var mPaddingPx: Float = 0.0f

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds 5dp converted to pixels for the current screen.
        mPaddingPx = AutoSizeUtils.dp2px(context, 5f).toFloat()
        arguments?.let {
            // The position arrives under the ARG_PARAM1 key.
            mPosition = it.getInt(ARG_PARAM1)
            val param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chart, container, false)
    }

    override fun onResume() {
        super.onResume()

        // These are read again on each resume, so the labels show whatever the shared start and
        // end dates hold at that moment.
        requireView().findViewById<TextView>(R.id.tv_form).text = ChangeTrendActivity.startDate
        requireView().findViewById<TextView>(R.id.tv_to).text = ChangeTrendActivity.endDate
        // Both Y axes are hidden and scaling is off while dragging stays on, so a wide chart is
        // moved sideways rather than zoomed. A granularity of 1 gives one X label per integer
        // index, which matches the way entries are placed below.
        chart.run {
            val description: Description = Description()
            description.text = ""
            this.description = description

            val noDataText = "暂无数据"
            this.setNoDataText(noDataText)
            this.setNoDataTextColor(Color.BLACK)
            this.setDrawGridBackground(false)
            this.setDrawBorders(false)
            this.setTouchEnabled(true)
            this.setScaleEnabled(false)
            this.setDragEnabled(true)
            axisRight.setDrawLabels(false)
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawGridLines(false)
            axisLeft.setDrawLabels(false)
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawGridLines(false)
            val x: XAxis = xAxis
            x.position = XAxis.XAxisPosition.BOTTOM
            x.enableGridDashedLine(20f, 10f, 0f)
            x.gridColor = -0x1c190b
            x.setAvoidFirstLastClipping(true)
            //设置坐标轴每个标签的间距
            x.granularity = 1.0f
            this.invalidate()
        }
        // Runs on every resume, so the data is fetched again each time the fragment returns to the
        // foreground.
        loadChartData()
        requireView().findViewById<View>(R.id.ll_time_datepicker).setOnClickListener(DatePickerClickListener(this))
    }

    fun loadChartData() {
        HttpRequest.doRequest(lifecycleScope, request = launch@{
            val chartItems = RetrofitFactory.instance.create(KitchenApi::class.java).getChartData(
                ChangeTrendActivity.indicators[mPosition].type,
                ChangeTrendActivity.startDate,
                ChangeTrendActivity.endDate
            )?.result()
            // A null result shows an error toast and leaves mChartItems and the chart as they were
            // from the previous load.
            if (chartItems == null) {
                ToastHelper.showToastRes(R.string.tr_http_error_failed_code)
                return@launch
            }
            mChartItems.clear()
            chartItems.forEach {
                mChartItems.add(it)
            }
            // The width allows 55dp per point with a floor of 400dp. With 5 points, 275dp is at
            // most 400dp, so average × size comes back to 400dp. With 10 points the width is
            // 550dp.
            lifecycleScope.launch {
                val minWidth = AppUtils.dpToPx(requireContext(), 400f)
                val ppw = AppUtils.dpToPx(requireContext(), 55f)
                val calWidth = mChartItems.size * ppw
                val params = chart.layoutParams
                if (mChartItems.size == 0) {
                    params.width = minWidth.toInt()
                } else if (calWidth <= minWidth) {
                    val average = minWidth / mChartItems.size
                    params.width = (average * mChartItems.size).toInt()
                } else {
                    params.width = calWidth.toInt()
                }
                chart.layoutParams = params
                // Scrolling to the right end brings the last points into view.
                requireView().findViewById<HorizontalScrollView>(R.id.hs_mScrollView).fullScroll(View.FOCUS_RIGHT)
                delay(200L)
                val min = mChartItems.minOfOrNull { item ->
                    item.value.toFloatOrNull() ?: 0f
                }
                val minF = min ?: 0f
                // The Y floor is half the smallest value, for example 60 gives 30. It is 0 when
                // the list is empty or the smallest value is 0 or less. Values that fail to parse
                // count as 0, so any such item pulls the floor to 0.
                val minF2 = when {
                    minF <= 0 -> 0f
                    else -> minF.minus(minF.times(0.5f))
                }
                chart.axisLeft.apply {
                    axisMinimum = minF2
                }
                val max = mChartItems.maxOfOrNull { item ->
                    item.value.toFloatOrNull() ?: 0f
                }
                val maxF = max ?: 0f
                // The Y ceiling is the largest value plus 20%, for example 80 gives 96. It is 100
                // when the list is empty or the largest value is 0 or less.
                val maxF2 = when {
                    maxF <= 0 -> 100f
                    else -> maxF.plus(maxF.times(0.2f))
                }
                chart.axisLeft.apply {
                    axisMaximum = maxF2
                }
                //设置X轴的显示
                chart.xAxis.setAvoidFirstLastClipping(true)
                //设置X轴点坐标
                val xVals = ArrayList<String>()
                //设置Y轴坐标，数据源
                val yVals = ArrayList<Entry>()
                // Point i is placed at x = i with its createTime at index i of xVals, which lets
                // AxisLabelFormatter map each integer position back to its time text.
                val j = mChartItems.size
                for (i in 0 until j) {
                    xVals.add(mChartItems[i].createTime)
                    yVals.add(Entry(i.toFloat(), mChartItems[i].value.toFloatOrNull() ?: 0f))
                }
                if (yVals.size != 0) {
                    //显示X轴坐标
                    chart.xAxis.valueFormatter = AxisLabelFormatter(xVals)
                }
                chart.xAxis.apply {
                    axisMinimum = 0f
                }
                chart.xAxis.apply {
                    // The X range spans exactly the first to the last index. One point gives 0..0,
                    // and an empty list gives a maximum of -1.
                    axisMaximum = (xVals.size - 1).toFloat()
                }
                chart.legend.isEnabled = false
                val set1 = LineDataSet(yVals, "")
                val color = ContextCompat.getColor(mContext, R.color.color_2AF55D)
                set1.color = color
                set1.setCircleColor(Color.WHITE)
                set1.circleHoleColor = ContextCompat.getColor(mContext, R.color.color_2AF55D)
                set1.fillColor = Color.parseColor("#5B8FF9")
                set1.highLightColor = ContextCompat.getColor(mContext, R.color.color_2AF55D)
                set1.valueTextColor = ContextCompat.getColor(mContext, R.color.color_2AF55D)
                set1.lineWidth = 3f
                set1.circleRadius = 4f
                set1.circleHoleRadius = 3f
                set1.setDrawCircleHole(true)
                set1.setDrawCircles(true)
                set1.enableDashedHighlightLine(2f, 5f, 0f)
                set1.highlightLineWidth = 1f
                // Highlighting is turned off, so the highlight color and dashed line set above do
                // not show when the chart is touched.
                set1.isHighlightEnabled = false
                set1.valueTextSize = 18f
                set1.setDrawValues(true)
                set1.setDrawFilled(true)
                set1.fillDrawable = resources.getDrawable(R.drawable.line_gradient_bg_shape)
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)
                val data = LineData(dataSets)
                // Point labels are formatted by OneDecimalValueFormatter.
                data.setValueFormatter(OneDecimalValueFormatter())
                chart.data = data
                // Replaces the chart's default renderer with ChartValueRenderer, which is given
                // this fragment together with the chart's animator and viewport handler.
                chart.renderer = ChartValueRenderer(
                    this@ChartFragment, chart, chart.animator,
                    chart.viewPortHandler
                )
                chart.invalidate()
            }
        })
    }

    /**
     * Looks the view up on every access; requireView throws when the fragment has no view.
     */
    private val chart: LineChart get() = requireView().findViewById(R.id.chart)

    companion object {
        const val DEFAULT_VALUE = 0
        // The argument key that onCreate reads the indicator position from.
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
