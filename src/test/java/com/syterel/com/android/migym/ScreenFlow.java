package com.syterel.com.android.migym;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.widget.GridLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Runs the app's screens one after the other as the system does: each screen the app starts is
 * built from the intent the app made, and a screen that finished itself is destroyed first, so
 * its receivers and observers do not run into later screens.
 */
public class ScreenFlow {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> screen;

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // A finished screen is destroyed before the next one is built. A screen that has not
        // finished stays alive, as under the system.
        if (screen != null && screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
        // setup takes the new screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller;
        return controller.get();
    }

    /** The intent of the next screen the app starts, once it has started one. */
    public Intent nextIntent() {
        // Peek leaves the intent in place. The get below takes it, so each started screen is run
        // once.
        BackendTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the next screen the app opens, checks which it is and starts it. */
    public <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        // A screen other than the expected one fails the test here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Starts the screen the intent names. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the next screen the app opens and starts it, whichever it is. */
    public Activity next() throws ClassNotFoundException {
        return start(nextIntent());
    }

    /**
     * A start of a member who picked the gym and answered the first start's question before: the
     * splash loads the gym and opens its home.
     */
    public HomeActivity home(String gymId) {
        // These settings are stored before the splash starts, so it skips the gym choice and the
        // first start's question.
        Preferences.setSelectedGymIDInPreference(app, gymId);
        Preferences.setIsFirstTime(false, app);
        start(SplashScreenActivity.class, null);
        return next(HomeActivity.class);
    }

    /** Leaves the app as the system does: its screen stopped, its process no longer in the foreground. */
    public void toBackground() {
        // The screen is only stopped, not destroyed, so it can be shown again.
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(screen.get());
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // A cached process counts as not in the foreground to code that reads the running
        // processes.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /** Taps the home tile of that title and opens the screen it starts. */
    public <T extends Activity> T openTile(HomeActivity home, String title, Class<T> expected) {
        GridLayout tiles = home.findViewById(R.id.home_tiles_layout);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every tile must be a TextView, or the cast fails.
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(title)) {
                tiles.getChildAt(i).performClick();
                return next(expected);
            }
        }
        throw new AssertionError("no tile " + title);
    }
}
