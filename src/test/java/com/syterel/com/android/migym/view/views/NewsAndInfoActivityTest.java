/*
 * Robolectric tests of NewsAndInfoActivity for gyms 203 and 201. They cover opening the News tile,
 * walking categories and pages, and going back with the action bar arrow or onBackPressed. They
 * also cover listing stored entries after the backend is stopped, a tile bound to page ids, and
 * news pushes handled by PushListenerService in the background and in the foreground. rows reads
 * the titles of the attached list rows, and loaded and pageShown poll through waitFor because
 * content arrives asynchronously. tap clicks a row by its title and idles the main looper so the
 * next list or page is in place before any assertion.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.BackendTestSupport;
import com.syterel.com.android.migym.ScreenFlow;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.helper.ForegroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.helper.PushListenerService;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * News and info as its home tile opens it: the gym's top-level categories, a category's sub
 * categories and the pages running today, a page's content in place of the list, and back (or the
 * page's back arrow) going up one step at a time; the stored entries stay shown when the backend
 * can't be reached. A tile with page ids lists just those articles, and a news push opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndInfoActivityTest {

    @Rule
    public final BackendTestSupport support = new BackendTestSupport();

    private final ScreenFlow flow = new ScreenFlow();

    /**
     * Reads only the rows currently attached to the RecyclerView, in on-screen order.
     */
    private static List<String> rows(NewsAndInfoActivity news) {
        RecyclerView list = news.findViewById(R.id.news_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.row_cell_text_multilevel)).getText().toString());
        }
        return titles;
    }

    private static void loaded(NewsAndInfoActivity news, String... titles) {
        // Waits until the titles match the given ones exactly and in the same order.
        BackendTestSupport.waitFor(() -> rows(news).equals(Arrays.asList(titles)));
    }

    private static void pageShown(NewsAndInfoActivity news, String title) {
        BackendTestSupport.waitFor(() -> ((TextView) news.findViewById(R.id.news_page_title)).getText().toString().equals(title));
    }

    /** A news push for Downtown's page 41, as Firebase hands it to the messaging service. */
    private static Intent newsPush(String id) {
        // Each call draws a random message id, so every push carries its own. The id argument
        // becomes the notification id, and the page, chain and target gym list (Downtown, 201)
        // carry what the service needs to open page 41.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", UUID.randomUUID().toString())
                .putExtra("notificationId", id).putExtra("default", "Pool closed for maintenance").putExtra("page", "41")
                .putExtra("chainId", "Riverside_Fitness").putExtra("targetGyms", "[{\"gymId\":\"201\",\"gymName\":\"Downtown\"}]");
    }

    private static void tap(NewsAndInfoActivity news, String title) {
        RecyclerView list = news.findViewById(R.id.news_list);
        // Finds the row by its title among the current children. For a missing title, indexOf
        // gives -1 and getChildAt(-1) returns null, so the click throws NullPointerException.
        list.getChildAt(rows(news).indexOf(title)).findViewById(R.id.row_cell_text_multilevel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNewsTileListsTheCategoriesAndACategoryItsPagesWhoseContentOpensInPlace() {
        NewsAndInfoActivity news = flow.openTile(flow.home("203"), "News", NewsAndInfoActivity.class);
        loaded(news, "Club News");

        tap(news, "Club News");
        // A category tap replaces the list with that category's pages; gym 203's Club News holds
        // one.
        assertEquals(Collections.singletonList("Holiday hours"), rows(news));
        tap(news, "Holiday hours");
        // The page opens inside the same activity: its layout becomes visible and the list is
        // hidden.
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_page_layout).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.news_list).getVisibility());
        assertEquals("Holiday hours", ((TextView) news.findViewById(R.id.news_page_title)).getText().toString());
        assertEquals("We open at 8am on public holidays.",
                ((TextView) news.findViewById(R.id.news_page_content)).getText().toString().trim());

        // The action bar's drawer image acts as the page's back arrow and returns to the
        // category's page list. onBackPressed then goes up one more level to the top categories.
        news.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_drawer_image).performClick();
        loaded(news, "Holiday hours");
        news.onBackPressed();
        loaded(news, "Club News");
    }

    @Test
    public void subCategoriesNestOnlyPagesRunningTodayAreListedAndStoredEntriesShowOffline() {
        HomeActivity home = flow.home("201");
        NewsAndInfoActivity news = flow.openTile(home, "News", NewsAndInfoActivity.class);
        Intent open = news.getIntent();
        loaded(news, "Club News");

        tap(news, "Club News");
        // The sub category is listed ahead of the pages, and only the two pages running today
        // appear.
        assertEquals(Arrays.asList("Member Stories", "Pool closed for maintenance", "New cycle studio"), rows(news));
        tap(news, "Member Stories");
        // Member Stories has no entries, so the empty text is shown.
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_empty_text).getVisibility());
        news.onBackPressed();
        loaded(news, "Member Stories", "Pool closed for maintenance", "New cycle studio");

        // With the backend stopped, the screen is started again with the same intent the tile
        // used.
        support.backend.stop();
        NewsAndInfoActivity offline = flow.start(NewsAndInfoActivity.class, open);
        // Waits until the AsyncTask pool has no active task, then idles the main looper so posted
        // results are applied. The category stored by the earlier load is still listed.
        BackendTestSupport.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Club News"), rows(offline));
    }

    @Test
    public void aTileWithPageIdsListsThoseArticlesAndOneOpensTitledWithItsName() {
        // The Studio Updates tile lists just the articles named by its page ids, not the
        // categories.
        NewsAndInfoActivity articles = flow.openTile(flow.home("201"), "Studio Updates", NewsAndInfoActivity.class);
        loaded(articles, "Pool closed for maintenance", "New cycle studio");

        tap(articles, "New cycle studio");
        // An article opened from this tile puts its name in the action bar title.
        assertEquals("New cycle studio", ((TextView) articles.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title2)).getText().toString());
        assertEquals("Our new cycle studio has 30 bikes and a new sound system.",
                ((TextView) articles.findViewById(R.id.news_page_content)).getText().toString().trim());
        articles.onBackPressed();
        loaded(articles, "Pool closed for maintenance", "New cycle studio");
    }

    @Test
    public void aNewsPushTappedFromTheBackgroundOrAnsweredYesWhileOpenOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The messaging service is built and created directly, so pushes can be fed to
        // handleIntent without Firebase.
        PushListenerService fcm = Robolectric.buildService(PushListenerService.class).create().get();
        flow.home("201");
        // Waits until the current push subscription set holds two entries before any push is
        // handled.
        BackendTestSupport.waitFor(() -> PushNotificationPreference.getCurrentSubscriptionSet(app).size() == 2);

        // With the app in the background, the push becomes a notification. Sending its content
        // intent goes through BackgroundNotificationProcessingActivity to the news page.
        flow.toBackground();
        fcm.handleIntent(newsPush("95"));
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        flow.next(BackgroundNotificationProcessingActivity.class);
        pageShown(flow.next(NewsAndInfoActivity.class), "Pool closed for maintenance");

        // With the app in the foreground, a push with another notification id opens
        // ForegroundNotificationProcessingActivity, which asks in an alert. Yes then takes the
        // same path as a tapped notification.
        fcm.handleIntent(newsPush("96"));
        flow.next(ForegroundNotificationProcessingActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You have a new news from Downtown, do you want to show the news?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flow.next(BackgroundNotificationProcessingActivity.class);
        pageShown(flow.next(NewsAndInfoActivity.class), "Pool closed for maintenance");
    }
}
