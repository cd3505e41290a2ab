/*
 * Hosts the enrollment flow in one container view. switchContent swaps the verification,
 * identification, personal, business, general and ASM mapping fragments in and out, and pushes
 * each switch onto the back stack. The selected customer is kept in static fields, reached through
 * public getters and setters. askForPermission and choosePhotoFromGallary start a camera capture
 * or gallery pick; onActivityResult scales the image to 300 by 300 and passes it to the fragment
 * that photoType selects. onBackPressed hands back to the visible fragment or pops the stack, and
 * closes the activity at the last entry.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.FileNotFoundException;
import java.io.IOException;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.View.Fragments.ASMMappingFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.BusinessFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.GeneralFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.IdentificationFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.ParentFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.PersonalFragment;
import mitalix.com.oneloyaltyprogram.View.Fragments.VerificationFragment;

public class EnrollGridActivity extends AppCompatActivity {

    /**
     * Each tag is the simple name of a fragment class. switchContent compares its argument against
     * these, then uses the same string as both the fragment tag and the back-stack name, so the
     * findFragmentByTag lookups in onActivityResult match it.
     */
    public static final String ASM_MAPPING_FRAGMENT = ASMMappingFragment.class.getSimpleName();
    public static final String BUSSINESS_FRAGMENT = BusinessFragment.class.getSimpleName();
    public static final String GENERAL_FRAGMENT = GeneralFragment.class.getSimpleName();
    public static final String IDENTIFICATION_FRAGMENT = IdentificationFragment.class.getSimpleName();
    public static final String PERSONAL_FRAGMENT = PersonalFragment.class.getSimpleName();
    public static final String VERIFICATION_FRAGMENT = VerificationFragment.class.getSimpleName();

    /**
     * Static, so the selected customer is shared across instances and outlives a single activity;
     * onDestroy clears both fields to null, unless the activity is only being recreated for a
     * configuration change.
     */
    public static CustomerUnderSE mSelectedCustomer;
    /**
     * Starts as an empty object. After onDestroy sets it to null, getSelectedCustomerDetails
     * builds a fresh one on the next access.
     */
    public static SelectedCustomerData mSelectedCustomerDetails= new SelectedCustomerData();
    /**
     * Filled by ButterKnife.bind in onCreate; the same view id is the container that switchContent
     * replaces and that onBackPressed queries.
     */
    @BindView(R.id.enroll_activity_host)
    public CoordinatorLayout mEnrollHost;
    /**
     * Tag of the fragment most recently passed to switchContent; onBackPressed logs it.
     */
    private static String CURRENT_TAG=null;
    Context context;
    /**
     * Set by each photo entry point and read in onActivityResult: 201 sends the image to the
     * IdentificationFragment, and any other value sends it to the PersonalFragment.
     */
    private int photoType;
    /**
     * Code of the latest askForPermission call; onRequestPermissionsResult opens the camera only
     * when the result carries this code.
     */
    private int permissionRequestCode;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow follows the same fragment-aware back handling as the system back
        // button.
        onBackPressed();
        return true;
    }


    public CustomerUnderSE getCurrentCustomer(){
        return mSelectedCustomer;
    }
    public void setCurrentCustomer(CustomerUnderSE mSelectedCustomer){
        // Although written through this, the assignment goes to the static field, so every
        // instance sees the new customer.
        this.mSelectedCustomer=mSelectedCustomer;
    }

    public SelectedCustomerData getSelectedCustomerDetails() {
        // Recreates the object lazily, so callers get a non-null value even after onDestroy has
        // cleared it.
        if(mSelectedCustomerDetails==null){
            mSelectedCustomerDetails = new SelectedCustomerData();
        }
        return mSelectedCustomerDetails;
    }

    public void setSelectedCustomerDetails(SelectedCustomerData mSelectedCustomerDetails) {
        this.mSelectedCustomerDetails = mSelectedCustomerDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_grid);

        // Lets vector drawables be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context=this;
        // Must follow setContentView, because the host view is looked up in the inflated layout.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The fixed title applies only to a launch without extras. Later switchContent calls
            // set a title for each fragment except the verification one.
            if(getIntent().getExtras()==null) {
                getSupportActionBar().setTitle("Enrollment");
            }
        }
        Bundle bundle=getIntent().getExtras();
        // The verification fragment opens first, receiving the launch extras as its arguments; a
        // recreated activity keeps the fragment stack it restored.
        if(savedInstanceState==null) {
            switchContent(VerificationFragment.class.getSimpleName(), bundle, AnimationType.SLIDE_LEFT);
        }
    }


    public enum AnimationType{
        SLIDE_LEFT,
        SLIDE_RIGHT,
        SLIDE_UP,
        SLIDE_DOWN,
        FADE_IN,
        SLIDE_IN_SLIDE_OUT,
        FADE_OUT
    }

    public void openCustomerAction(CustomerUnderSE customer) {
        // Request code 2 sends the returned result to case 2 of onActivityResult, which passes
        // BALANCE_POINT to the VerificationFragment.
        startActivityForResult(new Intent(getApplicationContext(), CustomerActionActivity.class)
                .putExtra("SELECTED_MEMBER",customer),2);
        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
    }

    @Override
    protected void onDestroy() {
        // Hides any progress dialog held by the application-wide controller, so it does not
        // outlive this window.
        AppController.getInstance().hideProgressDialog();
        if(!isChangingConfigurations()) {
            mSelectedCustomer = null;
            mSelectedCustomerDetails = null;
        }
        super.onDestroy();
    }

    /**
     * photoType and the request code are stored before the permission request so
     * onRequestPermissionsResult can open the camera for the same target once this request is
     * granted. If the permission is already held, the camera opens at once.
     */
    public void askForPermission(int photoType,String permission, Integer requestCode) {
        this.photoType= photoType;
        this.permissionRequestCode= requestCode;
        // Both branches request the same single permission. The answer arrives later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        requestCode);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        requestCode);
            }
        } else {
            takePhotoFromCamera(photoType);
        }
    }

    public void choosePhotoFromGallary(int photoType) {

        this.photoType= photoType;
        // ACTION_PICK over external images lets the user choose an existing photo. Request code 1
        // routes the result to the gallery case of onActivityResult.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 1);
    }

    /**
     * Reached from askForPermission when the permission is already held, or from
     * onRequestPermissionsResult once it is granted.
     */
    private void takePhotoFromCamera( int photoType) {
        this.photoType = photoType;
        // Without an output URI, ACTION_IMAGE_CAPTURE returns a small bitmap in the result extras
        // under "data". Case 4 of onActivityResult reads that bitmap.
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePicture, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled pick, capture or customer action returns here, so no case touches the
        // fragments.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch(requestCode) {
            case 1:
                if (imageReturnedIntent != null) {
                    try {
                        // Opening and closing a stream first makes an unreadable URI fail with
                        // FileNotFoundException before decoding. That exception is caught and
                        // logged, and the fragment keeps its current photo.
                        getContentResolver().openInputStream(imageReturnedIntent.getData()).close();
                        Bitmap yourSelectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getData());
                        // Both targets get a 300 by 300 copy. The scaling ignores the source
                        // aspect ratio, so a 600 by 400 image, for example, is stretched into a
                        // square.
                        if(photoType==201) {
                            ((IdentificationFragment) getSupportFragmentManager()
                                    .findFragmentByTag(IdentificationFragment.class.getSimpleName()))
                                    .setProfilePhoto(Bitmap.
                                            createScaledBitmap(yourSelectedImage,300,300,true));
                        }else{
                            ((PersonalFragment) getSupportFragmentManager()
                                    .findFragmentByTag(PersonalFragment.class.getSimpleName()))
                                    .setProfilePhoto(Bitmap.
                                            createScaledBitmap(yourSelectedImage,300,300,true));
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4:
                // Same routing and scaling as the gallery case, applied to the capture thumbnail.
                Bitmap photo = (Bitmap) imageReturnedIntent.getExtras().get("data");

                if(photoType==201) {
                    ((IdentificationFragment) getSupportFragmentManager()
                            .findFragmentByTag(IdentificationFragment.class.getSimpleName()))
                            .setProfilePhoto(Bitmap.
                                    createScaledBitmap(photo,300,300,true));

                }else{

                    ((PersonalFragment) getSupportFragmentManager()
                            .findFragmentByTag(PersonalFragment.class.getSimpleName()))
                            .setProfilePhoto(Bitmap.
                                    createScaledBitmap(photo,300,300,true));
                }
                break;
            // Reached when CustomerActionActivity returns. The balance string it sent goes to the
            // VerificationFragment, found by its tag.
            case 2:
                ((VerificationFragment) getSupportFragmentManager()
                        .findFragmentByTag(VerificationFragment.class.getSimpleName()))
                        .updatePointBalance(imageReturnedIntent.getStringExtra("BALANCE_POINT"));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching askForPermission, which always requests a
        // single permission; an interrupted request delivers empty arrays.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhotoFromCamera(photoType);
        }
    }

    /**
     * Works in three steps: set the enter, exit, pop-enter and pop-exit animations for the chosen
     * type (none when animationType is null), resolve the fragment, then replace the host content
     * and push the change onto the back stack.
     */
    public void switchContent(String fragmentClass,Bundle data, AnimationType animationType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(animationType!=null) {
            switch (animationType) {
                case FADE_IN:
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.donot_move, R.anim.fade_in, R.anim.donot_move);
                    break;
                case FADE_OUT:
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.donot_move, R.anim.fade_in, R.anim.donot_move);
                    break;
                case SLIDE_LEFT:
                    transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
                    break;
                case SLIDE_RIGHT:
                    transaction.setCustomAnimations(R.anim.slide_right, R.anim.slide_out_right,
                            R.anim.slide_in_left,R.anim.slide_out_left);
                    break;
                case SLIDE_DOWN:
                    transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                    break;
                case SLIDE_UP:
                    transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_down);
                    break;
                case SLIDE_IN_SLIDE_OUT:
                    transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_out_left, R.anim.slide_left, R.anim.slide_out_right);
                    break;

            }
        }
        Fragment fragment = null;
        // A fragment already registered under this tag, such as one still on the back stack, is
        // reused as it is: data is not applied to it and the title is not changed.
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentClass);

        if (currentFragment == null) {
            if (fragmentClass.equals(ASM_MAPPING_FRAGMENT)) {
                fragment = ASMMappingFragment.newInstance(data);
                getSupportActionBar().setTitle("ASM-SE Mapping");
            }
            else if (fragmentClass.equals(BUSSINESS_FRAGMENT)) {
                fragment = BusinessFragment.newInstance(data);
                getSupportActionBar().setTitle("Business");
            } else if (fragmentClass.equals(GENERAL_FRAGMENT)) {
                fragment = GeneralFragment.newInstance(data);
                getSupportActionBar().setTitle("General");
            } else if (fragmentClass.equals(IDENTIFICATION_FRAGMENT)) {
                fragment = IdentificationFragment.newInstance(data);
                getSupportActionBar().setTitle("Identification");
            } else if (fragmentClass.equals(VERIFICATION_FRAGMENT)) {
                // No title is set for verification, so the bar keeps its current title, such as
                // "Enrollment" on a launch without extras.
                fragment = VerificationFragment.newInstance(data);
            } else if (fragmentClass.equals(PERSONAL_FRAGMENT)) {
                fragment = PersonalFragment.newInstance(data);
                getSupportActionBar().setTitle("Personal");
            }
        } else {
            if (fragmentClass.equals(ASM_MAPPING_FRAGMENT)) {
                fragment = (ASMMappingFragment) currentFragment;
            } else if (fragmentClass.equals(BUSSINESS_FRAGMENT)) {
                fragment = (BusinessFragment) currentFragment;
            } else if (fragmentClass.equals(GENERAL_FRAGMENT)) {
                fragment = (GeneralFragment) currentFragment;
            } else if (fragmentClass.equals(IDENTIFICATION_FRAGMENT)) {
                fragment = (IdentificationFragment) currentFragment;
            } else if (fragmentClass.equals(VERIFICATION_FRAGMENT)) {
                fragment = (VerificationFragment) currentFragment;
            } else if (fragmentClass.equals(PERSONAL_FRAGMENT)) {
                fragment = (PersonalFragment) currentFragment;
            }
        }
        CURRENT_TAG = fragmentClass;
        transaction.replace(R.id.enroll_activity_host, fragment,fragmentClass);
        // Every switch adds one back-stack entry named by the tag. After the first verification
        // fragment the count is 1, so back closes the activity; after one more switch it is 2, so
        // back stays inside.
        transaction.addToBackStack(fragmentClass);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        Log.d(this.getClass().getSimpleName(), "backButtonEvent: " + CURRENT_TAG);

        int fragmentCount=fragmentManager.getBackStackEntryCount();

        Log.d("STACK COUNT", "onBackPressed: "+ fragmentCount);
        // With more than one entry, back stays inside the activity. The fragment showing in the
        // host, if it is a ParentFragment, handles back through onBackPressedFragment; otherwise
        // the stack is popped. At one entry or fewer the activity closes with a reverse slide.
        if(fragmentCount>1) {
            if( ((ParentFragment) fragmentManager.findFragmentById(R.id.enroll_activity_host))!=null){

                ((ParentFragment) fragmentManager.findFragmentById(R.id.enroll_activity_host)). onBackPressedFragment(fragmentManager);
            }else {
                fragmentManager.popBackStack();
            }
        }else {
            // The transition override runs right after the default back handling, so the closing
            // activity slides out to the right.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }
}
