/*
 * Binds the rows of a mixed list of MultiBean items, drawing each row with the layout registered
 * for its type number. The init block installs ItemTypeResolver, which uses each bean's own type
 * as the view type, and then maps type numbers to layouts. convert switches on the holder's view
 * type, casts the bean to the matching Multi* class and fills that row's views. Most rows depend
 * only on their bean, but the ingredient row's background also depends on its adapter position.
 * The nutrient row turns macronutrient weights into percentages and shows them in a pie chart and
 * in three text labels.
 */
package com.dorverio.tt.ui.recipe.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.recipe.detail.NutrientClickListener
import app.recipe.detail.ShowMoreTipRunnable
import app.recipe.detail.TextFoldRunnable
import app.util.StringResolver
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.jaldetra.common.widgets.FolderTextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R.string
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiButton
import com.dorverio.worklibrary.bean.MultiComment
import com.dorverio.worklibrary.bean.MultiExpert
import com.dorverio.worklibrary.bean.MultiFitting
import com.dorverio.worklibrary.bean.MultiIngredient
import com.dorverio.worklibrary.bean.MultiNoData
import com.dorverio.worklibrary.bean.MultiNutrient
import com.dorverio.worklibrary.bean.MultiStep
import com.dorverio.worklibrary.bean.MultiTip
import com.dorverio.worklibrary.bean.MultiTitle
import com.luck.picture.lib.R
import java.util.Locale

/**
 * Mixes in LoadMoreModule, so the base adapter's load-more support is available to this list.
 */
class MultiAdapter : BaseDelegateMultiAdapter<MultiBean, BaseViewHolder>(), LoadMoreModule {
    init {
        // install the type delegate, then register the layout of each item type
        val typeDelegate = ItemTypeResolver()
        // Installs the delegate first, so the layouts added below are registered on the same
        // object the adapter queries for view types.
        setMultiTypeDelegate(typeDelegate)
        // Each apply returns the same delegate, so this chain works like consecutive addItemType
        // calls. Type 10 is given a layout, but convert has no branch for it, so such rows are
        // inflated and left unbound.
        typeDelegate.apply {
            addItemType(1, 2131558644)
        }.apply {
            addItemType(2, 2131558636)
            addItemType(3, 2131558635)
        }.apply {
            addItemType(4, 2131558642)
            addItemType(5, 2131558639)
        }.apply {
            addItemType(6, 2131558643)
            addItemType(7, 2131558631)
        }.apply {
            addItemType(8, 2131558713)
            addItemType(10, 2131558637)
        }.apply {
            addItemType(14, 2131558638)
            addItemType(15, 2131558627)
        }
    }


