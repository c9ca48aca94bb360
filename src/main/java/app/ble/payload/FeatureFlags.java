package app.ble.payload;

/**
 * 包含用于控制设备上功能启用/禁用的所有标志
 */
public class FeatureFlags {
    /** 是否支持人体阻抗检测 */
    public boolean supportsImpedance;
    /** 是否支持心率检测 */
    public boolean supportsHeartRate;
    /** 是否支持单位切换 */
    public boolean supportsUnit;
    /** 是否支持体脂率 */
    public boolean supportsBodyFat;
    /** 是否支持体重检测 */
    public boolean supportsWeight;
}
