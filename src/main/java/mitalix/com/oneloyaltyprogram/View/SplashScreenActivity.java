/*
 * Shows the splash layout, then decides where the app goes next. On create it stores "false" under
 * IS_PLANNER_ADDED and, when online, reads the installed version code and asks DashboardController
 * whether an update exists. A true answer opens the store listing, and a false one schedules
 * redirection(). Offline, it shows a toast and schedules redirection() straight away.
 * redirection() waits SPLASH_TIME_OUT ms, then opens the dashboard or the login screen based on
 * the stored ISLOGIN value, and a two-press exit guarded by click_exit handles Back.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

public class SplashScreenActivity extends AppCompatActivity {

	/**
	 * Milliseconds that redirection() waits before routing; 2000 gives a two-second splash.
	 */
	private static int SPLASH_TIME_OUT = 2000;

	Animation welcomeOpenAnim, loginOpenAnim, regdOpenAnim, splashCloseAnim;
	@BindView(R.id.coordinate_parent)
	CoordinatorLayout mHost;
	boolean oneBounce = true;
	public static final String APP_TAG = "Splash";
	/**
	 * True only during the two seconds after a first back press; while it is true, the next press
	 * exits.
	 */
	private boolean click_exit = false;

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation goes through the same two-press exit check as the Back key.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
			// Example: a press at 0 s sets the flag and shows the prompt; a second press at 1.5 s
			// exits, while one at 2.5 s finds the flag reset and prompts again.
			if(click_exit)
			{
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
			else
			{
				click_exit = true;
				AppController.getInstance().showSnackbar(mHost,"Press again to exit.");

				// Reset the exit flag if the second press does not come in time
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						click_exit = false;
					}
				}, 2000);
			}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_screen);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		if (getSupportActionBar() != null)
			 getSupportActionBar().hide();

		// Binding fills mHost, which the back-press snackbar needs, so it must run after
		// setContentView has created the views.
		ButterKnife.bind(this);
         AppController.getInstance().sharedStorage(this,"IS_PLANNER_ADDED","false");

		if(ConnectionAndDialogue.getInstance().checkInternetConnection(SplashScreenActivity.this)) {
			try {
				final PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
				Log.d(getClass().getName(), "onCreate: VERSION CODE" + pInfo.versionCode);

				// Routing waits for this callback: true opens the store page and routes no
				// further, false schedules the usual redirection.
				DashboardController.getInstance().checkIfUpdateAvailabeSplashScreen(this, pInfo.versionCode, new DashboardController.UpdateCallback() {
					@Override
					public void onUpdateAvailabeResponse(Boolean status) {

						if (status) {   //FOR UPDATE OPEN GOOGLE PLAY STORE

							final Intent loadURL = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.centuryproclub.se.app&hl=en"));

							startActivity(loadURL);
						} else {
							redirection();
						}
					}
				});
			} catch (
					PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		else {
			AppController.getInstance().showToastMSG(this,"Check Internet connection !");
			redirection();
		}
	}

	private void redirection() {
		new Handler().postDelayed(new Runnable() {

			@Override

			public void run() {
				// Nothing opens once the user has left the splash screen.
				if (isFinishing())
					return;
				// contains is used rather than equals, so any stored value with a 1 in it counts
				// as logged in.
				if (AppController.getInstance().sharedRetrive(SplashScreenActivity.this, "ISLOGIN").contains("1")) {

					Intent iDashboard = new Intent(SplashScreenActivity.this, DashboardActivity.class);
					startActivity(iDashboard);

					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					// finish removes the splash from the back stack, so Back from the next screen
					// does not return here.
					finish();
				} else {
					Intent iLogin = new Intent(SplashScreenActivity.this, LoginActivity.class);
					startActivity(iLogin);

					finish();
				}
			}

		},SPLASH_TIME_OUT);
	}

}