    /**
     * Each branch casts item to the class expected for its type. A bean whose type number does not
     * match its class throws ClassCastException here.
     */
    override fun convert(holder: BaseViewHolder, item: MultiBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_title, (item as MultiTitle).title)
            }
            2 -> {
                val item = item as MultiIngredient
                // Alternates backgrounds by adapter position: even rows are transparent and odd
                // rows use the bean's bgColor.
                if (holder.adapterPosition % 2 == 0) {
                    holder.setBackgroundColor(2131362492, Color.TRANSPARENT)
                } else {
                    holder.setBackgroundColor(2131362492, item.bgColor)
                }

                // Only the first ingredient of a group shows the group header views, with the
                // header tinted by pointBg.
                if (item.isFirst) {
                    holder.setVisible(2131363244, true)
                    holder.setVisible(R.id.tv_title, true)
                    holder.setVisible(2131361918, true)
                    holder.setText(R.id.tv_title, item.ingredientType)
                    holder.setBackgroundResource(2131363244, item.pointBg)
                    holder.setBackgroundResource(2131361918, item.pointBg)
                } else {
                    // The hide branch is needed because holders are recycled. A holder that last
                    // showed a first row would otherwise keep its header visible.
                    holder.setVisible(2131361918, false)
                    holder.setVisible(2131363244, false)
                    holder.setVisible(R.id.tv_title, false)
                    holder.setText(R.id.tv_title, item.ingredientType)
                }
                holder.setText(2131363092, item.name)
                holder.setText(2131363198, item.weight)
            }
            3 -> {
                val item = item as MultiFitting
                holder.setText(2131363036, item.name)
                // Compares the name with each localized string in order, and the first match picks
                // the image. Names that match none of them fall back to the last drawable.
                // CenterCrop runs before CircleCrop.
                Glide.with(context).load(when (item.name) {
                    StringResolver.getStringSafe(2131886578) -> 2131689622
                    StringResolver.getStringSafe(2131886579) -> 2131689623
                    StringResolver.getStringSafe(2131886580) -> 2131689624
                    StringResolver.getStringSafe(2131886581) -> 2131689625
                    StringResolver.getStringSafe(2131886582) -> 2131689626
                    StringResolver.getStringSafe(2131886583) -> 2131689627
                    StringResolver.getStringSafe(2131886584) -> 2131689628
                    StringResolver.getStringSafe(2131886585) -> 2131689629
                    StringResolver.getStringSafe(2131886586) -> 2131689630
                    StringResolver.getStringSafe(2131886587) -> 2131689631
                    StringResolver.getStringSafe(2131886588) -> 2131689632
                    StringResolver.getStringSafe(2131886589) -> 2131689633
                    else -> 2131689618
                })
                    .transform(CenterCrop(), CircleCrop()).into(
                        holder.getView<ImageView>(
                            2131362368
                        )
                    )
            }
            4 -> {
                val item = item as MultiStep
                // Builds the heading as the localized prefix, the step index, a localized suffix,
                // and then the duration in parentheses.
                val sb = StringBuilder()
                sb.append(StringResolver.getStringSafe(2131886598))
                    .append(item.stepIndex).append(StringResolver.getStringSafe(2131886599))
                    .append("(")
                // singleTotalTime is read as minutes. For example, 75.5 gives 4530 s, which splits
                // into hour 1, min 15 and sec 30. The hour suffix is a literal, while minutes and
                // seconds use string resources.
                val seconds: Int = (item.singleTotalTime * 60).toInt()
                val hour: Int = (seconds / 3600)
                val min: Int = ((seconds % 3600) / 60)
                val sec: Int = (seconds % 3600) % 60
                val sbTime = StringBuilder()
                if (hour > 0) sbTime.append(hour).append("小时")
                if (min > 0) sbTime.append(min)
                    .append(StringResolver.getStringSafe(string.tr_unit_time_min))
                if (sec > 0) sbTime.append(sec)
                    .append(StringResolver.getStringSafe(string.tr_unit_time_sec))
                // A zero or sub-second duration leaves every part empty, so "0" plus the minute
                // unit is shown instead.
                if (sbTime.toString()
                        .isEmpty()
                ) sbTime.append("0").append(StringResolver.getStringSafe(string.tr_unit_time_min))

                sb.append(sbTime.toString()).append(")")
                holder.setText(2131363168, sb.toString())
                holder.setText(2131363007, item.stepDesc)
            }
            5 -> {
                val item = item as MultiNutrient
                // A new listener is attached on each bind, replacing any listener the recycled
                // view had.
                holder.getView<View>(2131362498).setOnClickListener(
                    NutrientClickListener(
                        this,
                        item
                    )
                )
                val pc: PieChart = holder.getView(2131362614)
                val entries = ArrayList<PieEntry>()

                // totalCore sums the weighted grams of fat, carbohydrate and protein. fatTotal and
                // proteinTotal keep their own weighted shares for the percentages.
                var totalCore = 0f
                var glucideTotal = 0f
                var proteinTotal = 0f
                var fatTotal = 0f
                // Fat weights are multiplied by 9, and carbohydrate and protein weights by 4. The
                // calorie entry is not summed and is shown as given.
                item.data.forEach {
                    // 碳水化合物
                    // 蛋白质
                    // 脂肪
                    when (it.key) {
                        "脂肪" -> {
                            totalCore += (it.weight.toFloat() * 9)
                            fatTotal = it.weight.toFloat() * 9
                        }
                        "卡路里" -> {
                            holder.setText(2131362610, it.weight)
                        }
                        "碳水化合物" -> {
                            totalCore += (it.weight.toFloat() * 4)
                            glucideTotal = (it.weight.toFloat())
                        }
                        "蛋白质" -> {
                            totalCore += (it.weight.toFloat() * 4)
                            proteinTotal = (it.weight.toFloat()) * 4
                        }
                    }
                }
                // Example: fat 10, carbohydrate 50, protein 20 gives totalCore = 90 + 200 + 80 =
                // 370. That makes protein 80/370 = "21.6" and fat 90/370 = "24.3". With no
                // macronutrient weight, each of these two defaults to "10".
                var percentPro = try {
                    if (totalCore == 0f) "10"
                    else String.format(Locale.ENGLISH, "%.1f", (proteinTotal / totalCore) * 100)
                } catch (e: Exception) {
                    "10"
                }
                var percentFat = try {
                    if (totalCore == 0f) "10"
                    else String.format(Locale.ENGLISH, "%.1f", (fatTotal / totalCore) * 100)
                } catch (e: Exception) {
                    "10"
                }
                // Carbohydrate is the remainder after the two rounded shares, so the three labels
                // add up to 100. In the example that is 54.1, and with the defaults it is 80.0.
                var percentGlu = try {
                    String.format(
                        Locale.ENGLISH,
                        "%.1f",
                        (100 - percentPro.toFloat() - percentFat.toFloat())
                    )
                } catch (e: Exception) {
                    "10"
                }

                // Slices are added in the order keys appear in item.data. Keys other than the
                // three macronutrients get no slice.
                item.data.forEach {
                    when (it.key) {
                        "碳水化合物" -> {
                            entries.add(PieEntry(percentGlu.toFloat(), it.key))
                        }
                        "蛋白质" -> {
                            entries.add(PieEntry(percentPro.toFloat(), it.key))
                        }
                        "脂肪" -> {
                            entries.add(PieEntry(percentFat.toFloat(), it.key))
                        }
                    }
                }

                holder.setText(2131362615, "${percentPro}%")
                holder.setText(2131362613, "${percentFat}%")
                holder.setText(2131362612, "${percentGlu}%")


                val pieDataSet = PieDataSet(entries, "")
                // The three colors are applied to the slices in entry order, so a slice's color
                // depends on where its key appears in item.data.
                pieDataSet.colors = listOf(0xff2CCED1.toInt(), 0xffFF9D4D.toInt(), 0xffF6BD16.toInt())
                val pieData = PieData(pieDataSet)
                pieDataSet.setValueFormatter(PercentFormatter(pc))
                pieData.apply {
                    this.setValueFormatter(PercentFormatter(pc))
                    // Color value 0 is fully transparent, which hides the slice values. The
                    // percentages appear only in the text labels set above.
                    this.setValueTextColor(0)
                }
                pc.apply {
                    this.data = pieData
                    this.holeRadius = 55f
                    // The chart scales each slice against the sum of all entries. Because the
                    // entries already add up to about 100, the slice proportions match the labels.
                    this.setUsePercentValues(true)
                    this.isHighlightPerTapEnabled = false
                    this.isRotationEnabled = false
                    this.description = Description().apply {
                        this.isEnabled = false
                    }
                    this.legend.isEnabled = false
                    this.setDrawEntryLabels(false)
                    this.invalidate()
                }
            }
            6 -> {
                val item = item as MultiTip
                val fdc: FolderTextView = holder.getView(2131363173)
                fdc.setText(item.tips ?: "")
                val tv: AppCompatTextView = holder.getView(2131363172)
                // Passes both views to ShowMoreTipRunnable and runs it on the view's queue 200 ms
                // after the text is set.
                tv.postDelayed(ShowMoreTipRunnable(fdc, tv), 200)
            }

            7 -> {
                val item = item as MultiExpert
                // The same drawable serves as placeholder and error image. DiskCacheStrategy.DATA
                // caches the downloaded source rather than the transformed result.
                Glide.with(context).load(item.avatar).placeholder(2131689618)
                    .error(2131689618)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.getView<ImageView>(R.id.iv_avatar))
                holder.setText(2131363092, item.name)
                val fdcIntroduce: FolderTextView = holder.getView(2131363076)
                // Both folding texts are prefixed with a localized label before the bean's text.
                // The runnable posted below receives both views together with the toggle view.
                fdcIntroduce.setText(
                    StringResolver.getStringSafe(
                        2131886605
                    ) + item.introduce
                )
                val fdcReviews: FolderTextView = holder.getView(2131363140)
                fdcReviews.setText(
                    StringResolver.getStringSafe(
                        2131886606
                    ) + item.reviews
                )
                val tv: AppCompatTextView = holder.getView(2131363091)
                tv.postDelayed(TextFoldRunnable(fdcIntroduce, fdcReviews, tv), 200)
            }

            8 -> {
                // setText returns the holder, which lets the four text fields be set in one chain
                // inside this scope on commentBean.
                with((item as MultiComment).commentBean) {
                    holder.setText(2131363092, this.userName).setText(
                        2131362984,
                        this.comment
                    ).setText(
                        2131363170,
                        AppUtils.formatTime(this.createTime)
                    ).setText(
                        2131363083, if (this.likeCount >= 1) this.likeCount.toString() else ""
                    )
                    Glide.with(context).load(this.avatar)
                        .transform(CenterCrop(), CircleCrop())
                        .placeholder(2131689514)
                        .error(2131689514)
                        .into(holder.getView<ImageView>(2131362352))
                    // Picks one of two icons for the liked and not-liked states. Both branches set
                    // it, so a recycled row never keeps the previous comment's icon.
                    if (this.likeState) {
                        holder.setImageResource(2131362386, 2131231078)
                    } else {
                        holder.setImageResource(2131362386, 2131231079)
                    }
                }

            }
            15 -> {
                holder.setText(2131362222, (item as MultiButton).title)
            }
            // The empty-state row needs no binding, so this branch only casts. A bean of type 14
            // that is not a MultiNoData still throws.
            14 -> {
                item as MultiNoData
            }
        }
    }
}
