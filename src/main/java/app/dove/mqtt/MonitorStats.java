package app.dove.mqtt;

/**
 * The figures of the last monitor report (usage fractions and their texts); memoryTotalText starts
 * empty, the rest null or 0.0.
 */
public class MonitorStats {
    static public String cpuText;

    static public String storageText;

    static public String memoryText;

    static public String memoryTotalText = "";

    static public double memoryUsage;

    static public double cpuUsage;

    static public double storageFree;
}
