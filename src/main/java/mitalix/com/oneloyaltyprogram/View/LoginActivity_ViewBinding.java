/*
 * Binds the login screen's views into the fields of a LoginActivity and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root, storing each cast view in its field. unbind() nulls the same fields and
 * the target, and throws if it is called a second time.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view as root, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup is required and throws an IllegalStateException naming the field if the ID is
    // missing or the view has another type; LoginActivity.onCreate binds right after
    // setContentView, which meets this.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mLoginFormView = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'mLoginFormView'", LinearLayout.class);
    target.mSigninBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSigninBtn'", Button.class);
    target.mLoginHost = Utils.findRequiredViewAsType(source, R.id.login_host, "field 'mLoginHost'", CoordinatorLayout.class);
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.login_page, "field 'mLoginView'", LinearLayout.class);
    target.mForgotView = Utils.findRequiredViewAsType(source, R.id.forgot_view, "field 'mForgotView'", LinearLayout.class);
    target.mForgotTxt = Utils.findRequiredViewAsType(source, R.id.forgot_pw_Btn, "field 'mForgotTxt'", TextView.class);
    target.mForgotBtn = Utils.findRequiredViewAsType(source, R.id.forgot_sbmt_btn, "field 'mForgotBtn'", Button.class);
    target.mUernameForgot = Utils.findRequiredViewAsType(source, R.id.regd_mobile, "field 'mUernameForgot'", EditText.class);
    // The terms checkbox and the terms panel with its accept and decline buttons are bound here
    // too, so onBackPressed and onTCEventResponse can read and change them.
    target.mTcBtn = Utils.findRequiredViewAsType(source, R.id._tc_btn, "field 'mTcBtn'", CheckBox.class);
    target.mTCHost = Utils.findRequiredViewAsType(source, R.id.TC_host, "field 'mTCHost'", LinearLayout.class);
    target.mAcceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'mAcceptBtn'", Button.class);
    target.mDeclineBtn = Utils.findRequiredViewAsType(source, R.id.declien_btn, "field 'mDeclineBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind(), since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each of these fields reads null in the activity, so code touching them must not
    // run after unbind().
    target.mUserName = null;
    target.mPasswordView = null;
    target.mLoginFormView = null;
    target.mSigninBtn = null;
    target.mLoginHost = null;
    target.mLoginView = null;
    target.mForgotView = null;
    target.mForgotTxt = null;
    target.mForgotBtn = null;
    target.mUernameForgot = null;
    target.mTcBtn = null;
    target.mTCHost = null;
    target.mAcceptBtn = null;
    target.mDeclineBtn = null;
  }
}
