/*
 * Shows redemption history rows in a RecyclerView. onCreateViewHolder inflates row_redemption, and
 * the ViewHolder looks up its four TextViews once. onBindViewHolder writes labelled location,
 * points and amount text, and formats the transaction date through the shared AppController
 * instance. Rows have no click handling.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Redeemptions;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

public class RedemptionAdapter  extends RecyclerView.Adapter<RedemptionAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Redeemptions> redeemptionList;

    public RedemptionAdapter(Context context, ArrayList<Redeemptions> redeemptionList) {

        this.redeemptionList = redeemptionList;
        this.context = context;

    }

    @Override
    public RedemptionAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_redemption, parent, false);
        return new RedemptionAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RedemptionAdapter.ViewHolder holder, final int position) {
        final Redeemptions redeemptions = redeemptionList.get(position);
        holder.redemLocation.setText("Location : "+redeemptions.getLocationName());
        holder.rededQty.setText("Redeem Pnts : "+redeemptions.getRewardPoint());
        // The date text comes only from AppController's dateUIFormat, with no label prefix, unlike
        // the other three fields.
        holder.redemDate.setText(AppController.getInstance().dateUIFormat(redeemptions.getTransactionDate()));
        holder.redempAmt.setText("Amount : "+redeemptions.getAmountName());
    }

    @Override
    public int getItemCount() {
        return redeemptionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are found once per holder. Recycled rows keep the same references, and only their
         * text changes on each bind.
         */
        TextView redemLocation,rededQty,redemDate,redempAmt;
        public ViewHolder(View v) {
            super(v);
            redemDate =  v.findViewById(R.id.text_date);
            rededQty =  v.findViewById(R.id.txt_redem);
            // The location text goes into the view with id txt_points, and the points text goes
            // into txt_redem.
            redemLocation =  v.findViewById(R.id.txt_points);
            redempAmt =  v.findViewById(R.id.text_amnt);
        }
    }
}
