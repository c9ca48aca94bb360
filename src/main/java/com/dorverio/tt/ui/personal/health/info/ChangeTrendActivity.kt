/*
 * Loads the list of health indicators from the server and shows one chart page per indicator in a
 * swipeable pager with a linked tab strip. The request runs in the lifecycle scope, and if it
 * yields no list an error toast is shown and nothing is built. Otherwise the companion's shared
 * indicators and fragments lists are refilled in the same order. The pager, the tab navigator and
 * a page callback that keeps the two in step are then set up on the main thread. The companion
 * also holds a yyyy-MM-dd date range and a day-counting helper.
 */
package com.dorverio.tt.ui.personal.health.info

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.health.info.view.ChartIndicatorAdapter
import app.health.info.view.FinishClickListener
import app.health.info.view.ViewHeightSyncRunnable
import com.jaldetra.common.bean.BaseResp
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.widgets.MultiTextView
import app.api.KitchenApi
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.group.PageAdapter
import com.dorverio.worklibrary.bean.IndicatorBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *  健康趋势页面
 */
class ChangeTrendActivity : BaseLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_info_trend)

        findViewById<MultiTextView>(R.id.tv_title).text = StringResolver.getStringSafe(R.string.health_trend)
        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(FinishClickListener(this))

        // The lambda is handed to HttpRequest.doRequest with the lifecycle scope, and a new
        // Retrofit service is created on each call before getIndicatorsList is invoked.
        HttpRequest.doRequest(lifecycleScope, request = doRequest@{
            val api: KitchenApi = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
            val response: BaseResp<List<IndicatorBean>>? = api.getIndicatorsList()
            val result: List<IndicatorBean>? = response?.result()
            // A null response and a null result() both end here. return@doRequest leaves only this
            // lambda, so the lists keep their previous contents and no pager is built.
            val data: List<IndicatorBean> = result ?: run {
                ToastHelper.showToastRes(R.string.tr_http_error_failed_code)
                return@doRequest
            }

            // Both lists live in the companion and outlast the activity, so they are emptied
            // before refilling, otherwise a second load would append duplicates. After the loop,
            // fragments[i] is the page for indicators[i].
            fragments.clear()
            indicators.clear()
            for ((index, value) in data.withIndex()) {
                indicators.add(value)
                // Each page gets its position as param1 and an empty param2, so the third
                // indicator gets param1 = 2.
                fragments.add(ChartFragment().apply {
                    arguments = Bundle().apply {
                        putInt("param1", index)
                        putString("param2", "")
                    }
                })
            }
            // The pager and its tabs are built on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                val pageAdapter: PageAdapter = PageAdapter(this@ChangeTrendActivity, fragments)
                findViewById<ViewPager2?>(R.id.vp_detail)?.let {
                    it.isUserInputEnabled = true
                    // Keeps up to three pages on each side of the current one created, so
                    // neighbouring charts are not rebuilt on every swipe.
                    it.offscreenPageLimit = 3
                    it.adapter = pageAdapter
                }
                val navigator = CommonNavigator(this@ChangeTrendActivity)
                navigator.adapter = ChartIndicatorAdapter(this@ChangeTrendActivity)
                findViewById<MagicIndicator>(R.id.mg_tab).navigator = navigator

                // The tab strip is not bound to the pager by itself, so each of the three pager
                // events is forwarded to it to keep the highlighted tab in step with swiping.
                findViewById<ViewPager2?>(R.id.vp_detail)?.let {
                    it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            findViewById<MagicIndicator>(R.id.mg_tab).onPageScrollStateChanged(state)
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            findViewById<MagicIndicator>(R.id.mg_tab).onPageScrolled(position, positionOffset, positionOffsetPixels)
                        }

                        override fun onPageSelected(position: Int) {
                            findViewById<MagicIndicator>(R.id.mg_tab).onPageSelected(position)
                            // A page that has not created its view yet returns null here and gets
                            // no height sync.
                            val view : View? = fragments[position].view
                            view?.let {
                                findViewById<ViewPager2?>(R.id.vp_detail)?.let {
                                    // Posting runs the sync later on the UI thread, after the
                                    // messages already queued for that view.
                                    view.post(ViewHeightSyncRunnable(view, it))
                                }
                            }
                        }

                    })
                }
            }
        })
    }

    override fun onDestroy() {
        // Only the fragments are dropped here, and indicators keep their items until the next
        // successful load clears them.
        fragments.clear()
        super.onDestroy()
    }

    companion object DateHelper {
        val indicators: MutableList<IndicatorBean> = mutableListOf()

        val fragments: MutableList<Fragment> = mutableListOf()

        /**
         * Must stay declared before startDate and endDate, because their initializers call
         * formatDateOffset, which uses it. Companion properties are initialized in order, once,
         * when the companion is first used.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Thirty days before the moment the companion was first initialized, not before each
         * opening of the page.
         */
        var startDate: String = formatDateOffset(Date(), -30)
        var endDate: String = formatDateOffset(Date(), 0)

        /**
         * Same-year pairs use the day-of-year difference. Otherwise whole year lengths (Gregorian
         * leap rule) are added moving forward or subtracted moving back, and then the day-of-year
         * difference is added. For example, day 365 of a common year to day 1 of the next gives
         * 365 + (1 - 365) = 1.
         */
        fun daysBetween(date1: Date, date2: Date): Int {
            var calendar1: Calendar = Calendar.getInstance()
            calendar1.time = date1
            var calendar2: Calendar = Calendar.getInstance()
            calendar2.time = date2
            val day1: Int = calendar1.get(Calendar.DAY_OF_YEAR)
            val day2: Int = calendar2.get(Calendar.DAY_OF_YEAR)
            val year1 = calendar1.get(Calendar.YEAR)
            val year2 : Int = calendar2[Calendar.YEAR]
            if (year1 == year2) {
                val result = day2 - day1
                println("判断day2 - day1 : $result")
                return result
            }
            var sumDays = 0
            var year = year1
            while (year < year2) {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    sumDays += 366
                } else {
                    sumDays += 365
                }
                year++
            }
            while (year > year2) {
                // Decrementing first subtracts the length of each year from year2 up to year1 - 1.
                // For example, day 1 back to day 365 of the previous common year gives -365 + (365
                // - 1) = -1.
                year--
                sumDays -= if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
            }
            return sumDays + (day2 - day1)
        }

        fun formatDateOffset(date: Date, offset: Int): String {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            // Adding to DAY_OF_MONTH rolls over month and year ends, and a negative offset moves
            // back, so +1 on the last day of a month yields the 1st of the next.
            calendar.add(Calendar.DAY_OF_MONTH, offset)
            return dateFormat.format(calendar.time)
        }
    }

}
