package com.dorverio.tt.devrun;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stubs.appliance.Appliance;
import stubs.appliance.MqttBroker;
import stubs.scale.SimulatedScale;

/** The host's part of a start, as Android would do it: the manifest's Application, then its launcher activity. Run by RunApp, not by surefire. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // the appliance, on the broker that RunApp started (stubs/server/java/stubs/appliance)
        Appliance appliance = Appliance.start(MqttBroker.shared(), Appliance.SN);
        System.out.println("[app] appliance " + appliance.sn + " on MQTT");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] application = " + app.getClass().getName());
        // the Bluetooth body-fat scale beside the phone (stubs/server/java/stubs/scale)
        SimulatedScale.place(app, 70.0, 500, 480);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("[app] the manifest names no launcher activity yet");
            return;
        }
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity top = Robolectric.buildActivity(type, main.setClassName(app, name)).setup().get();
        settle();
        // as the system would, start what the shown activity asks for
        for (Intent next; (next = Shadows.shadowOf(top).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            System.out.println("[app] " + top.getClass().getSimpleName() + " starts " + next.getComponent().getClassName());
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
        }
        System.out.println("[app] activity = " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "");
    }

    /** Lets the shown activity run for a while, as on a device: its delayed work and the replies it waits for. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The visible views, with their id names and texts (an image's word: its content description). */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println("[app] " + indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
