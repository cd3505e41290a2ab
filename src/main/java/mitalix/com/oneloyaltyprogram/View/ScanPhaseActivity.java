/*
 * Opens the camera as soon as the screen starts, and again on each tap of the scan button, then
 * reads a QR code from the returned picture. Camera permission is checked first, and once it is
 * granted the request is repeated. The picture's pixels go through ZXing's luminance source,
 * binarizer and QR reader. On success the text is returned and the screen closes; on failure a
 * toast asks for another scan and the screen stays open.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

/**
 * Scans a QR code: takes a picture with the camera and returns the code's text to the caller with
 * result code 65535 and the extra "result".
 */
public class ScanPhaseActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to pick out the camera's answer.
     */
    private static final int CAMERA_REQUEST = 1;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED when the user leaves without a scan.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_phase);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Scan QR Code");
        }
        findViewById(R.id.scan_btn).setOnClickListener(v -> scan());
        scan();
    }

    /* The caller asks for the camera with a request code it never handles, so it is asked again here */
    private void scan() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is the one onRequestPermissionsResult matches; a refusal leaves the
            // screen idle until the button is tapped again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled capture and an answer without extras are all ignored.
        if (requestCode != CAMERA_REQUEST || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output location, the camera app returns a small thumbnail bitmap under the
        // "data" extra, so decoding works on that thumbnail.
        Bitmap picture = (Bitmap) data.getExtras().get("data");
        // Holds one ARGB int per pixel, row by row; a 160 by 120 thumbnail gives 19200 entries.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
            setResult(65535, new Intent().putExtra("result", text));
            finish();
        } catch (Exception e) {
            AppController.getInstance().showToastMSG(this, "No QR code found in the picture, please scan again.");
        }
    }
}
