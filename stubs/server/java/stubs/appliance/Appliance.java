// Stand-in for the cooking appliance on MQTT, which is not rebuilt here. It connects to the broker as
// the machine with its serial number, listens on the topic the app sends to ("examplebrand/+/D/<sn>"),
// and answers on the topic the app listens to ("examplebrand/D/U/<sn>") with frames in the app's own
// format (app.dove.mqtt.Packet: mode 0x10, function code in the sub-type). Its state is small:
// standby, booked, running, paused, done or waiting for ingredients, plus the booking and the recipe.
// The app's requests change it: want status (31), reset (2), ingredient added (3), standby (4),
// booking (17), cancel booking (20), dialog answers (21), leave weighing (27), and the error answer
// (mode 6: "00" clears the fault). What the appliance's own panel would do (start, pause, ask for
// ingredients, finish, a fault, a high speed to confirm) are the public methods. Its work status and
// operator reach the appliance cloud (the backend stand-in, in the same JVM) as the setting STATE_SETTING + sn.
package stubs.appliance;

import app.dove.mqtt.Packet;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

public final class Appliance implements MqttCallback, AutoCloseable {
    /** Work status codes (function 4), as the app's DoveDispatcher and DeviceManager read them. */
    public static final int STANDBY = 1, BOOKED = 2, RUNNING = 3, DONE = 4, PAUSED = 5, ADD_INGREDIENTS = 6;

    /** The mode of an error frame (the app dispatches it as 262). */
    static final int ERROR = 6;

    /** Function codes. */
    static final int COOKING_CONTROL = 2, COOK_STEP = 3, WORK_STATUS = 4, CLOUD_RECIPE = 8, COOK_TIME = 9, BOOKING = 17, CANCEL_BOOKING = 20,
            PAGE = 21, WEIGH = 27, WANT_STATUS = 31, FULL_STATUS = 160;

    /** The setting (a system property, + sn) that holds the appliance's state for the cloud: "<work status> <operator>". */
    public static final String STATE_SETTING = "stubs.appliance.state.";

    /** The serial number the start command gives the appliance: the backend stand-in's first K28. */
    public static final String SN = "SNK28000001";

    public final String sn;
    private final MqttAsyncClient client;
    private final String toApp;

    private int runStatus = STANDBY;
    private int statusSeq;
    private int dialogStatus;
    private int runType;
    private int recipeType;
    private String recipeNumber = "";
    private long cookTime;
    private JSONObject booking;
    private String errorCode = "00";
    /** The user whose app booked (the sender the broker names), or "" for a run started at the panel (the owner's). */
    private String operator = "";

    private Appliance(String brokerUrl, String sn) throws MqttException {
        this.sn = sn;
        this.toApp = "examplebrand/D/U/" + sn;
        this.client = new MqttAsyncClient(brokerUrl, sn, new MemoryPersistence());
    }

    /** Connects to the broker as the appliance with this serial number and waits until it listens. */
    public static Appliance start(String brokerUrl, String sn) throws MqttException {
        Appliance appliance = new Appliance(brokerUrl, sn);
        appliance.client.setCallback(appliance);
        MqttConnectionOptions options = new MqttConnectionOptions();
        options.setUserName(sn);
        options.setCleanStart(true);
        appliance.client.connect(options).waitForCompletion(10_000);
        appliance.client.subscribe("examplebrand/+/D/" + sn, 2).waitForCompletion(10_000);
        return appliance;
    }

    public synchronized int runStatus() {
        return runStatus;
    }

    // ---- the appliance's own panel ----

    /** Starts cooking a recipe (recipeType as in the app's cloud recipes) for cookTime seconds. */
    public synchronized void startCooking(String recipeNumber, int recipeType, long cookTime) {
        this.recipeNumber = recipeNumber;
        this.recipeType = recipeType;
        this.runType = recipeType;
        this.cookTime = cookTime;
        booking = null;
        operator = "";
        // the run's recipe and time, in the frames DoveDispatcher reads them from (8 a recipe, 9 the time)
        JSONObject recipe = new JSONObject();
        recipe.put("CookbookId", recipeNumber);
        recipe.put("CookbookType", String.valueOf(recipeType));
        recipe.put("language", "zh-CN");
        sendJson(CLOUD_RECIPE, recipe);
        send(COOK_TIME, (int) cookTime);
        control(0, RUNNING);
    }

    public synchronized void pause() {
        if (runStatus == RUNNING) control(1, PAUSED);
    }

    public synchronized void resume() {
        if (runStatus == PAUSED) control(0, RUNNING);
    }

    /** Stops at a step that needs an ingredient added, until the app (or the panel) confirms it. */
    public synchronized void askForIngredients() {
        if (runStatus == RUNNING) setStatus(ADD_INGREDIENTS);
    }

    /** The cook is over; the cook-complete dialog waits for an answer. */
    public synchronized void finish() {
        if (runStatus != RUNNING && runStatus != PAUSED && runStatus != ADD_INGREDIENTS) return;
        dialogStatus = 3;
        setStatus(DONE);
    }

    /** A fault with its code (e.g. "E01"), reported until the app answers it. */
    public synchronized void fault(String code) {
        errorCode = code;
        sendError(code);
    }

    /** The recipe's next step runs above the fourth gear: the app's operator is asked to confirm (page 201, type 5). */
    public synchronized void askForHighSpeed() {
        dialogStatus = 5;
        JSONObject page = new JSONObject();
        page.put("faceId", "201");
        page.put("type", "5");
        page.put("op", "0");
        sendJson(PAGE, page);
    }

    public synchronized String errorCode() {
        return errorCode;
    }

    public synchronized int dialogStatus() {
        return dialogStatus;
    }

