package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.ArticleListRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.dao.RealmMasterDao;
import com.syterel.com.android.migym.realm.dbhelper.RealmHomeTilesDBHelper;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.service.NewsAndInfoService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * News and info of the selected gym. The top-level categories are listed first; a category lists
 * its sub categories and its pages, and a page shows its content in place of the list. The stored
 * rows are shown at once; the categories and pages are then fetched, stored and shown. A page a
 * push notification asked for (GymConstants.pageId) is shown as soon as it is stored. Opened from a
 * home tile with page ids, the screen lists those articles instead.
 */
public class NewsAndInfoActivity extends BaseSherlockActivity implements ArticleListRecyclerAdapter.ArticleListListener {

    private RecyclerView newsList;
    private TextView emptyText;
    private View pageLayout;
    private TextView pageTitle;
    private TextView pageContent;

    /**
     * Id of the category whose entries are listed; 0 lists the top-level categories.
     */
    private int currentCategoryId = 0;
    /**
     * The listed rows, in the adapter's order.
     */
    private final List<RealmNewsAndInfoCategories> shownRows = new ArrayList<>();
    /**
     * Whether a page is shown in place of the list.
     */
    private boolean pageShown;
    /**
     * Ids of the articles the home tile names; null when the categories are listed.
     */
    private List<Integer> tilePageIds;
    /**
     * Id of the page the push asked for, until it is shown; 0 when none.
     */
    private int pushPageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is taken over by this screen, so the other screens stop asking for it
        pushPageId = GymConstants.pageId;
        GymConstants.pageId = 0;
        // Home tiles pass their article ids as one comma-separated string, e.g. "12, 15" gives
        // [12, 15].
        String pageIds = getIntent().getStringExtra(RealmHomeTilesDBHelper.COLUMN_NAME_TILE_PAGE_IDS);
        // A missing or empty extra leaves tilePageIds null, which selects the category listing.
        if (pageIds != null && !pageIds.isEmpty()) {
            tilePageIds = new ArrayList<>();
            for (String pageId : pageIds.split(",")) {
                // Each entry must be a whole number. An empty or non-numeric entry makes parseInt
                // throw.
                tilePageIds.add(Integer.parseInt(pageId.trim()));
            }
        }
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        Utilities.currentActivity = this;
        secondTitle = getResources().getString(R.string.news_and_info_title);
        setTitle();
        // Stored rows are shown at once, before the fetch below answers.
        refreshScreen();

        NewsAndInfoService newsAndInfoService = new NewsAndInfoService(this, Preferences.getSelectedGymIDFromPreference(this));
        // Each answer lists again from the store, keeping the current category or page.
        newsAndInfoService.addObserver((observable, data) -> refreshScreen());
        if (tilePageIds != null) {
            // The raw id string goes to the service, not the parsed list.
            newsAndInfoService.getArticlesFromAPI(pageIds);
        } else {
            newsAndInfoService.getNewsAndInfoFromAPI();
        }
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_news_and_info, mDrawerLayout, false);
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        newsList = findViewById(R.id.news_list);
        newsList.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.news_empty_text);
        emptyText.setTextColor(appTextColor);
        pageLayout = findViewById(R.id.news_page_layout);
        pageTitle = findViewById(R.id.news_page_title);
        pageTitle.setTextColor(appTextColor);
        pageContent = findViewById(R.id.news_page_content);
        pageContent.setTextColor(appTextColor);
    }

    /**
     * Lists the stored rows of the selected gym under the current category (a category's
     * categoryId is its parent, a page's categoryId its category), each as an article of the same
     * id, title and content; or the stored articles the home tile names.
     */
    @Override
    public void refreshScreen() {
        if (tilePageIds != null) {
            // In tile mode the push page is not looked for, and pushPageId stays set.
            showArticles(RealmMasterDao.getInstance().getAllArticleData(tilePageIds));
            return;
        }
        RealmNewsAndInfoCategories pushPage = null;
        shownRows.clear();
        List<RealmArticles> articles = new ArrayList<>();
        for (RealmNewsAndInfoCategories row : RealmMasterDao.getInstance().getAllNewsAndInfoCategoriesData(Preferences.getSelectedGymIDFromPreference(this))) {
            // The push page is looked for among all the gym's rows, not just the current category.
            // Only a page matches, never a category.
            if (pushPageId != 0 && !row.isCategory() && row.getId() == pushPageId) {
                pushPage = row;
            }
            // Top-level rows are those whose categoryId is 0.
            if (row.getCategoryId() == currentCategoryId) {
                shownRows.add(row);
                // Rows are wrapped as articles so one adapter serves both modes. shownRows gets
                // the same index, so a clicked position finds its row.
                RealmArticles article = new RealmArticles();
                article.setId(row.getId());
                article.setTitle(row.getName());
                article.setContent(row.getContent());
                articles.add(article);
            }
        }
        showArticles(articles);
        if (pushPage != null) {
            // Cleared before showing, so later refreshes do not open the page again.
            pushPageId = 0;
            showPage(pushPage.getName(), pushPage.getContent());
        }
    }

    private void showArticles(List<RealmArticles> articles) {
        newsList.setAdapter(new ArticleListRecyclerAdapter(this, articles, this));
        // While a page is shown, a refresh leaves the empty text hidden.
        if (!pageShown) {
            emptyText.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A category opens its entries, a page or an article shows its content.
     */
    @Override
    public void onArticleListClicked(boolean isClicked, RealmArticles object, int position) {
        // In tile mode shownRows is never filled, so tilePageIds is checked before it is indexed.
        if (tilePageIds == null && shownRows.get(position).isCategory()) {
            openCategory(shownRows.get(position).getId());
        } else {
            showPage(object.getTitle(), object.getContent());
        }
    }

    /**
     * Lists the entries of the category (0: the top-level categories), titled with its name.
     */
    private void openCategory(int categoryId) {
        currentCategoryId = categoryId;
        if (categoryId == 0) {
            secondTitle = getResources().getString(R.string.news_and_info_title);
        } else {
            // Expects the category to be stored, since its name is read directly.
            secondTitle = RealmMasterDao.getInstance().getNewsAndInfoCategoriesData(categoryId).getName();
        }
        setTitle();
        refreshScreen();
    }

    private void showPage(String title, String content) {
        pageShown = true;
        toolbarUtil.setTitleOfNewsDetailActivity(mDrawerLayout, getResources().getString(R.string.news_and_info_title), title);
        pageTitle.setText(title);
        // Page content is stored as HTML and rendered in legacy mode.
        pageContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        newsList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        pageLayout.setVisibility(View.VISIBLE);
    }

    private void showList() {
        pageShown = false;
        pageLayout.setVisibility(View.GONE);
        newsList.setVisibility(View.VISIBLE);
        // Reopening the current category restores its title and lists it again.
        openCategory(currentCategoryId);
    }

    /**
     * Back closes a shown page, then goes up one category, then home.
     */
    @Override
    public void onBackPressed() {
        // With the drawer open, Back is left to the base screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed();
        } else if (pageShown) {
            showList();
        } else if (currentCategoryId != 0) {
            // A category's categoryId is its parent, so this goes up one level. 0 reaches the top
            // level.
            openCategory(RealmMasterDao.getInstance().getNewsAndInfoCategoriesData(currentCategoryId).getCategoryId());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
