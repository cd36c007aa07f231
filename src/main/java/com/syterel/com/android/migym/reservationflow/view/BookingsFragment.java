/*
 * Shows the member's bookings in a list. onCreateView builds the list, the empty text and the
 * progress controller, then onViewCreated sets the title and requests the bookings, and
 * BookingsHandler turns the answer into ReservationModels and sets a new adapter. The request
 * depends on that order, since it shows the progress controller made in onCreateView. Every call
 * to getBookingsFromAPI makes a fresh handler, and each answer replaces the list's adapter.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.BookingListRecyclerAdapter;
import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My bookings: the classes the member logged in at the selected gym has booked or is on the wait
 * list of, read from the bookings API. A row opens the class details.
 */
public class BookingsFragment extends ReservationParentFragment {
    private static final String JSON_ARRAY_BOOKINGS = "bookings";

    private RecyclerView recyclerViewBookings;
    private TextView textViewNoBookings;
    private ProgressBarController mProgressBarController;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public BookingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookings, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        recyclerViewBookings = view.findViewById(R.id.recycler_view_bookings);
        recyclerViewBookings.setLayoutManager(new LinearLayoutManager(getActivity()));
        textViewNoBookings = view.findViewById(R.id.text_view_no_bookings);
        textViewNoBookings.setTextColor(appTextColor);
        mProgressBarController = new ProgressBarController(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCenterAlignedPageTitle(getResources().getString(R.string.my_bookings_title));
        getBookingsFromAPI();
    }

    private void getBookingsFromAPI() {
        String gymId = Preferences.getSelectedGymIDFromPreference(getActivity());
        // The chain name is encoded with UTFEncoding before it goes into the URL. The gym id comes
        // from the selected gym stored in preferences, and the auth token is the one stored for
        // that gym.
        String bookingsApi = ApiConstants.MIGYM_API_BASE_URL + String.format(ApiConstants.API_LIST_BOOKED_EVENTS,
                UTFEncoding.encode(gymConfig.getCurrentChainName()), gymId)
                + ApiConstants.API_PARAM_AUTH_KEY + Preferences.getAuthToken(getActivity(), gymId);

        // The progress bar is shown before the request starts; BookingsHandler dismisses it when
        // the answer arrives.
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(bookingsApi, getActivity(), true, false, false, true);
        mindbodyNetworkService.addObserver(new BookingsHandler());
        mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
    }

    /**
     * Lists the bookings of the answer; an answer without any (an error was shown in an alert)
     * shows the empty text.
     */
    class BookingsHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            //fragment gone background or closed don't show response
            if (getActivity() == null || !isAdded())
                return;

            // The dialog is dismissed before parsing so that it closes even when the answer can't
            // be read.
            mProgressBarController.dismiss();
            List<ReservationModel> reservationList = new ArrayList<>();
            try {
                // optJSONArray gives null when the answer has no bookings array, which leaves the
                // list empty. A non-JSON answer throws and is logged, with the same result.
                JSONArray bookings = new JSONObject(arg.toString()).optJSONArray(JSON_ARRAY_BOOKINGS);
                if (bookings != null) {
                    for (int i = 0; i < bookings.length(); i++) {
                        // getJSONObject throws on an element that isn't an object, which ends the
                        // loop; rows read before it are kept.
                        reservationList.add(new ReservationModel(bookings.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                LogUtil.d("Bookings Error", e.toString());
            }
            recyclerViewBookings.setAdapter(new BookingListRecyclerAdapter(getActivity(), reservationList, getFragmentManager()));
            // For example, three bookings give three rows and hide the empty text, while zero
            // bookings show the text over an empty list.
            textViewNoBookings.setVisibility(reservationList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
