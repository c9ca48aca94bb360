/*
 * Shows a nutrient breakdown passed in as JSON in the INTENT_NUTRIENT extra. onCreate parses the
 * list once and closes the screen if it is empty. Otherwise the list feeds two views: protein, fat
 * and carbohydrate weights become energy shares drawn as a donut chart and three percent labels,
 * and the calorie entry fills its own label. The same list is then handed to the NutrientAdapter
 * field, which renders one row per nutrient in the RecyclerView.
 */
package com.dorverio.tt.ui.recipe.detail

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.JsonUtils
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.worklibrary.bean.NutrientBean
import com.dorverio.worklibrary.widgets.TitleView
import java.util.Locale

class NutrientActivity : BaseLoginActivity() {

    /**
     * Reassigned in onCreate, and left empty when parsing yields null.
     */
    var nutrients = listOf<NutrientBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nutrient)
        findViewById<TitleView>(R.id.ll_nutrient)?.init("营养分析") {
            finish()
        }
        nutrients = JsonUtils.parseList(
            intent?.getStringExtra("INTENT_NUTRIENT"),
            NutrientBean::class.java
        ) ?: emptyList()
        // With nothing parsed there is nothing to chart or list, so the screen closes and return
        // skips all view setup below.
        if (nutrients.isNullOrEmpty()) {
            finish()
            return
        }
        //饼状图
        val chart = findViewById<PieChart>(R.id.nutrient_pie_chart)
        if (chart != null) {
            val pieEntries: ArrayList<PieEntry> = ArrayList()
            var protein = 0f
            var fat = 0f
            // total energy of protein, fat and carbohydrates
            var total = 0f
            // Weights become energy at 4 per gram for protein and carbohydrates and 9 for fat. For
            // example, 10 g protein, 5 g fat and 20 g carbohydrates give 40 + 45 + 80 = 165.
            // toFloat needs numeric text and throws NumberFormatException otherwise.
            nutrients.forEach { bean ->
                when (bean.key) {
                    //蛋白质
                    "蛋白质" -> {
                        total += bean.weight.toFloat() * 4
                        protein = bean.weight.toFloat() * 4
                    }
                    //脂肪
                    "脂肪" -> {
                        total += bean.weight.toFloat() * 9
                        fat = bean.weight.toFloat() * 9
                    }
                    //碳水化合物
                    "碳水化合物" -> {
                        total += bean.weight.toFloat() * 4
                        bean.weight.toFloat()
                    }
                    "卡路里" -> {
                        // The calorie label is filled only inside this branch, so it stays unset
                        // when the layout has no pie chart.
                        findViewById<AppCompatTextView>(R.id.tv_calories)?.let {
                            AppUtils.setText(it, bean.weight)
                        }
                    }
                }
            }
            // Locale.ENGLISH keeps a dot as the decimal separator so these strings parse back with
            // toFloat below. A zero total gives 0.0 instead of dividing by zero.
            val proteinPercent = String.format(Locale.ENGLISH, "%.1f", if (total > 0f) protein / total * 100 else 0f)
            val fatPercent = String.format(Locale.ENGLISH, "%.1f", if (total > 0f) fat / total * 100 else 0f)
            // Carbohydrates take the remainder, 100 − 24.2 − 27.3 = "48.5", so the three figures
            // shown add up to 100.0 whenever there is any energy.
            val carbsPercent = String.format(
                Locale.ENGLISH,
                "%.1f",
                if (total > 0f) 100 - proteinPercent.toFloat() - fatPercent.toFloat() else 0f
            )

            // Slices are added only when there is energy, and in the order the keys appear in the
            // list, so an all-zero list leaves the chart with no entries.
            if (total > 0f) nutrients.forEach { bean ->
                when (bean.key) {
                    //蛋白质
                    "蛋白质" -> {
                        pieEntries.add(PieEntry(proteinPercent.toFloat(), bean.key))
                    }
                    //脂肪
                    "脂肪" -> {
                        pieEntries.add(PieEntry(fatPercent.toFloat(), bean.key))
                    }
                    //碳水化合物
                    "碳水化合物" -> {
                        pieEntries.add(PieEntry(carbsPercent.toFloat(), bean.key))
                    }
                }
            }
            //饼状图蛋白质比例
            findViewById<AppCompatTextView>(R.id.nutrient_protein_tv)?.let {
                AppUtils.setText(it, proteinPercent + "%")
            }
            findViewById<AppCompatTextView>(R.id.nutrient_fat_tv)?.let {
                AppUtils.setText(it, fatPercent + "%")
            }
            findViewById<AppCompatTextView>(R.id.nutrient_carbs_tv)?.let {
                AppUtils.setText(it, carbsPercent + "%")
            }

            // Colors go to slices by position, not by key, so the first slice added above gets the
            // first color whichever nutrient it is.
            val pieDataSet = PieDataSet(pieEntries, "").apply {
                // 设置每个部分的颜色
                colors = listOf(
                    // value 1 color
                    0xff2cced1.toInt(),
                    // value 2 color
                    0xffff9d4d.toInt(),
                    // value 3 color
                    0xfff6bd16.toInt()
                )
            }
            val pieData = PieData(pieDataSet)
            pieDataSet.setValueFormatter(PercentFormatter(chart))
            pieData.setValueFormatter(PercentFormatter(chart))
            // A color value of 0 is fully transparent, so slice values are not drawn. With entry
            // labels and legend also off, the percentages appear only in the text views.
            pieData.setValueTextColor(0)
            chart.data = pieData
            chart.holeRadius = 55f // 设置中心空洞的半径
            // The slice values already add up to 100, so converting them to percentages of their
            // sum leaves them unchanged.
            chart.setUsePercentValues(true) // 使用百分比显示
            chart.isHighlightPerTapEnabled = false
            chart.setRotationEnabled(false)
            chart.description = Description().apply { isEnabled = false }
            chart.legend.isEnabled = false
            chart.setDrawEntryLabels(false)
            chart.invalidate()
        }
        //recyclerview
        findViewById<RecyclerView>(R.id.rv_nutrient)?.let {
            it.layoutManager = LinearLayoutManager(this)
            // adapter is a property initialised when the activity is constructed, so it already
            // exists here although it is declared below onCreate.
            adapter.setList(nutrients)
            it.adapter = adapter
        }
    }

    val adapter = NutrientAdapter()
}
