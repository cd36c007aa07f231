/*
 * Shows a bottom-sheet dialog holding a four-column grid built from a BottomSheetData, and passes
 * the package and activity names of a tapped entry to the caller's OnBottomSheetItemSelected. The
 * three-argument constructor stores the context, data and callback. onCreateView inflates the
 * sheet layout, and onViewCreated then sets up the grid and title. The adapter is attached only
 * when data was supplied. Taps travel from BottomSheetGridAdapter through a lambda back to the
 * stored callback.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Supplies the title and the lists the grid shows; when it is null, the title keeps its layout
     * text and the grid gets no adapter.
     */
    private BottomSheetData bottomSheetDataModels;
    private RecyclerView mRVGridList;
    private Context mContext;
    /**
     * Cells per grid row, so eight entries fill two rows.
     */
    private final int NUMBER_OF_COLUMNS = 4;
    private OnBottomSheetItemSelected itemSelected;

    /**
     * Leaves every field null, so onViewCreated skips setupViewData.
     */
    public BottomSheetFragment() { }

    public BottomSheetFragment(Context context, BottomSheetData bottomSheetDataModels, OnBottomSheetItemSelected itemSelected) {
        this.mContext = context;
        this.bottomSheetDataModels = bottomSheetDataModels;
        this.itemSelected = itemSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViewData, which sets its adapter on the mRVGridList assigned here.
        initViews(view);
        if(bottomSheetDataModels != null) {
            setupViewData();
        }
    }

    private void initViews(View view) {
        mRVGridList = view.findViewById(R.id.rc_bottom_sheet_list);
        TextView mTvTitleName = view.findViewById(R.id.tv_bottom_sheet_title);
        mRVGridList.setLayoutManager(new GridLayoutManager(mContext, NUMBER_OF_COLUMNS));

        //Set Title Name
        if(bottomSheetDataModels != null && bottomSheetDataModels.getTitle() != null) {
            mTvTitleName.setText(bottomSheetDataModels.getTitle());
        }
    }

    private void setupViewData() {
        // The lambda hands the package and activity names of the tapped cell unchanged to the
        // fragment's itemSelected.
        BottomSheetGridAdapter rvGridAdapter = new BottomSheetGridAdapter(mContext, bottomSheetDataModels,
                (packageName, activityName) -> {
            //Set Item Click
            this.itemSelected.OnSelectedPackageName(packageName, activityName);
        });
        mRVGridList.setAdapter(rvGridAdapter);
    }
}
