package com.dorverio.tt.devrun;

import java.net.URI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standin.backend.BackendStandIn;
import stubs.appliance.MqttBroker;

/** The start command (see README): starts the backend stand-in, then runs AppLauncher in a Robolectric sandbox and exits with its outcome. */
public final class RunApp {
    public static void main(String[] args) throws Exception {
        // the appliance cloud's MQTT broker, whose port the backend's broker settings name
        String mqtt = MqttBroker.shared();
        System.setProperty(BackendStandIn.MQTT_PORT_SETTING, String.valueOf(URI.create(mqtt).getPort()));
        System.out.println("[app] MQTT broker at " + mqtt);
        // the app's backend: the stand-in in stubs/server, unless the setting tt.baseUrl names one
        if (System.getProperty("tt.baseUrl") == null) {
            BackendStandIn backend = BackendStandIn.start();
            System.setProperty("tt.baseUrl", backend.baseUrl());
            System.out.println("[app] backend stand-in at " + backend.baseUrl());
        }
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.out.println("[app] finished ok=" + result.wasSuccessful());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
