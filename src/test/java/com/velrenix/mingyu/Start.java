/*
 * The example host: under Robolectric it starts an Activity, makes BillingPlugin with it, and for
 * each line "<command> <json arguments>" of the file named by -Dcommands calls that @Command with
 * an Invoke, waits for it to settle and prints "<command> resolve <json>" or "<command> reject
 * <message>". Not part of the test run (see README).
 */
package com.velrenix.mingyu;

import android.app.Activity;

import app.tauri.annotation.Command;
import app.tauri.plugin.Invoke;

import com.velrenix.mingyu.billing.BillingPlugin;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingPlugin plugin = new BillingPlugin(activity);
        for (String line : Files.readAllLines(Path.of(System.getProperty("commands")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] parts = line.trim().split("\\s+", 2);
            Method command = BillingPlugin.class.getMethod(parts[0], Invoke.class);
            if (!command.isAnnotationPresent(Command.class)) {
                throw new NoSuchMethodException(parts[0] + " is no @Command");
            }
            BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
            command.invoke(plugin, new Invoke(parts.length > 1 ? parts[1] : "{}",
                    (kind, text) -> outcome.add(kind + " " + text)));
            System.out.println(parts[0] + " " + outcome.poll(30, TimeUnit.SECONDS));
        }
    }
}
