package app.ble.payload;

/**
 * 包含用于控制设备上功能启用/禁用的所有标志
 */
public class FeatureFlags {
    /** 是否支持英石单位 */
    public boolean supportStUnit;
    /** 是否支持重置 */
    public boolean supportReset;
    /** 是否支持秤端控制 */
    public boolean supportScaleControl;
    /** 是否支持隐藏体重 */
    public boolean supportHideWeight;
    /** 是否支持关闭心率 */
    public boolean supportCloseHeartRate;
}
