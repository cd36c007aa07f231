/*
 * Turns a ViewPager2 into a looping carousel of Realm items, with a dot indicator and optional
 * previous and next buttons. The caller passes everything to initialiseInfiniteScrollPager, which
 * pads the list with wraparound copies, sets the adapter and registers a page callback. When the
 * pager settles on a padded copy, it jumps without animation to the real page. Selections are
 * mapped back to original indices before they reach the PagerContainerCallback and redraw the
 * dots.
 */
package com.syterel.com.android.migym.util.viewpager2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerWithInfiniteScrollHelper {

    /**
     * True while the pager is dragging or settling, so the settled frame triggers one invalidate.
     */
    boolean mNeedsRedraw = false;
    boolean infiniteScrollingEnabled = false;

    private List<RealmObject> viewPagerItemList;
    /**
     * Last highlighted dot, which lets registerDotsIndicator skip rebuilding when the dot has not
     * changed; starting at -1 makes the first call draw.
     */
    private int previousPosition = -1;

    private View btnNext;
    private View btnPrevious;
    private PagerContainerCallback mPagerContainerCallback;
    private final Context context;
    private ViewPager2 viewPager;
    private LinearLayout layoutDots;

    public ViewPagerWithInfiniteScrollHelper(Context context) {
        this.context = context;
        // The context must implement PagerContainerCallback or this cast throws;
        // registerPagerContainerCallback can replace it later.
        this.mPagerContainerCallback = (PagerContainerCallback) context;

    }

    private void init() {

        // Padding happens in place on the caller's list. Three items pad to five, so looping is
        // enabled only when the original list had more than two items.
        viewPagerItemList = revisedDataForInfiniteScrolling(viewPagerItemList);
        int size = viewPagerItemList.size();
        if (size > 2) {
            infiniteScrollingEnabled = true;
        }
        initViewPager();
        registerDotsIndicator(context, viewPagerItemList.size(), 0);
        registerNextAndPreviousButtons(viewPagerItemList.size());

    }

    private void initViewPager() {
        final ViewsSliderAdapter adapter = new ViewsSliderAdapter(viewPagerItemList);
        viewPager.setAdapter(adapter);
        if (infiniteScrollingEnabled) {
            // Index 1 holds the first real item; index 0 is the copy of the last.
            viewPager.setCurrentItem(1, false);
        }
        // ViewPager2's first child is its internal RecyclerView; the 80 px side padding with
        // clipping disabled lets neighbouring pages show at the edges.
        final RecyclerView viewPagerRecyclerView = (RecyclerView) viewPager.getChildAt(0);
        viewPagerRecyclerView.setPadding(80, 0, 80, 0);
        viewPagerRecyclerView.setClipToPadding(false);
        viewPagerRecyclerView.setClipChildren(false);
        viewPagerRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Captured once, so later changes to the list size are not seen by the callbacks.
        final int itemCount = adapter.getItemCount();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mNeedsRedraw = (state != ViewPager2.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example with A,B,C padded to C,A,B,C,A (itemCount 5): settling on 0 jumps to 3,
                // the real C; settling on 4 jumps to 1, the real A.
                if (positionOffsetPixels == 0) {
                    if (infiniteScrollingEnabled) {
                        if (position == 0) {
                            viewPager.setCurrentItem(itemCount - 2, false);
                        } else if (position == itemCount - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }

                    if (mNeedsRedraw) {
                        viewPagerRecyclerView.invalidate();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

                super.onPageSelected(position);
                // Same remapping as above, so 0 becomes 3 and 4 becomes 1; the callback then gets
                // 3 - 1 = 2, which is C's original index, and the item read at 3 is C.
                if (infiniteScrollingEnabled) {
                    if (position == 0) {
                        position = itemCount - 2;
                    } else if (position == itemCount - 1) {
                        position = 1;
                    }
                }
                if (mPagerContainerCallback != null) {
                    mPagerContainerCallback.onViewPagerScreenSelected((infiniteScrollingEnabled && position != 0 ? position - 1 : position), viewPagerItemList.get(position));
                }
                registerDotsIndicator(context, itemCount, position);

            }
        });
    }

    private void registerDotsIndicator(Context context, int viewPagerSize, int position) {

        // Converts padded sizes and positions to real ones: size 5 gives 3 dots, and position 3
        // highlights dot 2.
        if (infiniteScrollingEnabled) {
            viewPagerSize = viewPagerSize - 2;
            position = position != 0 ? position - 1 : 0;
        }
        if (layoutDots == null || previousPosition == position) {
            return;
        }

        previousPosition = position;
        TextView[] dots = new TextView[viewPagerSize];
        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.GRAY);
            layoutDots.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[position].setTextColor(Color.WHITE);
        }
        if (dots.length == 1) {
            layoutDots.setVisibility(View.INVISIBLE);
        }

    }

    private void registerNextAndPreviousButtons(int viewPagerSize) {
        if (viewPagerSize > 1) {
            if (btnPrevious != null) {
                btnPrevious.setVisibility(View.VISIBLE);
                btnPrevious.setOnClickListener(view -> {
                    // Bounds are checked against the padded list, so stepping onto a copy is
                    // allowed and the settle handler then jumps to the real page.
                    int tab = viewPager.getCurrentItem() - 1;
                    if (tab >= 0) {
                        viewPager.setCurrentItem(tab);
                    }
                });
            }

            if (btnNext != null) {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setOnClickListener(view -> {
                    int tab = viewPager.getCurrentItem() + 1;
                    if (tab < viewPagerItemList.size()) {
                        viewPager.setCurrentItem(tab);
                    }
                });
            }
        } else {
            if (btnNext != null) {
                btnNext.setVisibility(View.INVISIBLE);
            }
            if (btnPrevious != null) {
                btnPrevious.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Wraps the list with the last item in front and the first item at the end so the pager can loop.
    private List<RealmObject> revisedDataForInfiniteScrolling(List<RealmObject> listItem) {
        // Lists of two or fewer items come back unchanged, with no wraparound copies and no
        // looping.
        if (listItem.size() > 2) {
            List<RealmObject> revisedImageList = new ArrayList<>();
            revisedImageList.add(listItem.get(listItem.size() - 1));
            revisedImageList.addAll(listItem);
            revisedImageList.add(listItem.get(0));
            // The caller's list is cleared and refilled rather than replaced, so any other holder
            // of that list sees the padded items.
            listItem.clear();
            listItem.addAll(revisedImageList);
            return listItem;
        }
        return listItem;
    }

    public void initialiseInfiniteScrollPager(List<RealmObject> listItem, ViewPager2 viewPager,
                                              LinearLayout layoutDots, View btnPreviousView,
                                              View btnNextView) {
        this.viewPagerItemList = listItem;
        this.viewPager = viewPager;
        this.layoutDots = layoutDots;
        this.btnPrevious = btnPreviousView;
        this.btnNext = btnNextView;
        init();
    }

    /**
     * Replaces the callback taken from the constructor; passing null stops selection reports,
     * since onPageSelected checks for null.
     */
    public void registerPagerContainerCallback(PagerContainerCallback pagerContainerCallback) {
        this.mPagerContainerCallback = pagerContainerCallback;
    }
}
