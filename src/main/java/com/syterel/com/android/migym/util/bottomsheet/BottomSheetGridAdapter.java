/*
 * Fills a RecyclerView grid from a BottomSheetData, giving each cell a label and an icon. The data
 * is read as parallel lists of labels, icons, package names, class names and item ids, all indexed
 * by the same position. The label list alone sets the number of cells. Tapping a cell's text or
 * its image reports that position's package name and class name through OnBottomSheetItemSelected.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;

public class BottomSheetGridAdapter extends RecyclerView.Adapter<BottomSheetGridAdapter.ViewHolder> {

    /**
     * Created once from the constructor's context and reused for every cell.
     */
    private final LayoutInflater mInflater;
    private final BottomSheetData mData;
    private final OnBottomSheetItemSelected itemSelected;

    // data is passed into the constructor
    public BottomSheetGridAdapter(Context context, BottomSheetData data, OnBottomSheetItemSelected itemSelected) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.itemSelected = itemSelected;
    }

    // inflates the cell layout from xml when needed
    @Override @NonNull public BottomSheetGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_bottom_sheet_row, parent, false);
        return new BottomSheetGridAdapter.ViewHolder(view);
    }

    // binds the label and icon in each cell
    @Override
    public void onBindViewHolder(@NonNull BottomSheetGridAdapter.ViewHolder holder, int position) {
        // Label and icon are read at the same index, so the icon list needs at least as many
        // entries as the label list.
        holder.myTextView.setText(mData.getArrayLabels().get(position));
        holder.itemFilterImage.setImageDrawable(mData.getIconsList().get(position));

        // The position is read when the tap happens, not taken from the bound position. This lets
        // the lookup follow the holder if items shift. Both listeners resolve the same package and
        // class pair.
        holder.myTextView.setOnClickListener((view) -> itemSelected.OnSelectedPackageName(mData.getPackageNameList().get(holder.getAdapterPosition()),
                mData.getClassNameList().get(holder.getAdapterPosition())));
        //Set Click Image
        holder.itemFilterImage.setOnClickListener((view) -> itemSelected.OnSelectedPackageName(mData.getPackageNameList().get(holder.getAdapterPosition()),
                mData.getClassNameList().get(holder.getAdapterPosition())));
    }

    /**
     * Returns the id at that index of getArrayItemId as an int, so getItem(2) gives the third id.
     */
    public int getItem(int position) {
        return mData.getArrayItemId().get(position);
    }

    @Override
    public int getItemCount() {
        // The package, class and icon lists are indexed by these same positions, so each must be
        // at least as long as the label list.
        return mData.getArrayLabels().size();
    }



    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView myTextView;
        public final ImageView itemFilterImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tvTitleName);
            // The layout_container id is looked up here as the cell's ImageView.
            itemFilterImage = itemView.findViewById(R.id.layout_container);
        }
    }
}
