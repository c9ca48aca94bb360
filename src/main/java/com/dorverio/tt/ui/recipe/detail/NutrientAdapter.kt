/*
 * Binds each NutrientBean to a row showing its name, its amount, a reference amount looked up by
 * key, and progress bars for the amount as a percentage of that reference.
 */
package com.dorverio.tt.ui.recipe.detail

import android.os.Build
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.NutrientBean
import kotlin.text.takeLast
import kotlin.text.toFloatOrNull

class NutrientAdapter :
    BaseQuickAdapter<NutrientBean, BaseViewHolder>(R.layout.adapter_nutrient_layout) {

    /**
     * Maps a nutrient name to the fixed reference amount treated as 100 percent. Any other key,
     * including null, gets 1, so its progress is simply weight × 100.
     */
    fun getReferenceValue(key: String?): Float {
        return when (key) {
            //蛋白质
            "蛋白质" -> {
                60f
            }
            //脂肪
            "脂肪" -> {
                60f
            }
            //碳水化合物
            "碳水化合物" -> {
                300f
            }
            //碘
            "碘" -> {
                120f
            }
            //热量
            "热量" -> {
                2000f
            }
            "维生素C" -> {
                100f
            }
            "维生素A" -> {
                800f
            }
            "维生素B1" -> {
                1.4f
            }
            "维生素B2" -> {
                1.4f
            }
            "维生素E" -> {
                14f
            }
            "膳食纤维" -> {
                25f
            }
            "钙" -> {
                800f
            }
            "钠" -> {
                2000f
            }
            "铁" -> {
                15f
            }
            "锌" -> {
                10f
            }
            "烟酸" -> {
                14f
            }
            "叶酸" -> {
                400f
            }
            "卡路里" -> {
                2000f
            }
            else -> {
                1f
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: NutrientBean) {
        holder.setText(R.id.nutrient_key_tv, item.key)
        holder.setText(R.id.nutrient_value_tv, item.weight + item.unit)
        val v = getReferenceValue(item.key)
        holder.setText(
            R.id.nutrient_max_tv,
            if (v.toString().takeLast(1) != "0") {
                v.toString() + item.unit
            } else {
                v.toInt().toString() + item.unit
            }
        )
        //计算进度
        val progress = ((item.weight.toFloatOrNull() ?: 0f) / getReferenceValue(item.key) * 100).toInt()
        val normalProgress = holder.getView<ProgressBar>(R.id.nutrient_progress_normal_view)
        val overProgress = holder.getView<ProgressBar>(R.id.nutrient_progress_over_view)
        // The animated setProgress overload exists only from API 24, so older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            normalProgress.setProgress(progress, true)
            overProgress.setProgress(progress, true)
        } else {
            normalProgress.setProgress(progress)
            overProgress.setProgress(progress)
        }
        // The two bars get opposite flags that switch at 100, so one bar covers amounts under the
        // reference and the other covers amounts at or above it.
        AppUtils.setGone(overProgress, progress < 100)
        AppUtils.setGone(normalProgress, progress >= 100)
    }
}
