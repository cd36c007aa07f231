package com.syterel.com.android.migym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.GymBackendStub;

import com.amazonaws.mobile.AWSMobileClient;
import com.google.firebase.FirebaseApp;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in for a test and points the app at it, as the README's start command
 * does; {@link #waitFor} lets the app's background requests and main-thread callbacks run.
 * Foreground, FirebaseApp and AWSMobileClient keep the Application they were first made for, and
 * each test has a new one: they are made again for it.
 */
public class BackendTestSupport extends ExternalResource {

    public final GymBackendStub backend = new GymBackendStub();

    @Override
    protected void before() throws Throwable {
        System.setProperty("migym.api.base.url", backend.start());
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static fields makes the next get build the singletons for this test's
        // Application.
        for (Class<?> type : new Class<?>[]{Foreground.class, AWSMobileClient.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Foreground.get(app);
        // Firebase instances left from an earlier test are cleared before it is set up again.
        FirebaseApp.clearInstancesForTest();
        FirebaseController.initializeFirebase(app);
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("migym.api.base.url");
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // This is a wall clock deadline, because the looper clock below moves faster than real
        // time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the looper clock 100 ms, so delayed posts run. The sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
