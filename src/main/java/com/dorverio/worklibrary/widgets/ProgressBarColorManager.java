/*
 * Picks segment colors for health-metric progress bars and turns a segment color into an icon or
 * background image resource. getColors maps a metric label to an array of hex color strings. Each
 * string in those arrays is one of the four keys that getImageResource1 and getImageResource2
 * match. The arrays are static and returned by reference, so all callers asking for a label share
 * one array instance, and a change to an element shows in every later lookup.
 */
package com.dorverio.worklibrary.widgets;

import com.dorverio.worklibrary.R;

public class ProgressBarColorManager {

    /**
     * 各健康指标进度条分段的颜色数组
     * 通过直接指定十六进制颜色值，确保在不同设备上的显示一致性
     */
    private static String[] weightColors = {"#ED2C19", "#FFAB67", "#1FCCA8", "#FFAB67", "#ED2C19"};
    /**
     * Arrays differ in length (five entries here, three or four elsewhere), so the number of bar
     * segments depends on which metric label was looked up.
     */
    private static String[] heartRateColors = {"#ED2C19", "#FFAB67", "#1FCCA8", "#FFAB67", "#ED2C19"};
    private static String[] heartIndexColors = {"#FFAB67", "#1FCCA8", "#FFAB67"};
    private static String[] bmiColors = {"#FFAB67", "#1FCCA8", "#FFAB67"};
    private static String[] bodyFatRateColors = {"#FFAB67", "#1FCCA8", "#FFAB67", "#ED2C19"};
    private static String[] visceralFatLevelColors = {"#1FCCA8", "#FFAB67", "#ED2C19"};
    /**
     * Muscle mass, body water and protein end in blue rather than orange or red, so their last
     * segment differs from the other three-entry arrays.
     */
    private static String[] muscleMassColors = {"#FFAB67", "#1FCCA8", "#50B1FC"};
    private static String[] fatMassColors = {"#FFAB67", "#1FCCA8", "#FFAB67", "#ED2C19"};
    private static String[] bodyWaterColors = {"#FFAB67", "#1FCCA8", "#50B1FC"};
    private static String[] subcutaneousFatColors = {"#FFAB67", "#1FCCA8", "#FFAB67"};
    private static String[] boneMuscleRateColors = {"#FFAB67", "#1FCCA8", "#FFAB67"};
    private static String[] proteinColors = {"#FFAB67", "#1FCCA8", "#50B1FC"};
    private static String[] boneMassColors = {"#FFAB67", "#1FCCA8", "#FFAB67"};

    /**
     * 根据项目名称获取相应的颜色数组
     *
     * 找不到匹配的项目名称时返回 null；项目名称为 null 时会抛出空指针异常
     *
     * @param itemName 项目名称，用于确定需要获取颜色数组的项目
     * @return 对应项目名称的颜色数组，没有匹配时为 null
     */
    public static String[] getColors(String itemName) {
        // 根据项目名称选择对应的颜色数组
        switch (itemName) {
            // Labels are matched by exact string equality, so "bmi" or a label with extra spaces
            // falls through to the default null result.
            case "体重":
                return weightColors;
            case "心率":
                return heartRateColors;
            case "心脏指数":
                return heartIndexColors;
            case "BMI":
                return bmiColors;
            case "体脂率":
                return bodyFatRateColors;
            case "内脏脂肪等级":
                return visceralFatLevelColors;
            case "肌肉量":
                return muscleMassColors;
            case "脂肪量":
                return fatMassColors;
            case "体水分":
                return bodyWaterColors;
            case "皮下脂肪率":
                return subcutaneousFatColors;
            case "骨骼肌率":
                return boneMuscleRateColors;
            case "蛋白质":
                return proteinColors;
            case "骨量":
                return boneMassColors;
            default:
                // 项目名称没有匹配时返回null
                return null;
        }
    }


    /**
     * Matching is exact and case-sensitive: "#ffab67" is not "#FFAB67" and returns the blue icon.
     * A null color throws NullPointerException, since a String switch calls hashCode on its
     * argument.
     */
    public static int getImageResource1(String thresholdColor) {
        switch (thresholdColor) {
            case "#FFAB67":
                return R.drawable.ic_item_health_orange_info;
            case "#1FCCA8":
                return R.drawable.ic_item_health_green_info;
            case "#ED2C19":
                return R.drawable.ic_item_health_red_info;
            case "#50B1FC":
                return R.drawable.ic_item_health_blue_info;
            default:
                // 如果thresholdColor不匹配时使用的默认资源
                return R.drawable.ic_item_health_blue_info;
        }
    }
    /**
     * Keys and the blue fallback mirror getImageResource1. A new color added to the arrays needs a
     * case in both switches, or it shows as blue in each.
     */
    public static int getImageResource2(String thresholdColor) {
        switch (thresholdColor) {
            case "#FFAB67":
                return R.mipmap.ic_progress_orange_back;
            case "#1FCCA8":
                return R.mipmap.ic_progress_green_back;
            case "#ED2C19":
                return R.mipmap.ic_progress_red_back;
            case "#50B1FC":
                return R.mipmap.ic_progress_blue_back;
            default:
                // 如果thresholdColor不匹配时使用的默认资源
                return R.mipmap.ic_progress_blue_back;
        }
    }
}
