// Stand-in for the unserved progress-dialog library com.leo.simplearcloader: called members only.
// A dialog with an indeterminate progress wheel and a text, in the configured colours.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        ProgressBar wheel = new ProgressBar(getContext());
        wheel.setIndeterminateTintList(ColorStateList.valueOf(configuration.colors[0]));
        TextView text = new TextView(getContext());
        text.setText(configuration.text);
        text.setTextColor(configuration.textColor);
        text.setPadding(40, 0, 0, 0);
        layout.addView(wheel);
        layout.addView(text);
        setContentView(layout);
    }
}
