// Stand-in for the appliance cloud's MQTT broker: a real MQTT v5 broker (HiveMQ Community Edition,
// embedded, from Maven Central) that the tests and the start command run in this process, on a free
// port of 127.0.0.1, in memory, with anonymous usage statistics off. As the appliance cloud knows who
// sent what, it stamps each message with its sender's client id (the user property "sender").
package stubs.appliance;

import com.hivemq.embedded.EmbeddedExtension;
import com.hivemq.embedded.EmbeddedHiveMQ;
import com.hivemq.extension.sdk.api.ExtensionMain;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopOutput;
import com.hivemq.extension.sdk.api.services.Services;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class MqttBroker implements AutoCloseable {
    /** The user property that names a message's sender: its client id (the app's is its user's id). */
    public static final String SENDER = "sender";

    public final String host = "127.0.0.1";
    public final int port;
    private final EmbeddedHiveMQ hiveMQ;
    private final Path home;

    private MqttBroker(int port, Path home, EmbeddedHiveMQ hiveMQ) {
        this.port = port;
        this.home = home;
        this.hiveMQ = hiveMQ;
    }

    /**
     * The broker of this JVM, started on first use; returns its URL (also kept in the system property
     * {@code stubs.mqtt.url}). Called inside Robolectric's sandbox, it starts the broker in the loader
     * that the sandbox was made from, because HiveMQ can't run in the sandbox's loader.
     */
    public static synchronized String shared() throws Exception {
        String url = System.getProperty("stubs.mqtt.url");
        if (url != null) return url;
        ClassLoader outer = MqttBroker.class.getClassLoader().getParent();
        Class<?> outerCopy = null;
        try {
            outerCopy = outer == null ? null : Class.forName(MqttBroker.class.getName(), true, outer);
        } catch (ClassNotFoundException e) {
            // this copy is the outermost one
        }
        if (outerCopy != null && outerCopy != MqttBroker.class) {
            return (String) outerCopy.getMethod("shared").invoke(null);
        }
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(MqttBroker.class.getClassLoader());
        try {
            MqttBroker broker = start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    broker.close();
                } catch (Exception ignored) {
                    // the JVM is going away
                }
            }));
            System.setProperty("stubs.mqtt.url", broker.url());
            return broker.url();
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Starts a broker on a free local port and waits until it listens. */
    public static MqttBroker start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path home = Files.createTempDirectory("mqtt-broker");
        Path conf = Files.createDirectories(home.resolve("conf"));
        Files.write(conf.resolve("config.xml"), ("<?xml version=\"1.0\"?>\n<hivemq>\n"
                + "  <listeners><tcp-listener><port>" + port + "</port><bind-address>127.0.0.1</bind-address></tcp-listener></listeners>\n"
                + "  <persistence><mode>in-memory</mode></persistence>\n"
                + "  <anonymous-usage-statistics><enabled>false</enabled></anonymous-usage-statistics>\n"
                + "</hivemq>\n").getBytes(StandardCharsets.UTF_8));
        EmbeddedHiveMQ hiveMQ = EmbeddedHiveMQ.builder()
                .withConfigurationFolder(conf)
                .withDataFolder(Files.createDirectories(home.resolve("data")))
                .withExtensionsFolder(Files.createDirectories(home.resolve("extensions")))
                .withEmbeddedExtension(EmbeddedExtension.builder().withId(SENDER).withName(SENDER).withVersion("1")
                        .withAuthor("stand-in").withPriority(0).withStartPriority(0).withExtensionMain(new SenderStamp()).build())
                .build();
        hiveMQ.start().join();
        return new MqttBroker(port, home, hiveMQ);
    }

    public String url() {
        return "tcp://" + host + ":" + port;
    }

    @Override
    public void close() throws Exception {
        hiveMQ.stop().join();
        hiveMQ.close();
        deleteTree(home);
    }

    /** Adds the sender's client id to each message a client publishes. */
    private static final class SenderStamp implements ExtensionMain {
        @Override
        public void extensionStart(ExtensionStartInput input, ExtensionStartOutput output) {
            Services.initializerRegistry().setClientInitializer((init, client) -> client.addPublishInboundInterceptor((in, out) ->
                    out.getPublishPacket().getUserProperties().addUserProperty(SENDER, in.getClientInformation().getClientId())));
        }

        @Override
        public void extensionStop(ExtensionStopInput input, ExtensionStopOutput output) {
        }
    }

    private static void deleteTree(Path path) throws IOException {
        if (Files.isDirectory(path)) {
            try (var children = Files.list(path)) {
                for (Path child : (Iterable<Path>) children::iterator) deleteTree(child);
            }
        }
        Files.deleteIfExists(path);
    }
}
