package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.trp.login.service.MemberShipLoginService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;

/**
 * Second sign-in step: it collects contact details and posts them with the saved member number. It
 * reaches the account details screen when the server reports "SUCCESS".
 */
public class MemberShipSignInDetailsActivity extends BaseSherlockActivity {

	private MiGymPrimaryButton btnCompleteSignIn;
	private MiGymSecondaryButton btnGoBack;
	private TextView textSkip;
	private EditText edtName;
	private EditText edtEmail;
	private EditText edtMobNumber;
	private EditText edtPostalCode;
	private EditText edtStreet;
	private TextView memberShipNumber;
	private TextView headerText;
	private String type;
	private MemberShipLoginService memberShipLoginService;
	private String memeberShipNumberString;
	private ProgressBarController mProgressBarController;
	private ArrayList<String> signInDetails = null;
	private MembershipLogin memberShipLogin;
	private String email;
	private String fName;
	private String lName;
	private String postalCode;
	private String street;
	private String mobileNumber;
	/**
	 * This key and the MembershipLogin passed in the intent are what
	 * MemberShipAccountDetailsActivity receives.
	 */
	private String MEMBERSHIP_OBJECT_KEY = "memberLogin";
	private final String LOGIN_TYPE_KEY = "loginType";

	@Override
	public void activityInitialization() {

		LayoutInflater inflater = this.getLayoutInflater();
		View contentView = inflater.inflate(
				R.layout.activity_membership_sign_in_details, mDrawerLayout,
				false);

		// Background color of the screen
		contentView.findViewById(R.id.mem_sign_in_details_top_layout)
				.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		mDrawerLayout.addView(contentView, 0);

		// Button go back
		btnGoBack = findViewById(R.id.btn_go_back);
		// Button Complte Sign
		btnCompleteSignIn = findViewById(R.id.btn_complete_sign_in);
		// Text Skip
		textSkip = findViewById(R.id.text_mem_details_skip);
		// memberShip Number
		memberShipNumber = findViewById(R.id.text_member_no);
		// Header text
		headerText = findViewById(R.id.text_sign_in_details_header);

		// Enter Name
		edtName = findViewById(R.id.editText_mem_details_name);
		// Enter Email
		edtEmail = findViewById(R.id.editText_mem_details_email);
		// Enter Mobile number
		edtMobNumber = findViewById(R.id.editText_mem_details_mob_number);
		// Enter PostalCode
		edtPostalCode = findViewById(R.id.editText_mem_details_postal_code);
		// Enter Street
		edtStreet = findViewById(R.id.editText_mem_details_street);
		mProgressBarController = new ProgressBarController(this);

		setCustomFonts();
		setOnClickListener();
		initViews();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before super.init, which is expected to call activityInitialization. initViews
		// there reads type.
		getExtras();
		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
		// overriding the default title
		if (selectedGym != null && selectedGym.getShortName() != null && !GymConfig.getInstance().isOnlyOneGym()) {
			secondTitle = selectedGym.getShortName() + " " + getResources().getString(R.string.title_activity_membership_signin_activity);
		} else {
			secondTitle = getResources().getString(R.string.title_activity_membership_signin_activity);
		}
		setTitle();
		PushNotificationUtil
				.redirectToNotificationsPageIfAny(this);
	}

