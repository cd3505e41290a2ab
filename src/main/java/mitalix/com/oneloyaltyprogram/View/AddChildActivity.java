/*
 * Inflates the add-child screen layout when the activity is created and does nothing more; no
 * views are looked up or wired.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mitalix.com.oneloyaltyprogram.R;

public class AddChildActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);

    }
}
