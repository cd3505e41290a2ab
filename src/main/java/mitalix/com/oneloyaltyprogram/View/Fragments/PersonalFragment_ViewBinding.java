/*
 * Connects the views of the personal details layout to PersonalFragment's fields and clears them
 * again. The constructor finds each view by id under the root view, checks its type and stores it
 * in the field; unbind sets every one of those fields back to null and refuses a second call.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; kept so unbind can reach its fields, and set to null there to record
   * that the binding is cleared.
   */
  private PersonalFragment target;

  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, naming the field
    // with the quoted text, so a layout change that removes or retypes one of these views fails at
    // bind time.
    target.mProfilePhoto = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePhoto'", ImageView.class);
    target.mProfilePhotoBtn = Utils.findRequiredViewAsType(source, R.id.general_photo_btn, "field 'mProfilePhotoBtn'", LinearLayout.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.per_address, "field 'mAddress'", EditText.class);
    // Anniversary and birthday are bound as TextView, so the layout may declare them as TextView
    // or any subclass such as EditText.
    target.mAnniversary = Utils.findRequiredViewAsType(source, R.id.per_aniversary, "field 'mAnniversary'", TextView.class);
    target.mDistrict = Utils.findRequiredViewAsType(source, R.id.per_district, "field 'mDistrict'", EditText.class);
    target.mPIn = Utils.findRequiredViewAsType(source, R.id.per_pin, "field 'mPIn'", EditText.class);
    target.mBirthDay = Utils.findRequiredViewAsType(source, R.id.per_birthday, "field 'mBirthDay'", TextView.class);
    target.mAgeSpinner = Utils.findRequiredViewAsType(source, R.id.per_age_spinner, "field 'mAgeSpinner'", Spinner.class);
    target.mCitySpinner = Utils.findRequiredViewAsType(source, R.id.per_city_spinner, "field 'mCitySpinner'", Spinner.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.per_state_spinner, "field 'mStateSpinner'", Spinner.class);
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.per_country_spinner, "field 'mCountrySpinner'", Spinner.class);
    target.mNativeStateSpinner = Utils.findRequiredViewAsType(source, R.id.per_native_state_spinner, "field 'mNativeStateSpinner'", Spinner.class);
    target.mNativeCountrySpinner = Utils.findRequiredViewAsType(source, R.id.per_native_country_spinner, "field 'mNativeCountrySpinner'", Spinner.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.per_gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    target.mProffSpinner = Utils.findRequiredViewAsType(source, R.id.per_profession_spinner, "field 'mProffSpinner'", Spinner.class);
    target.mIncomeSpinner = Utils.findRequiredViewAsType(source, R.id.per_incom_spinner, "field 'mIncomeSpinner'", Spinner.class);
    target.mMaritalSpinner = Utils.findRequiredViewAsType(source, R.id.per_marital_spinner, "field 'mMaritalSpinner'", Spinner.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.personal_submit, "field 'mSubmitBtn'", Button.class);
    target.mWhatsappSpinner = Utils.findRequiredViewAsType(source, R.id.per_whatsapp_spinner, "field 'mWhatsappSpinner'", Spinner.class);
    // This id has no "spinner" in its name but must still resolve to a Spinner.
    target.mSmartPhoneSpinner = Utils.findRequiredViewAsType(source, R.id.per_smart_phone_user, "field 'mSmartPhoneSpinner'", Spinner.class);
    target.mReligionSpinner = Utils.findRequiredViewAsType(source, R.id.per_religion_spinner, "field 'mReligionSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object counts as unbound from here on.
    this.target = null;

    // This list must match the constructor's; a field missing here would keep its old view after
    // unbind.
    target.mProfilePhoto = null;
    target.mProfilePhotoBtn = null;
    target.mAddress = null;
    target.mAnniversary = null;
    target.mDistrict = null;
    target.mPIn = null;
    target.mBirthDay = null;
    target.mAgeSpinner = null;
    target.mCitySpinner = null;
    target.mStateSpinner = null;
    target.mCountrySpinner = null;
    target.mNativeStateSpinner = null;
    target.mNativeCountrySpinner = null;
    target.mGenderSpinner = null;
    target.mProffSpinner = null;
    target.mIncomeSpinner = null;
    target.mMaritalSpinner = null;
    target.mSubmitBtn = null;
    target.mWhatsappSpinner = null;
    target.mSmartPhoneSpinner = null;
    target.mReligionSpinner = null;
  }
}
