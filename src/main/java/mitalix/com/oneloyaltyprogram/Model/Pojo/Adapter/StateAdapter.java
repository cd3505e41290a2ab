/*
 * Supplies State entries to a Spinner, showing each state's name. getView builds the closed
 * spinner's row from spinner_row with a left margin. getDropDownView builds each open-list row
 * from spinner_popup_row. Both reuse a passed-in view when there is one, and read the item through
 * getItem, which indexes the same list given to the ArrayAdapter superclass.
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

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.R;

public class StateAdapter extends ArrayAdapter<State> {

    private Context context;
    private ArrayList<State> locationStateCities;
    public StateAdapter(Context context, int textViewResourceId, ArrayList<State> locationStateCities) {
        super(context, textViewResourceId, locationStateCities);
        this.context = context;
        this.locationStateCities = locationStateCities;
    }

    @Override
    public State getItem(int position) {
        return locationStateCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_row, null);
        }
        TextView mSpinnerId = (TextView) convertView.findViewById(R.id.item_spinner);
        // The cast assumes the item_spinner TextView sits in a LinearLayout; any other parent
        // layout makes it fail. The 8-pixel left margin is set again on every call, so recycled
        // views end up with the same value.
        LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams)mSpinnerId.getLayoutParams();
        viewParam.setMargins(8,0,0,0);
        mSpinnerId.setLayoutParams(viewParam);
        mSpinnerId.setText(getItem(position).getStateName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_popup_row, null);
        }
        TextView mSpinnerId = (TextView) convertView.findViewById(R.id.item_spinner);

        mSpinnerId.setText(getItem(position).getStateName());
        return convertView;
    }
}
