package com.dorverio.worklibrary.bean;

/**
 * 体脂分析实体类
 */
public class HealthInfoBean {

    /**
     * Times are plain strings, so any ordering depends on how the writer formats them.
     */
    public String createTime;              // 创建时间
    public String sex;                     // 性别
    public String age;                     // 年龄
    public String height;                  // 身高
    public String target;
    public String measurementTime;         // 测量时间

    /**
     * Measurements are kept as text with no unit or format check, so readers must parse them and
     * handle null, which every field holds until set.
     */
    public String weight;                  // 体重
    public String bmi;                     // BMI指数
    public String bodyFatRatio;            // 体脂率
    public String subcutaneousFatRate;     // 皮下脂肪率
    public String visceralFatGrade;        // 内脏脂肪等级
    public String bodyMoisture;            // 体水分
    public String muscleMass;              // 肌肉量
    public String basalMetabolicRate;      // 基础代谢率
    public String waistline;               // 腰围
    public String skeletalMuscleRate;      // 骨骼肌率
    public String boneMass;                // 骨量
    public String protein;                 // 蛋白质

    public String bodyAge;                 // 身体年龄
    public String measurementScore;        // 测量分数
    public String fatMass;                 // 脂肪量
    public String fatFreeWeight;           // 去脂体重
    public String cardiacIndex;            // 心脏指数
    public String heartRate;               // 心率

}
