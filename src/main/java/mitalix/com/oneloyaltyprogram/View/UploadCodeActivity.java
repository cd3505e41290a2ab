/*
 * Screen where the user enters a 12-character scratch code that is first validated and then
 * submitted together with the device location. When the typed text reaches 12 characters, it saves
 * the code in mCurrentCode, sets isForUpload and makes sure location permission and settings are
 * in place. startLocationUpdates then consumes the flag by calling the inherited
 * checkUserActiveStatus. The onActiveMemberApprove override validates the pending code through
 * QRCodeValidationController, showing the submit button on success or trimming the field and
 * alerting on failure. Pressing submit rechecks the code and the location settings and then
 * submits it. Permission and settings answers come back through onRequestPermissionsResult and
 * onActivityResult, which resume or abandon the pending code.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import mitalix.com.oneloyaltyprogram.Controller.QRCodeValidationController;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

/**
 * Acts as click listener only for mSubmitBtn, registered in onCreate.
 */
public class UploadCodeActivity extends MasterCustomerActionActivity implements View.OnClickListener {

	@BindView(R.id.submit)
	Button mSubmitBtn;
	@BindView(R.id._code)
	EditText mCodeEditBox;
	@BindView(R.id.upload_code_host)
	CoordinatorLayout mCoordinateLayout;
	String TAG = "UPLOAD CODE";
	/**
	 * The code waiting for validation; other methods treat a length of exactly 12 as "a code is
	 * pending". It is reset to "" after a refusal or a successful bank.
	 */
	public String mCurrentCode = "";
	Context context;
	/**
	 * True from the moment a full code is typed until startLocationUpdates consumes it; every
	 * refusal or settings failure clears it, so a later location success does not validate an
	 * abandoned code.
	 */
	Boolean isForUpload = false;

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_code);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		context = this;
		// setContext and setCoordinateLayout hand this screen's context and snackbar host to the
		// parent class.
		setContext(context);

		ButterKnife.bind(this);
		mSubmitBtn.setClickable(false);
		setCoordinateLayout(mCoordinateLayout);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		Log.d("LOCATION_UPLOADCD", "onCreate: " + new Gson().toJson(mLocationDetails));
		mSubmitBtn.setOnClickListener(this);

		mCodeEditBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				// A complete 12-character code triggers validation
				if (charSequence.toString().length() == 12) {
					// Connectivity is checked before the progress dialog appears, so an offline
					// user gets only a snackbar.
					if(!ConnectionAndDialogue.getInstance().checkInternetConnection(UploadCodeActivity.this)) {
						AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
						return;
					}

					AppController.getInstance().showProgressDialog(UploadCodeActivity.this);

					// The code is stored before any permission request because the permission and
					// settings results arrive later in other callbacks that read it.
					mCurrentCode = charSequence.toString();
					isForUpload = true;
					// Both branches lead to startLocationUpdates, either now or after
					// onRequestPermissionsResult reports a grant.
					if (!checkPermissions()) {
						requestPermissions();
					} else {
						startLocationUpdates();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// The client is assigned before this first startLocationUpdates call; with isForUpload
		// still false, that call only refreshes location and does not validate anything.
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		startLocationUpdates();
	}

	@Override
	public void onActiveMemberApprove(String tag) {
		// Returns early unless a full 12-character code is pending.
		if (mCurrentCode.length() != 12)
			return;

		// When no fix exists yet, the last known location is tried; the validation call then uses
		// whatever mLocationDetails holds at that moment.
		if (mLocationDetails == null) {
			getLastKnownLocation();
		}
		QRCodeValidationController.getInstance().isValidQRCode(context, mCurrentCode, mLocationDetails, new QRCodeValidationController.QRvalidationCallback() {
			@Override
			public void onValidQRcode(final Boolean status, final String msg) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						if (!status) {
							String earmsg = msg;
							// If the first word contains CODE in any case, every occurrence of
							// that word is replaced: "Code is invalid" becomes "Code that you have
							// uploaded  is invalid", with a double space.
							if(earmsg.split(" ")[0].toUpperCase().contains("CODE"))
								earmsg = msg.replace(msg.split(" ")[0],"Code that you have uploaded ");

							final String finalEarmsg = earmsg;
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// The alert is skipped while the inherited dialog field holds
									// a dialog, so alerts do not stack.
									if(dialog == null)
									setAlertMessage(context, finalEarmsg
											+ " Any queries give a missed call on 9000000000.");
								}
							},500);
							// Drop the last two characters so the user can re-enter them
							mCodeEditBox.setText(mCurrentCode.substring(0, mCurrentCode.length() - 2));
							// The trimmed text has 10 characters (ABCDEF123456 becomes
							// ABCDEF1234), so the watcher does not fire validation again until two
							// more characters are typed.
							isForUpload = false;
						}
						else {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mSubmitBtn.setVisibility(View.VISIBLE);

								}
							});
						}

						// Closes the progress dialog opened when the code reached 12 characters,
						// whichever way validation went.
						AppController.getInstance().hideProgressDialog();
					}
				}, 500);
			}
		});
	}

	@Override
	public void onClick(View view) {
		if(!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
			AppController.getInstance().showSnackbar(mCoordinateLayout, "Please check your internet connection !");
			return;
		}

		if (TextUtils.isEmpty(mCodeEditBox.getText().toString())) {
			AppController.getInstance().showSnackbar(mCoordinateLayout, "Please enter scratch code.");
			return;
		} else if (mCodeEditBox.getText().toString().length() != 12) {
			AppController.getInstance().showSnackbar(mCoordinateLayout, "Please enter valid scratch code.");
			return;
		}

		AppController.getInstance().showProgressDialog(this);
		submitCode();
	}

	public void submitCode() {

		if (!checkPermissions()) {  // If permissions are not available request for the permissions.
			requestPermissions();
			return;
		}

		if (mLocationDetails == null) {
			getLastKnownLocation();
		}

		try {

			final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(getmLocationRequest());
			SettingsClient client = LocationServices.getSettingsClient(this);
			final Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
			task.addOnSuccessListener(UploadCodeActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
				@Override
				public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

					if (mLocationDetails == null) {
						getLastKnownLocation();
						Log.d(TAG, "onSuccess: ");
					}

					// Submits the field's text as it is when the settings check succeeds, not
					// mCurrentCode.
					QRCodeValidationController.getInstance().isSubmittedQRCode(UploadCodeActivity.this, mCodeEditBox.getText().toString(), mLocationDetails, new QRCodeValidationController.QRCodeSubmitCallback() {
						@Override
						public void onSubmitQRcode(final String msg) {

							// The field is cleared and the button hidden whatever the result, so
							// another submission needs a newly entered and validated code.
							AppController.getInstance().hideProgressDialog();
							mCodeEditBox.setText("");
							mSubmitBtn.setVisibility(View.GONE);
							if(!TextUtils.isEmpty(msg))
							{
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// "1" and "3" are the success results, each with its own
										// message; any other non-empty result is shown as given,
										// and an empty one shows nothing.
										if (msg.equals("1") || msg.equals("3")) {
											String successMsg = "";
											if (msg.equals("1"))
												successMsg = "Uploaded code is banked successfully.";

											if (msg.equals("3"))
												successMsg = "Demo QR code uploaded successfully.";

											setAlertMessage(context, successMsg);
											// mCurrentCode is cleared only on success; the error
											// branch leaves it as it was.
											mCurrentCode = "";
										} else {
											if(dialog == null)
											setAlertMessage(context, msg);
										}
									}
								},500);
							}

						}
					});
				}
			}).addOnFailureListener(UploadCodeActivity.this, new OnFailureListener() {

				@Override
				public void onFailure(@NonNull Exception e) {
					AppController.getInstance().hideProgressDialog();
					int statusCode = ((ApiException) e).getStatusCode();
					// RESOLUTION_REQUIRED opens the system settings dialog, whose answer returns
					// to onActivityResult with request code 1643; SETTINGS_CHANGE_UNAVAILABLE
					// shows a toast, and other codes only close the progress dialog.
					switch (statusCode) {
						case CommonStatusCodes.RESOLUTION_REQUIRED:

							try {
								// Show the dialog by calling startResolutionForResult(), and check the
								// result in onActivityResult().
								ResolvableApiException rae = (ResolvableApiException) e;
								rae.startResolutionForResult(UploadCodeActivity.this, 1643);
							} catch (IntentSender.SendIntentException sie) {
								sie.printStackTrace();
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

							Toast.makeText(UploadCodeActivity.this, "Setting change is not available.Try in another device.", Toast.LENGTH_LONG).show();

							break;
					}
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 101 is handled; a grant resumes through startLocationUpdates, where
		// isForUpload is still set, so the pending code gets validated.
		if (requestCode == 101) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocationUpdates();
			} else {
				// On denial the pending code is dropped: a full code is trimmed to 10 characters,
				// as after a failed validation, and mCurrentCode is cleared.
				isForUpload = false;

				// Permission denied.
				if (mCurrentCode.length() == 12)
					mCodeEditBox.setText(mCurrentCode.substring(0, mCurrentCode.length() - 2));

				mCurrentCode = "";
				// Notify the user via a SnackBar that they have rejected a core permission for the
				// app.
				showSnackbar(R.string.permission_denied_explanation, R.string.settings,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Build intent that displays the App settings screen.
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
								startActivityForResult(intent, 0);
							}
						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + new Gson().toJson(mLocationDetails));
		switch (requestCode) {
			// On RESULT_OK the location is refreshed; on RESULT_CANCELED a snackbar offers this
			// app's details screen in system settings.
			case 100:
				switch (resultCode) {
					case Activity.RESULT_OK:
						Log.e(TAG, "User agreed to make required location settings changes.");

						// Get new location
						startLocationUpdates();
						break;
					case Activity.RESULT_CANCELED:
						Log.e(TAG, "User chose not to make required location settings changes.");
						showSnackbar(R.string.permission_denied_explanation, R.string.settings,
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Build intent that displays the App settings screen.
										Intent intent = new Intent();
										intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.parse("package:com.centuryproclub.se.app");
										intent.setData(uri);
										startActivity(intent);
									}
								});
						break;
				}
				break;


			// Result of the location settings resolution dialog
			case 1643:

				// Answers the settings dialog opened by submitCode or startLocationUpdates; OK
				// reruns startLocationUpdates, which validates if isForUpload is still true, while
				// cancel drops the pending code the same way a permission denial does.
				switch (resultCode) {
					case Activity.RESULT_OK:
						// All required changes were successfully made
						Log.e(TAG, "User agreed to make required location settings changes.");
						startLocationUpdates();


						break;
					case Activity.RESULT_CANCELED:
						// The user was asked to change settings, but chose not to
						isForUpload = false;

						if (mCurrentCode.length() == 12)
							mCodeEditBox.setText(mCurrentCode.substring(0, mCurrentCode.length() - 2));
						mCurrentCode = "";

						break;
					default:
						break;
				}
				break;
		}
		// The parent's handling runs after this screen's own, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void startLocationUpdates() {
		Log.i(TAG, "startLocationUpdates()");

		try {

			final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(getmLocationRequest());
			SettingsClient client = LocationServices.getSettingsClient(this);
			final Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
			// Success refreshes location and then consumes isForUpload once; the flag is cleared
			// before checkUserActiveStatus, so later settings successes do not validate the same
			// code again.
			task.addOnSuccessListener(UploadCodeActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
				@Override
				public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

					getUpdatedLocation();

					if (mLocationDetails == null) {
						getLastKnownLocation();
						Log.d(TAG, "onSuccess: ");
					}

					if (isForUpload) {

						isForUpload = false;
						AppController.getInstance().showProgressDialog(UploadCodeActivity.this);
						checkUserActiveStatus(mCoordinateLayout, "");

					}

				}
			}).addOnFailureListener(UploadCodeActivity.this, new OnFailureListener() {

				@Override
				public void onFailure(@NonNull Exception e) {
					// Any failure closes the progress dialog opened for validation.
					AppController.getInstance().hideProgressDialog();
					int statusCode = ((ApiException) e).getStatusCode();
					switch (statusCode) {
						case CommonStatusCodes.RESOLUTION_REQUIRED:

							try {
								// Show the dialog by calling startResolutionForResult(), and check the
								// result in onActivityResult().
								ResolvableApiException rae = (ResolvableApiException) e;
								// isForUpload stays set here, so a RESULT_OK answer with code 1643
								// can resume the pending validation.
								rae.startResolutionForResult(UploadCodeActivity.this, 1643);
							} catch (IntentSender.SendIntentException sie) {
								isForUpload = false;
								sie.printStackTrace();
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							// Without a possible settings change, the pending code cannot go
							// ahead, so the flag is dropped.
							isForUpload = false;
							Toast.makeText(UploadCodeActivity.this, "Setting change is not available.Try in another device.", Toast.LENGTH_LONG).show();

							break;
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Updates are removed only when the parent class has created a location callback.
		if (mLocationCallback != null)
			mFusedLocationClient.removeLocationUpdates(mLocationCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Closes any open progress dialog whenever the screen leaves the foreground.
		AppController.getInstance().hideProgressDialog();
		super.onPause();
	}
}
