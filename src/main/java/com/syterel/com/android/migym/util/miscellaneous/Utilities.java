package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.migym.memberme.R;

import java.io.File;

/**
 * Helpers shared by the screens: fonts, drawables, intents (browser, dialer, mail, config loading),
 * text checks, the app version and the activity in front.
 */
public class Utilities {

    /**
     * The activity last brought to the front; screens compare it with themselves before acting on
     * a result that arrives later.
     */
    public static Activity currentActivity;

    /**
     * This is matched case-insensitively, anywhere in the package name.
     */
    private static final String MEMBER_ASSIST_PACKAGE = "memberassist";

    /**
     * The app's regular font.
     */
    public static Typeface getCustomFontsRobotoLight(Context context) {
        return ResourcesCompat.getFont(context, R.font.migym_font);
    }

    /**
     * The icon font (Font Awesome) used for the caret glyphs of the lists.
     */
    public static Typeface getCustomFontAwsome(Context context) {
        return ResourcesCompat.getFont(context, R.font.font_awesome);
    }

    /**
     * A drawable of its own, so a colour filter set on it does not change other screens.
     */
    public static Drawable getDrawable(Context context, int resId) {
        // Drawables from the same resource share state. Without mutate(), a colour filter would
        // tint every other use of the drawable.
        return ContextCompat.getDrawable(context, resId).mutate();
    }

    /**
     * The back arrow of the toolbars, in the title text colour.
     */
    public static Drawable getToolbarIcon(Context context) {
        Drawable icon = getDrawable(context, R.drawable.generic_arrow_back);
        // SRC_ATOP keeps the arrow's shape and transparency and replaces only its colour.
        icon.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    /**
     * Shows the text view as a link: in the links colour and underlined.
     */
    public static TextView formatTextViewAsMiGymClickableLink(TextView view, GymConfig gymConfig) {
        view.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
        // OR keeps the paint flags already set, such as anti-aliasing.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    /**
     * Hides the soft keyboard when it is shown for the window of the view.
     */
    public static void checkkeyBoardVisible(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view tells whether any view is using the input method.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the url in the phone's browser.
     */
    public static void openWebsiteInFullBrowser(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts an activity for the action on the uri, for example a navigation address.
     */
    public static void startIntent(Context context, String uri, String action) {
        context.startActivity(new Intent(action, Uri.parse(uri)));
    }

    /**
     * Opens the dialer with the number; the user places the call. A ",extension" suffix stays in
     * the number as a pause.
     */
    public static void callPhoneNumber(Context context, String phoneNumber) {
        // The number must not be null. Trimming drops outer spaces, and fromParts encodes the
        // number so characters such as "#" reach the dialer rather than ending the URI.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber.trim(), null)));
    }

    /**
     * Opens a mail app with a new mail. Throws ActivityNotFoundException when there is none.
     *
     * @param body        mail text
     * @param to          address of the receiver
     * @param subject     subject line
     * @param cc          copy address, left out when empty
     * @param requestCode request code of the activity result
     */
    public static void sendMail(Context context, String body, String to, String subject, String cc, int requestCode) {
        // A bare "mailto:" limits the choice to mail apps, and the receiver goes in EXTRA_EMAIL.
        // The context must be an activity, because it is cast to start for a result.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (!TextUtils.isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the brightness of the activity's window: 0 to 1, or -1 to follow the phone again.
     */
    public static void setScreenBrightnessTo(float brightness, Context context) {
        // The context must be an activity. Only this window changes, not the phone's brightness
        // setting.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        // Changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Opens the gym configuration loading screen in a new task and closes the calling activity.
     */
    public static void startLoadingConfigActivity(Context context) {
        Intent intent = new Intent(context, GymConfigLoadingActivity.class);
        // NEW_TASK lets a context that is not an activity start it as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * True for the staff build of the app (member assist), told by its package name.
     */
    public static boolean isMemberAssist(Context context) {
        // Any package name containing the word counts, for example one ending in ".memberassist".
        return context.getPackageName().toLowerCase().contains(MEMBER_ASSIST_PACKAGE);
    }

    /**
     * A phone number: digits with optional +, spaces, dashes, dots and brackets, 7 to 15 digits.
     */
    public static boolean isPhoneNumber(String text) {
        // For example, "+1 (555) 123-4567" passes: it uses only allowed characters and has 11
        // digits. A letter or an "x" for an extension fails.
        if (text == null || !text.trim().matches("\\+?[0-9 ()\\-.]+")) {
            return false;
        }
        // Only digits are counted, so separators don't count toward the 7 to 15.
        int digits = text.replaceAll("[^0-9]", "").length();
        return digits >= 7 && digits <= 15;
    }

    /**
     * An e-mail address. Same check as isEmailAddress.
     */
    public static boolean isValidEmail(String text) {
        return isEmailAddress(text);
    }

    public static boolean isEmailAddress(String text) {
        // The text is trimmed first, so spaces around typed input don't fail the check.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /**
     * An amount of money, for example "$10", "9.99" or "20 €": a number with optional thousands
     * separators and cents, and a currency sign before or after it.
     */
    public static boolean isMonetaryValue(String text) {
        // For example, "1,234.50", "1234" and "€ 5" match. "10.999" does not, because cents take
        // at most two digits.
        return text != null && text.trim().matches("\\p{Sc}?\\s?[0-9]{1,3}(,?[0-9]{3})*([.,][0-9]{1,2})?\\s?\\p{Sc}?");
    }

    /**
     * The directory of the app's databases, ending with a separator.
     */
    public static String getDataBasePath(Context context) {
        // A file name can be appended directly.
        return context.getApplicationInfo().dataDir + File.separator + "databases" + File.separator;
    }

    /**
     * The version code of the installed app; 0 if it can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            // The cast keeps the low 32 bits, which hold versionCode; any versionCodeMajor in the
            // high bits is dropped.
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // The error is recorded, not thrown, and callers get 0.
            FirebaseController.recordException(e);
            return 0;
        }
    }
}
