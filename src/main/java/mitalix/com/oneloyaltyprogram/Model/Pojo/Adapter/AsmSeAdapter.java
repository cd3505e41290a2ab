/*
 * Shows a list of customer entity mappings as cards, one card per entry. Each card shows a
 * labelled field, or a dash when that value is null or empty. The constructor keeps the caller's
 * list itself rather than a copy, so getItemCount, onBindViewHolder and removeAt all read and
 * change that same object. The modify button hands the row position to the callback. The delete
 * button first asks for confirmation, then removeAt takes the entry out, notifies RecyclerView and
 * passes the shortened list to the callback.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.ASM_SE_Mapping;
import mitalix.com.oneloyaltyprogram.R;

public class AsmSeAdapter extends RecyclerView.Adapter<AsmSeAdapter.ViewHolder> {

    /**
     * Shared with the caller and replaced only by updateList, so removeAt shrinks the caller's
     * list as well.
     */
    private ArrayList<ASM_SE_Mapping.CustomerEntityMapping> selectedArrayList;

    /**
     * Used without a null check, so it must be non-null before any button is tapped.
     */
    private EntityListActionCallback entityListActionCallback;

    /**
     * Used to build the delete confirmation dialog, so it needs to be a context that can show a
     * themed AlertDialog.
     */
    private Context context;

    public AsmSeAdapter(Context context, ArrayList<ASM_SE_Mapping.CustomerEntityMapping> arrayList, EntityListActionCallback actionCallback) {
        this.entityListActionCallback = actionCallback;
        this.selectedArrayList = arrayList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_city, text_location, text_retailer, text_designation, text_retailerName, text_address, text_mobileNumber;
        ImageButton button_row_modify, button_row_delete;

        /**
         * The row's seven text views and two buttons are looked up once here, so binding does not
         * search the view tree again.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            // Reference to the views of the mapping row item
            text_city = itemView.findViewById(R.id.mapping_row_city);
            text_location = itemView.findViewById(R.id.mapping_row_area);
            text_retailer = itemView.findViewById(R.id.mapping_row_retailer);
            button_row_modify = itemView.findViewById(R.id.mapping_row_modify);
            button_row_delete = itemView.findViewById(R.id.mapping_row_delete);
            text_designation = itemView.findViewById(R.id.designation);
            text_retailerName = itemView.findViewById(R.id.retailerName);
            text_address = itemView.findViewById(R.id.address);
            text_mobileNumber = itemView.findViewById(R.id.mobileNumber);

        }
    }

    @NonNull
    @Override
    public AsmSeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_mapping, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // For a null entry none of the setters below run, so a recycled row keeps the text it was
        // last bound with.
        ASM_SE_Mapping.CustomerEntityMapping mapping = selectedArrayList.get(position);
        if (mapping != null) {
            // Text View
            if (mapping.getCityName() != null && !mapping.getCityName().isEmpty()) {
                holder.text_city.setText("City : " + mapping.getCityName());
            } else {
                holder.text_city.setText("City : -");
            }

            if (mapping.getAreaName() != null && !mapping.getAreaName().isEmpty()) {
                holder.text_location.setText("Area : " + mapping.getAreaName());
            } else {
                holder.text_location.setText("Area : -");
            }

            if (mapping.getEntityName() != null && !mapping.getEntityName().isEmpty()) {
                holder.text_retailer.setText("Outlet Name : " + mapping.getEntityName());
            } else {
                holder.text_retailer.setText("Outlet Name : -");
            }

            if (mapping.getDesignation() != null && !mapping.getDesignation().isEmpty()) {
                holder.text_designation.setText("Designation : " + mapping.getDesignation());
            } else {
                holder.text_designation.setText("Designation : -");
            }

            if (mapping.getRetailerName() != null && !mapping.getRetailerName().isEmpty()) {
                holder.text_retailerName.setText("Architect/ID Name : " + mapping.getRetailerName());
            } else {
                holder.text_retailerName.setText("Architect/ID Name : -");
            }

            if (mapping.getAddress() != null && !mapping.getAddress().isEmpty()) {
                holder.text_address.setText("Address : " + mapping.getAddress());
            } else {
                holder.text_address.setText("Address : -");
            }

            if (mapping.getMobileNumber() != null && !mapping.getMobileNumber().isEmpty()) {
                holder.text_mobileNumber.setText("Mobile Number : " + mapping.getMobileNumber());
            } else {
                holder.text_mobileNumber.setText("Mobile Number : -");
            }


            /** Modify Retailer */
            holder.button_row_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    entityListActionCallback.onUpdateClickActionResponse(position);
                }
            });

            /** Delete Retailer */
            holder.button_row_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is wrapped in a font tag and passed through Html.fromHtml so it
                    // renders in black.
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
                    a_builder.setTitle(Html.fromHtml("<font color='#000000'>" + "Are you sure you would like to delete the retailer ?" + "</font>"));
                    a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the Yes button deletes; No cancels the dialog and leaves the
                            // list untouched.
                            removeAt(position);
                        }
                    });
                    a_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    a_builder.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return selectedArrayList.size();
    }

    /**
     * The entry is removed from the backing list before the notify calls, so RecyclerView sees the
     * new size. For example, removing index 1 of three entries leaves two, and that list of two
     * goes to the callback.
     */
    public void removeAt(int position) {
        selectedArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, selectedArrayList.size());

        entityListActionCallback.onDeleteClickActionResponse(selectedArrayList);
    }

    /**
     * Swaps in a new list and redraws every row; later removals act on this new list.
     */
    public void updateList(ArrayList<ASM_SE_Mapping.CustomerEntityMapping> arrayList) {
        this.selectedArrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen: update receives the tapped row position, and delete receives
     * the list after removal.
     */
    public interface EntityListActionCallback {
        void onUpdateClickActionResponse(int position);

        void onDeleteClickActionResponse(ArrayList<ASM_SE_Mapping.CustomerEntityMapping> arrayList);
    }
}
