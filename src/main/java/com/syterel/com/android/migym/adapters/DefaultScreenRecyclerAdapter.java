/*
 * Shows the screens a user may pick as the default and highlights the current choice. The
 * constructor needs an Activity that implements RecyclerViewItemListener, or the cast throws
 * ClassCastException. A tap records the row's name as the selection and passes it to that
 * activity. Each row's title comes from DefaultScreensUtil, and its look depends on whether its
 * name equals the selected one.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.RecyclerViewItemListener;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Adapter class for displaying available default screen list.
 */
public class DefaultScreenRecyclerAdapter extends RecyclerView.Adapter<DefaultScreenRecyclerAdapter.MyViewHolder> {
    private RecyclerViewItemListener recyclerViewItemListener;
    private List<String> availableDefaultScreens;
    /**
     * Compared with equals against each row's name; if it is null, no row is highlighted.
     */
    private String selectedDefaultScreen;
    private GymConfig gymConfig;
    private int backgroundColor = -1;
    private int appTextColor = -1;
    private final int brandColor;
    private final int tertiaryColor;

    public DefaultScreenRecyclerAdapter(Activity activity, List<String> availableDefaultScreens, String selectedDefaultScreen) {
        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        brandColor = MiGymColorUtil.brandColor();
        backgroundColor = MiGymColorUtil.getBackgroundColor();
        tertiaryColor = gymConfig.getTheme_tertiary_color();
        recyclerViewItemListener = (RecyclerViewItemListener) activity;
        this.selectedDefaultScreen = selectedDefaultScreen;
        // The list is kept by reference, so getItemCount follows any later change the caller makes
        // to it.
        this.availableDefaultScreens = availableDefaultScreens;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_default_screens, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String availableDefaultScreenName = availableDefaultScreens.get(position);
        holder.textViewItemName.setText(DefaultScreensUtil.getDefaultScreenTitle(holder.itemView.getContext(), availableDefaultScreenName));
        setupRowViewBackground(holder, availableDefaultScreenName);
        setupRowClickListener(holder, availableDefaultScreenName);
    }

    /**
     * A selected row shows the icon and the secondary colour scheme. Any other row hides the icon
     * and resets the background and text colour, which clears a highlight a recycled holder may
     * still carry.
     */
    private void setupRowViewBackground(MyViewHolder holder, String availableDefaultScreenName) {
        if (availableDefaultScreenName.equals(selectedDefaultScreen)) {
            holder.imageViewRightIcon.setVisibility(View.VISIBLE);
            MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(holder.mainLayoutView,
                    holder.textViewItemName, gymConfig);
        } else {
            holder.imageViewRightIcon.setVisibility(View.INVISIBLE);
            holder.mainLayoutView.setBackgroundColor(backgroundColor);
            holder.textViewItemName.setTextColor(appTextColor);
        }
    }

    private void setupRowClickListener(final MyViewHolder holder, final String clickedDefaultName) {
        // Changing selectedDefaultScreen alone does not redraw rows; the highlight moves only when
        // rows are bound again.
        holder.mainLayoutView.setOnClickListener(v -> {
            selectedDefaultScreen = clickedDefaultName;
            recyclerViewItemListener.OnRecyclerViewItemSelected(clickedDefaultName);
        });
    }

    @Override
    public int getItemCount() {
        return availableDefaultScreens.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageViewRightIcon;
        public final TextView textViewItemName;
        public final LinearLayout mainLayoutView;

        public MyViewHolder(View view) {
            super(view);
            imageViewRightIcon = view.findViewById(R.id.item_icon);
            imageViewRightIcon.setColorFilter(brandColor);
            textViewItemName = view.findViewById(R.id.item_name);
            mainLayoutView = view.findViewById(R.id.main_layoutview);
            // setColorFilter replaces the earlier brand filter, so the icon ends up tinted with
            // the tertiary colour.
            imageViewRightIcon.setColorFilter(tertiaryColor);
            textViewItemName.setTextColor(appTextColor);
        }
    }

}
