package com.syterel.com.android.migym;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.GymBackendStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in for a test and points the app at it, as the README's start command
 * does; {@link #waitFor} lets the app's background requests and main-thread callbacks run.
 */
public class BackendTestSupport extends ExternalResource {

    public final GymBackendStub backend = new GymBackendStub();

    @Override
    protected void before() throws Throwable {
        System.setProperty("migym.api.base.url", backend.start());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty("migym.api.base.url");
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