	@Override
	public void refreshScreen() {
		// no need to implement
	}
	
	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return false;
	}
	
	/**
	 * Get the extra data from previous view
	 */
	private void getExtras() {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			type = bundle.getString(LOGIN_TYPE_KEY);
		} else {
			// Without extras the type is empty. initViews then leaves the default header, and
			// checkTheFieldNumber takes the without-ID path.
			type = "";

		}
	}

	/**
	 * Method to set the Typeface to Fonts
	 */
	private void setCustomFonts() {
		btnGoBack.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		btnCompleteSignIn.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtName.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtEmail.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtMobNumber.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtPostalCode.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtStreet.setTypeface(Utilities
				.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));

	}

	/**
	 * Method to add click listeners to controls.
	 */
	private void setOnClickListener() {

		// Go back button
		btnGoBack.setOnClickListener(view -> {
			Utilities.checkkeyBoardVisible(getCurrentContext(), btnGoBack);

			goBackToSignIn();

		});

		// Complete sign in button
		btnCompleteSignIn.setOnClickListener(view -> {
			// Blocks double taps while the request is prepared and sent. Every alert path and the
			// server response turn it back on through createAlert or serverResponse.
			btnCompleteSignIn.setClickable(false);
			Utilities.checkkeyBoardVisible(getCurrentContext(), btnCompleteSignIn);

			setMemberShipLoginData();

		});

		// Text Skip
		textSkip.setOnClickListener(view -> {
			Utilities.checkkeyBoardVisible(getCurrentContext(), textSkip);

			ScheduleUtil.startScheduleScreen(getCurrentContext());

		});
	}

	/**
	 * Back to member ship sign in view
	 */
	private void goBackToSignIn() {
		Intent memberShipSignInIntent = new Intent(this,
				MemberShipSignInActivity.class);
		startActivity(memberShipSignInIntent);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Method to create data to post for the member log in
	 */
	private void setMemberShipLoginData() {

		if(new CheckConnectivity().checkNow(getCurrentContext())) {
			String name = edtName.getText().toString().trim();
			// Only the first two space-separated words are kept. "Ann Marie Lee" gives Ann /
			// Marie, and a double space leaves lName empty.
			if (name.contains(" ")) {
				String[] splitedNames = name.split(" ");
				fName = splitedNames[0];
				lName = splitedNames[1];

			} else {
				fName = name;
				lName = "";
			}

			// check first and last name

			if (checkFirstAndLastName(fName, lName)) {

				email = edtEmail.getText().toString().trim();
				postalCode = edtPostalCode.getText().toString().trim();
				street = edtStreet.getText().toString().trim();
				mobileNumber = edtMobNumber.getText().toString().trim();

				// The model is built before validation, so it holds the current field values even
				// if later checks fail.
				setMembeShipData();

				addLoginDataToArray();

				// check the email is valid
				checkValidEmail();
			}

		} else {
			// Offline taps show an alert, which also re-enables the button.
			createAlert(getResources().getString(R.string.mem_signin_sign_deatils_no_connection_header),getResources().getString(R.string.alert_text_unavailable_while_offline));
		}
	}

	/**
	 * Method to check if the firstName and lastname
	 * has value or not
	 * @param fName first name
	 * @param lName last name
	 * @return false if a first name is given without a last name
	 */
	private boolean checkFirstAndLastName(String fName, String lName) {

		boolean checkLastName = true;
		// A one-word name is refused. A completely empty name passes, because the name is
		// optional.
		if (fName.length() > 0 && lName.length() == 0) {
			checkLastName = false;
			createAlert(
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_title_more_info),
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_message_last_name));

		}

		return checkLastName;
	}

	/**
	 * Method to create data for the webservice
	 * storing all the data in  a array
	 */
	private void addLoginDataToArray() {
		// Built fresh on every submit. Only its count is used, to decide how many fields were
		// filled; the request itself uses the model from setMembeShipData.
		signInDetails = new ArrayList<>();
		if (!TextUtils.isEmpty(email)) {
			signInDetails.add(email);
		}
		// The name counts as one field only when both parts are present.
		if (!TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName)) {
			signInDetails.add(fName + " " + lName);
		}
		if (!TextUtils.isEmpty(postalCode)) {
			signInDetails.add(postalCode);
		}
		if (!TextUtils.isEmpty(street)) {
			signInDetails.add(street);
		}
		if (!TextUtils.isEmpty(mobileNumber)) {
			signInDetails.add(mobileNumber);
		}

	}
	
	/**
	 * Method to check the valid Email
	 */
	private void checkValidEmail() {
		// An empty email is allowed and skips format validation. A non-empty one must pass
		// Utilities.isValidEmail.
		if (!TextUtils.isEmpty(email)) {
			if (Utilities.isValidEmail(email)) {
				checkTheFieldNumber();
			} else {
				// Re-enabled directly, since this alert does not go through createAlert.
				btnCompleteSignIn.setClickable(true);
				new AlertDialogController(this).showAlertDialog(
						"",
						getResources().getString(
								R.string.enter_valid_email),
						getResources().getString(R.string.ok));

			}

		} else {
			checkTheFieldNumber();
		}
	}

	/**
	 * Method to show the errors
	 * @param title alert title
	 * @param message alert message
	 */
	private void createAlert(String title, String message) {
		// Every error alert re-enables the submit button that the click handler disabled.
		btnCompleteSignIn.setClickable(true);
		new AlertDialogController(this).showAlertDialog(title,

				message,

				getResources().getString(R.string.ok));
	}


	/**
	 * Method to initialize the views
	 * with preference data
	 */
	private void initViews() {

		String memberShipNumber = Preferences
				.getMemberShipNumberFromPreference(getCurrentContext());

		 memeberShipNumberString = memberShipNumber;

		if (memeberShipNumberString != null
				&& !"".equalsIgnoreCase(memeberShipNumberString.toString()
				.trim())) {
			this.memberShipNumber.setText(memeberShipNumberString);
		}

		if (type != null && !"".equalsIgnoreCase(type.toString().trim())) {

			// Only "withID" (case-insensitive) shows the member number and the back button. Any
			// other non-empty type hides them.
			if ("withID".equalsIgnoreCase(type.trim())) {
				headerText
						.setText(getResources()
								.getString(
										R.string.mem_signin_sign_deatils_header));
				btnGoBack.setVisibility(View.VISIBLE);
				findViewById(R.id.text_member_number).setVisibility(View.VISIBLE);
				this.memberShipNumber.setVisibility(View.VISIBLE);

			} else {
				headerText
						.setText(getResources()
								.getString(
										R.string.mem_signin_sign_deatils_header_without_id));
				btnGoBack.setVisibility(View.GONE);
				findViewById(R.id.text_member_number).setVisibility(View.GONE);
				this.memberShipNumber.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Method to proceed the entered data and start the webservice
	 * service for login with member ship number
	 */
	private void checkTheFieldNumber() {

		// type is never null here. getExtras sets "" when there are no extras, but
		// bundle.getString can still return null if the key is missing.
		if ("withID".equalsIgnoreCase(type.trim())) {

			// With a member number, one filled field is enough. Without it, at least two are
			// needed.
			if (isEnoughDataWithMemberShipNumber()) {
				callMemberShipLoginService();
			}

		} else {
			if (isEnoughDataWithOutMemberShipNumber()) {
				callMemberShipLoginService();
			}

		}

	}

	/**
	 * Method to alert empty field and check not empty
	 * the data entered
	 * @return false if no data was entered
	 */
	private boolean isEnoughDataWithMemberShipNumber() {

		if (signInDetails.size() == 0) {
			createAlert(
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_title_more_info),
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_message_more_info_one));
			return false;
		}

		return true;

	}

	/**
	 * Method to alert empty field and check not empty
	 * the data entered
	 * @return false if fewer than two fields were entered
	 */
	private boolean isEnoughDataWithOutMemberShipNumber() {

		if (signInDetails.size() < 2) {
			createAlert(
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_title_more_info),
					getResources()
							.getString(
									R.string.mem_signin_sign_deatils_error_message_more_info_two));
			return false;
		}

		return true;

	}

	/**
	 * Method to create the model for the login request
	 */
	private void setMembeShipData() {

		memberShipLogin = new MembershipLogin();
		memberShipLogin.email = email;
		memberShipLogin.fName = fName;
		memberShipLogin.lName = lName;
		memberShipLogin.memeberShipNumber = memeberShipNumberString;
		memberShipLogin.mobileNumber = mobileNumber;
		memberShipLogin.street = street;
		memberShipLogin.postalCode = postalCode;

	}

	/**
	 * Method to call the web service with the entered input
	 */
	private void callMemberShipLoginService() {

		// show the progress dialog
		mProgressBarController.show(
				getResources().getString(R.string.please_wait));

		memberShipLoginService = new MemberShipLoginService(getCurrentContext());

		memberShipLoginService.callMemberShipLoginService(memberShipLogin, (o, data) -> {
			// The server response re-enables the button. The callback casts data to
			// MembershipLogin and reads statusCode without a null check.
			mProgressBarController.dismiss();
			serverResponse((MembershipLogin) data);
		});
	}

	/**
	 * Method to set the response from the service
	 * @param response login response
	 */
	private void serverResponse(MembershipLogin response) {

		btnCompleteSignIn.setClickable(true);

		// statusCode is trimmed here before comparing, but the error codes below are compared
		// untrimmed.
		boolean isLoginSuccess = "SUCCESS".equalsIgnoreCase(response.statusCode
				.trim());

		if (isLoginSuccess) {

			goToAccountDetailsView(response);

		} else {
			checkTheErrorResponse(response);
		}

	}

	/**
	 * Method to create error view based on server response
	 * @param response login response
	 */
	private void checkTheErrorResponse(MembershipLogin response) {

		String errorResponse = response.statusCode;

		if ("INVALID_LOGIN".equalsIgnoreCase(errorResponse)) {
			createAlert(
					getResources().getString(
							R.string.mem_login_error_invalid_login_header),
					getResources()
							.getString(
									R.string.mem_login_error_invalid_login_message));

		} else if ("USER_NOT_FOUND".equalsIgnoreCase(errorResponse)) {
			createAlert(
					getResources().getString(
							R.string.mem_login_error_user_not_found_header),
					getResources().getString(
							R.string.mem_login_error_user_not_found_message));

		} else if ("MULTIPLE_USERS_FOUND".equalsIgnoreCase(errorResponse)) {
			createAlert(
					getResources().getString(
							R.string.mem_login_error_multiple_user_header),
					getResources().getString(
							R.string.mem_login_error_multiple_user_message));
		} else {
			// Unknown status codes show the server's own statusMessage.
			createAlert(getResources().getString(R.string.title_activity_mindbody_activity), response.statusMessage);
		}

	}

	/**
	 * Method to go to accountDetails View and
	 * passing the data from webservice
	 * @param result login response
	 */
	private void goToAccountDetailsView(MembershipLogin result) {
		Intent accountDetailsIntent = new Intent(this,
				MemberShipAccountDetailsActivity.class);
		accountDetailsIntent.putExtra(MEMBERSHIP_OBJECT_KEY, result);
		startActivity(accountDetailsIntent);
		// Finishing removes this screen from the back stack before the account details appear.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onBackPressed() {
		// The sign-in screen is started first, then super finishes this one, so back always
		// returns to a fresh sign-in screen.
		goBackToSignIn();
		super.onBackPressed();
	}
}
