package app.dove.mqtt;

/**
 * Process-wide mutable state; lastMessage starts empty, the rest null or 0.0.
 */
public class PacketConfig {
    static public String clientId;

    static public String userName;

    static public String lastTopic;

    static public String lastMessage = "";

    static public double latitude;

    static public double longitude;

    static public double altitude;
}