    // ---- the app's requests ----

    @Override
    public synchronized void messageArrived(String topic, MqttMessage message) {
        Packet packet = new Packet();
        if (packet.decode(message.getPayload()) != 0) return;
        if (packet.mode == ERROR) {
            if ("00".equals(packet.stringValue) && !"00".equals(errorCode)) fault("00");
            return;
        }
        if (packet.mode != 0x10) return;
        int func = packet.subType & 0xff;
        switch (func) {
            case WANT_STATUS:
                sendStatus();
                break;
            case COOKING_CONTROL: // 2 = reset (stop the run)
                if (number(packet) == 2 && runStatus != STANDBY) {
                    clearRun();
                    control(2, STANDBY);
                }
                break;
            case COOK_STEP: // 2 = the ingredient was added
                if (number(packet) == 2 && runStatus == ADD_INGREDIENTS) {
                    send(COOK_STEP, 2);
                    setStatus(RUNNING);
                }
                break;
            case WORK_STATUS: // 1 = back to standby, taken once a cook is done
                if (number(packet) == STANDBY && runStatus == DONE) {
                    clearRun();
                    setStatus(STANDBY);
                }
                break;
            case BOOKING:
                if (runStatus == STANDBY || runStatus == BOOKED) {
                    booking = packet.jsonValue;
                    operator = sender(message);
                    sendJson(BOOKING, booking);
                    setStatus(BOOKED);
                }
                break;
            case CANCEL_BOOKING:
                if (runStatus == BOOKED) {
                    booking = null;
                    send(CANCEL_BOOKING, 1);
                    setStatus(STANDBY);
                }
                break;
            case PAGE:
                answerDialog(packet.jsonValue);
                break;
            case WEIGH:
                send(WEIGH, 0);
                break;
            default:
                break;
        }
    }

    /** A dialog answer ({faceId 201, type, op}): it closes the dialog on every screen; type 3 (cook complete) ends the cook. */
    private void answerDialog(JSONObject page) {
        if (page == null || !"201".equals(page.getString("faceId"))) return;
        dialogStatus = 0;
        sendJson(PAGE, page);
        if ("3".equals(page.getString("type")) && runStatus == DONE) {
            clearRun();
            setStatus(STANDBY);
        }
    }

    private void clearRun() {
        recipeNumber = "";
        recipeType = 0;
        runType = 0;
        cookTime = 0;
        dialogStatus = 0;
    }

    private void control(int what, int status) {
        send(COOKING_CONTROL, what);
        setStatus(status);
    }

    private void setStatus(int status) {
        runStatus = status;
        System.setProperty(STATE_SETTING + sn, status + " " + operator);
        send(WORK_STATUS, status);
    }

    private static String sender(MqttMessage message) {
        for (UserProperty p : message.getProperties().getUserProperties()) if (MqttBroker.SENDER.equals(p.getKey())) return p.getValue();
        return "";
    }

    private void sendStatus() {
        JSONObject status = new JSONObject();
        status.put("statusSeq", statusSeq);
        status.put("runStatus", runStatus);
        status.put("runType", runType);
        status.put("recipeNumber", recipeNumber);
        status.put("recipeType", recipeType);
        status.put("cookTime", cookTime);
        status.put("dialogStatus", dialogStatus);
        status.put("errorCode", errorCode);
        sendJson(FULL_STATUS, status);
    }

    private static double number(Packet packet) {
        return packet.dataType == 5 ? packet.doubleValue : packet.byteValue;
    }

    // ---- frames, in the app's format ----

    /** A number, as the app's uploadNumberValue sends it: data type 5, the text of a double. */
    private void send(int func, int value) {
        Packet packet = frame(func);
        packet.dataType = 5;
        packet.stringValue = String.valueOf((double) value);
        packet.declaredLength = packet.stringValue.getBytes(StandardCharsets.UTF_8).length;
        publish(packet);
    }

    /** A JSON object, data type 22, as the app's uploadJsonValue sends it. */
    private void sendJson(int func, JSONObject json) {
        Packet packet = frame(func);
        packet.dataType = 22;
        packet.stringValue = JSON.toJSONString(json);
        packet.declaredLength = packet.stringValue.getBytes(StandardCharsets.UTF_8).length;
        publish(packet);
    }

    /** An error code, data type 4 (a string), in an error-mode frame. */
    private void sendError(String code) {
        Packet packet = frame(ERROR);
        packet.mode = ERROR;
        packet.dataType = 4;
        packet.stringValue = code;
        packet.declaredLength = code.getBytes(StandardCharsets.UTF_8).length;
        publish(packet);
    }

    private Packet frame(int func) {
        if (func != WANT_STATUS && func != FULL_STATUS) statusSeq++;
        Packet packet = new Packet();
        packet.deviceType = 1;
        packet.mode = 0x10;
        packet.subType = (byte) func;
        return packet;
    }

    private void publish(Packet packet) {
        try {
            MqttMessage message = new MqttMessage(packet.encode());
            message.setQos(2);
            client.publish(toApp, message);
        } catch (Exception e) {
            System.out.println("[appliance] publish failed: " + e);
        }
    }

    @Override
    public void close() throws MqttException {
        System.clearProperty(STATE_SETTING + sn);
        if (client.isConnected()) client.disconnect().waitForCompletion(5_000);
        client.close();
    }

    @Override
    public void disconnected(MqttDisconnectResponse response) {
    }

    @Override
    public void mqttErrorOccurred(MqttException exception) {
    }

    @Override
    public void deliveryComplete(IMqttToken token) {
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }

    @Override
    public void authPacketArrived(int reasonCode, MqttProperties properties) {
    }
}
