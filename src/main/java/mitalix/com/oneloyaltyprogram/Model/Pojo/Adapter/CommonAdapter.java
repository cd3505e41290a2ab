/*
 * Spinner adapter that labels each CommonSpinner entry by its getName value. The closed spinner
 * uses spinner_row and the dropdown uses spinner_popup_row. Both views fetch their item through
 * the overridden getItem, which reads the list passed to the constructor.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.R;

public class CommonAdapter extends ArrayAdapter<CommonSpinner> {

    private Context context;
    /**
     * Same list object handed to the superclass. getItem indexes it directly, so a position past
     * its end throws IndexOutOfBoundsException.
     */
    private ArrayList<CommonSpinner> locationStateCities;

    public CommonAdapter(Context context, int resource, ArrayList<CommonSpinner> listing) {
        super(context, resource, listing);
        this.context = context;
        this.locationStateCities = listing;
    }

    @Override
    public CommonSpinner getItem(int position) {
        return locationStateCities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when the spinner has no view to recycle. The label is rewritten
        // on every call, so reused views show the current entry.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, null);
        }
        TextView txtView = convertView.findViewById(R.id.item_spinner);
        // This cast assumes the spinner_row TextView sits inside a LinearLayout. The 8-pixel left
        // margin is applied on each call.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtView.getLayoutParams();
        params.setMargins(8, 0, 0, 0);
        txtView.setLayoutParams(params);
        txtView.setText(getItem(position).getName());
        return convertView;
    }

    /**
     * Dropdown rows skip the margin change and only set the text.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_popup_row, null);
        }

        TextView txtView = (TextView) convertView.findViewById(R.id.item_spinner);
        txtView.setText(getItem(position).getName());
        return convertView;
    }

    /**
     * Returns the position as the id; ids are not stable across reordering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
