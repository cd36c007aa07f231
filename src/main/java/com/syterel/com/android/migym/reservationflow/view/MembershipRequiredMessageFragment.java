package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Tells the member that a membership is needed to book the class; Go back returns to the class.
 */
public class MembershipRequiredMessageFragment extends ReservationParentFragment {

    private final String message;

    /**
     * @param message shown above the explanation, the class name at the details page
     */
    public MembershipRequiredMessageFragment(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_required_message, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        TextView textViewTitle = view.findViewById(R.id.text_view_membership_required_title);
        textViewTitle.setTextColor(appTextColor);
        // The given text takes the place of the layout's title.
        textViewTitle.setText(message);
        TextView textViewMessage = view.findViewById(R.id.text_view_membership_required_message);
        // The explanation keeps the layout's text; only its colour is set.
        textViewMessage.setTextColor(appTextColor);

        // Popping this page shows the class it was opened over again.
        view.findViewById(R.id.button_membership_required_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }
}
