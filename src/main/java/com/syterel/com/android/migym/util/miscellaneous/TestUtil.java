package com.syterel.com.android.migym.util.miscellaneous;

/**
 * Tells whether the app runs under instrumentation (Espresso) tests.
 */
public class TestUtil {

    /**
     * True when the Espresso test classes are loaded in the process.
     */
    public static boolean isRunningTest() {
        try {
            // Loading the class by name avoids any compile-time dependency on the test library.
            Class.forName("androidx.test.espresso.Espresso");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
