/*
 * Handles sign-in, password recovery and a terms panel on one screen by showing and hiding view
 * groups inside a single layout. attemptLogin validates the form locally and checks connectivity,
 * then sends the request to LoginController. Its callback, onLoginResponse, asks
 * UserDetailsController whether the stored user ID is active before opening the dashboard. The
 * forgot-password and terms panels replace or cover the login panel, and onBackPressed uses their
 * visibility to decide whether to close a panel, ignore the key or leave the screen. A progress
 * dialog shown before each network call is hidden by the callbacks and again in onPause.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import mitalix.com.oneloyaltyprogram.Controller.LoginController;
import mitalix.com.oneloyaltyprogram.Controller.UserDetailsController;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

public class LoginActivity extends MasterCustomerActionActivity implements LoginController.LoginAPICallback, View.OnClickListener {

    /**
     * Set to this activity in onCreate and used by the listeners and callbacks for animations,
     * storage and dialogs, so it must be assigned before any of them can fire.
     */
    Context context;

    /**
     * Routes the toolbar's up arrow through onBackPressed so it follows the same panel rules;
     * returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.login_form)
    LinearLayout mLoginFormView;
    @BindView(R.id.sign_in_button)
    Button mSigninBtn;
    @BindView(R.id.login_host)
    CoordinatorLayout mLoginHost;
    @BindView(R.id.login_page)
    LinearLayout mLoginView;
    @BindView(R.id.forgot_view)
    LinearLayout mForgotView;
    @BindView(R.id.forgot_pw_Btn)
    TextView mForgotTxt;
    @BindView(R.id.forgot_sbmt_btn)
    Button mForgotBtn;
    @BindView(R.id.regd_mobile)
    EditText mUernameForgot;

    /**
     * Its checked state is set only by onTCEventResponse; attemptLogin does not read it.
     */
    @BindView(R.id._tc_btn)
    CheckBox mTcBtn;

    @BindView(R.id.TC_host)
    LinearLayout mTCHost;

    @BindView(R.id.accept_btn)
    Button mAcceptBtn;
    @BindView(R.id.declien_btn)
    Button mDeclineBtn;


    @Override
    public void onBackPressed() {

        // While the terms panel is shown, back does nothing; only the accept or decline button
        // closes it.
        if (mTCHost.getVisibility() == View.VISIBLE) {
            return;
        }

        // With the forgot-password panel open, back slides it out and restores the login panel
        // instead of leaving the screen.
        if (mForgotView.getVisibility() == View.VISIBLE)

        {
            mForgotView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mForgotView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
        } else

        {
            // Back finishes the activity only when neither panel is open, and it then plays a
            // left-to-right slide.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    private static final String USER_DETAILS = "USER_DETAILS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Lets vector drawables be referenced from resources through the AppCompat compatibility
        // layer; the setting applies process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        // Binding must follow setContentView, since every bound view is a required lookup and
        // would fail against an empty window.
        ButterKnife.bind(this);

        // Set up the login form.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's Done action, or IME_NULL as sent for the Enter key, submits the
                // form; returning true consumes the event.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // One onClick handles all five buttons, dispatching on the view ID.
        mSigninBtn.setOnClickListener(this);
        mForgotTxt.setOnClickListener(this);
        mForgotBtn.setOnClickListener(this);
        mAcceptBtn.setOnClickListener(this);
        mDeclineBtn.setOnClickListener(this);
    }

    @Override
    public void onActiveMemberApprove(String tag)

    {
       // The tag is ignored; the only effect is to refresh the master activity reference.
       setMasterActivityWeakReference();
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (missing or invalid fields), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // Reset errors.
        mUserName.setError(null);
        mPasswordView.setError(null);

        hideKeyboard(this);
        // Store values at the time of the login attempt.
        String email = mUserName.getText().toString();
        String password = mPasswordView.getText().toString();

        // cancel records any validation failure and focusView the field to focus. Because the
        // user-name check runs after the password check, an empty user name takes focus when both
        // fields fail.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("Please enter password");
            focusView = mPasswordView;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }


        if (TextUtils.isEmpty(email)) {
            mUserName.setError("Please enter username");
            focusView = mUserName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            hideKeyboard(this);
            // Connectivity is checked before anything is stored or the progress dialog appears, so
            // an offline attempt leaves no dialog to dismiss.
            if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                AppController.getInstance().showSnackbar(mLoginHost, "Please check your internet connection !");
                return;
            }
            // Remember the entered user name.
            AppController.getInstance().sharedStorage(context, "NAME", mUserName.getText().toString());
            // The user name has already been stored under NAME at this point, whatever the login
            // result. The dialog stays up until onLoginResponse hides it, or until onPause if the
            // screen is left first.
            AppController.getInstance().showProgressDialog(context);
            // The callback is this activity, so the result arrives in onLoginResponse.
            new LoginController().onLogin(context, mUserName.getText().toString(), mPasswordView.getText().toString(), this);
        }
    }

    /**
     * Length is the only rule: more than four characters passes, whatever the content.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }


    @Override
    public void onLoginResponse(Boolean success) {
        hideKeyboard(this);
        AppController.getInstance().hideProgressDialog();
        // Success alone does not open the dashboard; the value stored under USERID is first
        // checked for active status, and the answer arrives in the callback below.
        if (success) {
            //Goto Dashboard-Home if the user is active
            UserDetailsController.getInstance().getSEUserActiveStatus(this,
                    AppController.getInstance().sharedRetrive(context,"USERID"), new
                    UserDetailsController.CheckIfUserActiveCallbacks() {
                @Override
                public void onUserActiveDeactiveStatusResponses(Boolean isActive,String memberState) {
                    // memberState is not used; only isActive decides between the dashboard and the
                    // deactivation dialog.
                    if(isActive)
                    {
                        AppController.getInstance().hideProgressDialog();
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        // CLEAR_TASK with NEW_TASK starts the dashboard as the root of a fresh
                        // task, so back from it cannot return here; finish() also ends this
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        finish();
                    }
                    else
                    {
                        AppController.getInstance().hideProgressDialog();
                        // An inactive account stays on the login screen and sees the inherited
                        // deactivation dialog.
                        deActivateDialog("Your account has been deactivated! " + "Kindly contact the administrator or " +
                                "contact center at +91-5550100000.");
                    }
                }
            });
        } else {
            // A false result keeps the user on the filled-in form and shows a snackbar.
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().showSnackbar(mLoginHost, "Invalid username or password.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_pw_Btn:
                // Shows the recovery panel and hides the login panel; back reverses this.
                mForgotView.setVisibility(View.VISIBLE);
                mForgotView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                mLoginView.setVisibility(View.GONE);
                break;

            case R.id.forgot_sbmt_btn:

                hideKeyboard(this);
                if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    AppController.getInstance().showSnackbar(mLoginHost, "Please check your internet connection !");
                    return;
                }
                // The input is checked only for emptiness and length. Anything of ten characters
                // or fewer is sent, so a ten-digit number passes and an eleven-character value is
                // rejected.
                if (TextUtils.isEmpty(mUernameForgot.getText().toString())) {
                    AppController.getInstance().showSnackbar(mLoginHost, "Please enter registered mobile number");
                } else if (!(mUernameForgot.getText().toString().length() <= 10))
                    AppController.getInstance().showSnackbar(mLoginHost, "Invalid user mobile number/ memberShipId ");

                else {
                    AppController.getInstance().showProgressDialog(this);
                    // The progress dialog shown above is hidden after either outcome of this
                    // callback.
                    LoginController.onForgotPasswordCall(context, mUernameForgot.getText().toString(),
                            new LoginController.ForgotPasswordCallback() {
                        @Override
                        public void onForgotAPIREsponse(Boolean status) {
                            if (status) {
                                AppController.getInstance().showToastMSG(context, "New password sent to registered " + "mobile number!");

                                mForgotView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
                                // On success the recovery panel is left INVISIBLE rather than
                                // GONE, as onBackPressed does it, while the login panel reappears.
                                mForgotView.setVisibility(View.INVISIBLE);
                                mLoginView.setVisibility(View.VISIBLE);

                            } else {
                                Toast.makeText(context, "Please Enter Registered Mobile Number", Toast.LENGTH_SHORT).show();
                            }
                            AppController.getInstance().hideProgressDialog();
                        }
                    });

                }

                break;

            case R.id.sign_in_button:
                attemptLogin();
                break;

            case R.id.accept_btn:


                // Accept and decline both go through onTCEventResponse, which ticks or clears the
                // terms checkbox according to the constant passed and then closes the panel.
                onTCEventResponse(Constants.SUCCESS);

                break;

            case R.id.declien_btn:

                onTCEventResponse(Constants.FAILURE);

                break;

        }
    }

    /**
     * Only the view holding focus has its keyboard hidden; with no focused view nothing happens.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onTCEventResponse(boolean response)

    {
        // The checkbox mirrors the answer: true ticks it and false clears it, and either way the
        // panel then slides out.
        if (response)

            mTcBtn.setChecked(true);

        else
            mTcBtn.setChecked(false);

        mTCHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
        mTCHost.setVisibility(View.GONE);

    }

    /**
     * Opens the terms panel over the form; while it is visible onBackPressed ignores back until
     * accept or decline is pressed. Its View parameter matches the click-handler signature, and
     * onCreate does not register it.
     */
    public void onTcClicked(View v)

    {
        hideKeyboard(this);
        mTCHost.setVisibility(View.VISIBLE);
        mTCHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
    }

    @Override
    protected void onPause() {
        // Hides any progress dialog before pausing, so no dialog stays open while the activity is
        // paused, even if a login or recovery callback has not yet arrived.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }
}
