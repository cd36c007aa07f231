/*
 * Shows a list of articles as title rows with a caret and reports taps to a listener. The
 * constructor copies the list and reads the text and icon colours from the gym config once. The
 * view holder applies those colours when a row is inflated, and binding sets the font, title, tags
 * and click handlers for each position.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleListRecyclerAdapter extends RecyclerView.Adapter<ArticleListRecyclerAdapter.MyViewHolder> {
    private List<RealmArticles> objects;
    private Context context;

    private int appTextColor;
    private int iconTintColor = -1;

    private ArticleListListener articleListListener;

    public ArticleListRecyclerAdapter(Context context, List<RealmArticles> objects, ArticleListListener articleListListener) {
        // Copied into a new ArrayList, so later changes to the caller's list do not show here; a
        // null argument throws NullPointerException.
        this.objects = new ArrayList<>(objects);
        this.context = context;
        appTextColor = GymConfig.getInstance().getTheme_text_color();
        this.iconTintColor = GymConfig.getInstance().getIconTintColor();
        this.articleListListener = articleListListener;
    }

    /**
     * Returns the article at position i; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public RealmArticles getItem(int i) {

        if (objects == null)
            return null;
        else {
            return objects.get(i);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {

        if (objects == null)
            return 0;
        else {
            return objects.size();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        final RealmArticles item = objects.get(i);
        holder.txtName.setTypeface(ResourcesCompat.getFont(context, R.font.migym_bold_font));
        holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Set on every bind, this secondary colour replaces the background colour the holder sets
        // when the row is inflated.
        holder.linearLayoutRow.setBackgroundColor(MiGymColorUtil.getSecondaryColor());
        // The bound position is stored as a tag on both the caret and the title.
        holder.caretTextView.setTag(i);
        holder.txtName.setTag(i);
        holder.txtName.setText(item.getTitle());
        // INVISIBLE, unlike GONE, keeps the dummy view's space in the layout, so rows keep the
        // same alignment.
        holder.tvDummy.setText("");
        holder.tvDummy.setVisibility(View.INVISIBLE);
        // The listener gets holder.getAdapterPosition() at tap time, not i, so the position
        // follows later moves, or is -1 if the row is being removed; isClicked is always true.
        holder.txtName.setOnClickListener(view -> articleListListener.onArticleListClicked(true, item, holder.getAdapterPosition()));
        holder.caretTextView.setOnClickListener(view -> articleListListener.onArticleListClicked(true, item, holder.getAdapterPosition()));
    }

    @Override
    public ArticleListRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_news, viewGroup,
                false);
        return new ArticleListRecyclerAdapter.MyViewHolder(v);
    }

    /**
     * Inner rather than static, so it can read the adapter's colours and context when each row
     * view is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, tvDummy;
        TextView caretTextView;
        LinearLayout linearLayoutRow;

        public MyViewHolder(View v) {
            super(v);
            linearLayoutRow = (LinearLayout) v.findViewById(R.id.row);
            txtName = (TextView) v.findViewById(R.id.row_cell_text_multilevel);
            txtName.setTextColor(appTextColor);
            tvDummy = (TextView) v.findViewById(R.id.row_cell_text_dummy_multilevel);
            caretTextView = (TextView) v.findViewById(R.id.row_cell_btn_multilevel);
            caretTextView.setTextColor(iconTintColor);
            // The caret uses the custom icon font in bold at 18sp, the same size as the title.
            caretTextView.setTypeface(Utilities.getCustomFontAwsome(context), Typeface.BOLD);
            caretTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            linearLayoutRow.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        }
    }

    public interface ArticleListListener {
        void onArticleListClicked(boolean isClicked, RealmArticles object, int position);
    }
}
