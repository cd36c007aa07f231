package com.syterel.com.android.migym;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric and lets the app run its own flow to the home screen, printing each
 * screen it reaches (activity, title, visible texts) and saving a PNG of it in target/screens.
 * Where the app waits for the user (the first start's question member or not), it answers as a new
 * user: not a member, then back from the free trial pass to the home screen.
 * A screen's picture is taken once the images it loads have arrived.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final ScreenFlow flow = new ScreenFlow();

    @Test
    public void start() throws Exception {
        // The first screen comes from the manifest's launcher entry, so a change of launcher needs
        // no change here.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = packageManager.getActivityInfo(launch.getComponent(), 0);
        Activity screen = show(flow.start(Class.forName(launcher.name).asSubclass(Activity.class), launch));
        // Only the home screen ends the loop. Any other screen is recorded, and the loop waits up
        // to 20 s for the app to open the next.
        while (!(screen instanceof HomeActivity)) {
            if (screen instanceof MemberShipSignInActivity) {
                // The member question is the newest dialog. Its negative button is Not a Member.
                AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("  (asked \"" + Shadows.shadowOf(question).getMessage() + "\": tapping Not a Member)");
                question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (screen instanceof TryUsActivity) {
                System.out.println("  (pressing back)");
                // Back from the trial pass screen leads home, as that screen asks for.
                screen.onBackPressed();
            }
            screen = show(flow.next());
        }
    }

    private Activity show(Activity activity) throws Exception {
        Class<? extends Activity> type = activity.getClass();
        View root = activity.getWindow().getDecorView();
        // The wait for loading images comes first, so the picture shows them.
        BackendTestSupport.waitFor(() -> !loadingImages(root));
        // An exact 480 x 800 measure and layout give every screen the same size as the bitmap
        // below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(type.getSimpleName() + " | title: " + activity.getTitle() + " | texts: " + texts);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity class, so a screen reached twice keeps only its
        // last picture.
        File file = new File("target/screens/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /** True while an image of a view in the tree is still being loaded by Glide. */
    private static boolean loadingImages(View view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        boolean loading = request instanceof Request && ((Request) request).isRunning();
        // The walk stops at the first view still loading.
        for (int i = 0; !loading && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loading = loadingImages(((ViewGroup) view).getChildAt(i));
        }
        return loading;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Both gone and invisible views are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
