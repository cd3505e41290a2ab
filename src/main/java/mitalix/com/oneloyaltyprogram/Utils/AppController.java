/*
 * App-wide helpers reached through one lazily created shared instance: toasts, snackbars and a
 * single progress dialog, key-value storage in named SharedPreferences files, Gson conversion of
 * LoginUserDetails, reshaping of date strings that carry a T separator, permission checks, a keyed
 * text scrambler with hex output, reverse geocoding, and bitmap scaling and encoding.
 * showProgressDialog and hideProgressDialog share one static dialog, so calls should be paired.
 * Other helpers keep no state and take the Context they need per call.
 */
package mitalix.com.oneloyaltyprogram.Utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CurrentLocation;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.R;

public class AppController {

    private static AppController appControllerInstance;

    private static SimpleArcDialog mDialog;

    SimpleDateFormat date = new SimpleDateFormat("yyyy MMMM dd");

    /**
     * Returns the single instance of this class
     **/
    public static synchronized AppController getInstance() {
        // The instance is created on the first call; synchronized ensures two threads calling at
        // once still get the same instance.
        if (null == appControllerInstance) {
            appControllerInstance = new AppController();
        }
        return appControllerInstance;
    }

    public void showToastMSG(Context context, String msg) {

        if(context == null){
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog(Context context) {

        if(context == null){
            return;
        }

        // The dialog is static and shared by every caller. An existing dialog is shown again as
        // is, even if a different context is passed now; only after hideProgressDialog sets it to
        // null is a new one built for the new context.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = new SimpleArcDialog(context);
            int[] colors = {
                    context.getResources().getColor(R.color.colorPrimary),
                    context.getResources().getColor(R.color.colorPrimaryDark),
            };
            ArcConfiguration configuration = new ArcConfiguration(context);
            configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
            configuration.setText("Please wait..");
            configuration.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            configuration.setColors(colors);
            mDialog.setConfiguration(configuration);
            // Not cancelable, so the back key does not dismiss it; only hideProgressDialog does.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void showSnackbar(CoordinatorLayout coordinatorLayout, String msg) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void hideProgressDialog() {

        if(mDialog == null){
            return;
        }

        mDialog.dismiss();
        // Clearing the field lets the next showProgressDialog build a fresh dialog instead of
        // reusing a dismissed one tied to an old context.
        mDialog = null;
    }

    public void addClickListeneres(Context context, View... views) {
        for (View view : views) {
            // The context must implement View.OnClickListener, as an Activity that handles its own
            // clicks does; otherwise the cast throws ClassCastException.
            view.setOnClickListener((View.OnClickListener) context);
        }
    }


    /* Convert Bitmap to Base64 string */
    public String BitmaptoBase64Convert(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 90.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    public boolean isValidEmail(CharSequence target) {
        // Null and empty input return false before the pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }


    public void sharedStorage(Context context, String key, String value) {
        // All keys share the one MITALIX_LOCAL file; clearSharedPreference wipes it together with
        // two other files.
        SharedPreferences pref = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String sharedRetrive(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null, so callers cannot tell an absent key
        // from a stored empty value.
        String value = pref.getString(key, "");
        return value;
    }

    /**
     * Clears three preference files, while clearCustomerUserDetails clears only the last two and
     * leaves MITALIX_LOCAL intact.
     */
    public void clearSharedPreference(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("MITALIX_LOCAL", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        SharedPreferences loginUserPreferences = context.getSharedPreferences("LOGIN_USER_DETAILS", Context.MODE_PRIVATE);
        loginUserPreferences.edit().clear().commit();

        SharedPreferences plannerPreferences = context.getSharedPreferences("IS_PLANNER_ADDED", Context.MODE_PRIVATE);
        plannerPreferences.edit().clear().commit();

    }


    public void clearCustomerUserDetails(Context context) {

        SharedPreferences loginUserPreferences = context.getSharedPreferences("LOGIN_USER_DETAILS", Context.MODE_PRIVATE);
        loginUserPreferences.edit().clear().commit();

        SharedPreferences plannerPreferences = context.getSharedPreferences("IS_PLANNER_ADDED", Context.MODE_PRIVATE);
        plannerPreferences.edit().clear().commit();

    }

    public String convertObjectToString(LoginUserDetails loginUserDetails) {
        // Gson writes the object's fields as JSON, which convertStringToObject can read back into
        // a LoginUserDetails.
        String jsonCardList = new Gson().toJson(loginUserDetails);
        return jsonCardList;
    }

    public LoginUserDetails convertStringToObject(String jsonListString) {
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // JSON.
        LoginUserDetails loginUserDetails = new Gson().fromJson(jsonListString, LoginUserDetails.class);

        return loginUserDetails;
    }

    public Date dateParserToCompare(String strDate) throws ParseException {
        // A new formatter is made per call rather than sharing SimpleDateFormat, which is not
        // thread-safe. Parsing is lenient by default and uses the default time zone, and
        // unparsable text throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(strDate);
        return date;
    }

    public String dateUIFormat(String strDate) {

        // Only strings with a T are rewritten: the date part before it, yyyy-MM-dd, is reordered
        // to dd/MM/yyyy and the time is dropped. Any other string is returned unchanged.
        if (strDate.contains("T")) {
            strDate = strDate.split("T")[0];
            strDate = strDate.split("-")[2] + "/" +
                    strDate.split("-")[1] + "/" +
                    strDate.split("-")[0];

        }


        return strDate;
    }

    /**
     * strDate in format -> dd/MM/yyyy.
     *
     * @return strDate in format -> MM/dd/yyyy.
     */
    public String newDateUIFormat(String strDate) {

        // Swaps the first two slash-separated parts, so dd/MM/yyyy becomes MM/dd/yyyy. Input with
        // fewer than two slashes throws ArrayIndexOutOfBoundsException, and any parts after the
        // third are dropped.
        strDate = strDate.split("/")[1] + "/" +
                strDate.split("/")[0] + "/" +
                strDate.split("/")[2];

        return strDate;
    }

    public String dateUIFormt(String strDate) {

        if (strDate.contains("T")) {
            // Keeps only the first two hyphen parts of the date, the year and month for
            // yyyy-MM-dd, and puts them on two lines; the day is discarded.
            String[] dateElements = strDate.split("T")[0].split("-");

            strDate = dateElements[0] + "\n" + dateElements[1];

        }


        return strDate;
    }

    public String dateAPIFormat(String strDate) {

        if (strDate.contains("T")) {
            strDate = strDate.split("T")[0];
            // Rejoining the first three hyphen parts leaves yyyy-MM-dd as it was, so the net
            // effect is cutting off the T and the time after it.
            strDate = strDate.split("-")[0] + "-" +
                    strDate.split("-")[1] + "-" +
                    strDate.split("-")[2];

        }


        return strDate;
    }

    /**
     * Returns only the permissions not yet granted, in the order receive SMS, read SMS, send SMS,
     * then camera; an empty list means all four are held.
     */
    public List<String> checkAndRequestPermissions(Context context) {
        int sendPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.SEND_SMS);
        int receivePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECEIVE_SMS);
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receivePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.RECEIVE_SMS);
        }

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);

        }

        if (sendPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.SEND_SMS);

        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);

        }
        return listPermissionsNeeded;

    }

    /*Encryption Technique*/
    public String encryptionBeforeRegd(Context myContext, String plainText, String _strKey) {
        String strKey = _strKey;
        String strHex = "";
        // With a null or empty key the plain text is returned as is, null included.
        if (strKey != null && strKey.length() > 0) {
            if (plainText == null) {
                plainText = "";
            }
            // Truncate the key to 8 chars
            if (strKey.toString().length() > 8) {
                // Only the first 8 key characters count, so keys that share that prefix give the
                // same seed.
                strKey = strKey.substring(0, 8);
            }
            /* compute encryption seed value */
            String strSeed = "";
            // The seed string is the decimal char codes run together; for the key ab that is 97
            // and 98, giving 9798.
            for (int n = 0; n < strKey.length(); n++) {
                int c = strKey.charAt(n);
                strSeed += (int) c;
            }
            int intMiddle = (int) Math.floor(strSeed.length() / 5);
            // Five digits are picked at steps of a fifth of the seed string's length, and a
            // leading 0 is turned into 1. For 9798, length 4 makes the step 0, so every pick is
            // index 0 and the seed is 99999.
            long intSeed = Long.parseLong((strSeed.charAt(intMiddle) == '0' ? '1' : strSeed.charAt(intMiddle)) + "" + strSeed.charAt(intMiddle * 2) + strSeed.charAt(intMiddle * 3) + strSeed.charAt(intMiddle * 4) + strSeed.substring(intMiddle * 5, Math.min(intMiddle * 5 + 1, strSeed.length())));
            // Integer division happens before Math.ceil, so this is length/2 rounded down, e.g. 3
            // for a 7-character key.
            int intKeyLen = (int) Math.ceil(strKey.length() / 2);
            int intInc1 = (int) (Math.pow(2, 31) - 1);
            if (intSeed < 2) {
                return null;    /* the key is far too weak */
            }

            // A random salt below 100,000,000 is appended both to the seed and to the output, so
            // the same text and key give different results on each call.
            long lngRand = Math.round(Math.random() * 1000000000) % 100000000;
            strSeed += lngRand;

            while (strSeed.length() > 10) {
                strSeed = strSeed.substring(0, 10);
            }
            String strCrypt = String.valueOf((intSeed * Long.parseLong(strSeed) + intKeyLen) % intInc1);
            for (int n = 0; n < plainText.length(); n++) {
                char xa = plainText.charAt(n);
                // Each character is XORed with a byte from 0 to 254 scaled from the current state.
                // Results below 256 become two hex digits, while characters above 255 give wider
                // groups.
                int intCryptVal = (int) Math.floor(Double.parseDouble(strCrypt) / intInc1 * 255) ^ xa;
                strHex += intCryptVal < 16 ? "0" + Integer.toHexString(intCryptVal) : Integer.toHexString(intCryptVal);
                // The state advances as seed times state plus key length, modulo 2^31-1, which
                // keeps it small enough for Integer.parseInt on the next pass.
                long lngCrypt = (intSeed * Integer.parseInt(strCrypt) + intKeyLen) % intInc1;
                strCrypt = lngCrypt + "";
            }
            String strRandHex = Long.toHexString(lngRand);
            // Padding the salt to 8 hex digits gives the tail a fixed width; values under
            // 100,000,000 never need more than 8.
            while (strRandHex.length() < 8) {
                strRandHex = "0" + strRandHex;
            }
            strHex += strRandHex;
        } else {
            strHex = plainText;
        }
        return strHex;
    }

    public CurrentLocation getAddress(Context context, double latitude, double longitude) {


        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());
        CurrentLocation address = new CurrentLocation();
        try {

            // Asks for at most one result. An empty list, a missing or non-numeric postal code, or
            // a geocoder I/O error all end in the catch block.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            String add = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getSubAdminArea();
            String country = addresses.get(0).getCountryName();
            String state = addresses.get(0).getAdminArea();
            String country_code = addresses.get(0).getCountryCode();
            // Casting to long drops the fraction, so 12.97 becomes 12.
            long latitude1 = (long) addresses.get(0).getLatitude();
            long longitude1 = (long) addresses.get(0).getLongitude();
            int zipCode = Integer.parseInt(addresses.get(0).getPostalCode());
            // Setters run only after every read has succeeded, so on any exception the returned
            // object has none of these fields set by this method.
            address.setAddress(add);
            address.setCity(city);
            address.setCountry(country);
            address.setState(state);
            address.setCountry_Code(country_code);
            address.setLatitude(latitude1);
            address.setLongitude(longitude1);
            address.setZip(zipCode);
            Log.d("IGA", "Address" + new Gson().toJson(addresses.get(0)));

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            android.util.Log.d("Location Eception : ", e.getMessage());
        }


        return address;
    }

    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float bitmapRatio = (float) width / (float) height;

        // Landscape images get width maxSize and other images get height maxSize, keeping the
        // ratio; e.g. 400x200 with maxSize 100 gives 100x50. Smaller images are scaled up too.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
