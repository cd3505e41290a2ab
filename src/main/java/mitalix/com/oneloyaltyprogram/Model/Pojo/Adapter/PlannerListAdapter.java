/*
 * Shows saved redemption planner entries in a RecyclerView, one row per Planner item, and reports
 * taps on a row's buttons to a PlannerListCallBack by position. onCreateViewHolder inflates the
 * row, and the holder constructor has Butter Knife find its views. onBindViewHolder then fills the
 * texts and loads the product image with Picasso. It also sets the three click listeners and
 * enables redeem only when the item has been reached. The redeem tap reads a stored verification
 * status at tap time and sends on-hold accounts to a separate callback.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Planner;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

public class PlannerListAdapter extends RecyclerView.Adapter<PlannerListAdapter.RecyclerViewHolder> {
    /**
     * The caller's list is kept as passed in. A null list is treated as empty by getItemCount, so
     * no row is bound for it.
     */
    private ArrayList<Planner> plannerListArrayList;
    private Context context;
    /**
     * Receives every row action. It is called from click listeners on the UI thread.
     */
    PlannerListCallBack plannerListCallBack;

    public PlannerListAdapter(Context context, ArrayList<Planner> plannerListArrayList, PlannerListCallBack plannerListCallBack) {
        this.context = context;
        this.plannerListArrayList = plannerListArrayList;
        this.plannerListCallBack = plannerListCallBack;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addto_panner_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        final Planner planner = plannerListArrayList.get(position);

        // A null or empty image name shows the default drawable. Setting it explicitly also
        // replaces an image left in a recycled row.
        if (planner.getProdImage() != null && !planner.getProdImage().isEmpty()) {
            Picasso.with(context).load("https://loyaltyclub.example/UploadFiles/CatalogueImages/" + planner.getProdImage()).into(holder.mProdImage);
        } else {
            holder.mProdImage.setImageResource(R.drawable.default_img);
        }
        holder.mProdName.setText(planner.getProdName());
        holder.mProdCategory.setText("Category : ");
        holder.mProdPnts.setText("Points : " + planner.getPointREq());
        holder.mRedemDate.setText("Expected Redemption Date " + planner.getRedemptionDate());
        // The listener reports the position given to this bind, so the index matches the caller's
        // list only while that list is unchanged since the row was bound.
        holder.mDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plannerListCallBack.onPlannerDetailsResponse(position);
            }
        });
        // Integer.parseInt runs on the stored "VerificationStatus" string at each tap, so a
        // missing or non-numeric stored value throws NumberFormatException instead of calling
        // either callback.
        holder.mRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verification status 6 means the account is on hold
                if (Integer.parseInt(AppController.getInstance().sharedRetrive(context, "VerificationStatus")) != 6) {
                    plannerListCallBack.onPlannerRedeemResponse(position);
                } else {
                    plannerListCallBack.onHoldPlannerResponse();
                }
            }
        });
        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plannerListCallBack.onPlannerRemoveResponse(position);
            }
        });

        // Both conditions must hold. For example, with PointReqToAchive 0, a balance of 500 and
        // PointREq 400, the button is enabled with the normal style. A balance of 300, or any
        // positive PointReqToAchive, gives the disabled gray button. Both branches set the state
        // because holders are reused.
        if (planner.getPointReqToAchive() <= 0 && planner.getRedeemablePointBal() >= planner.getPointREq()) {
            holder.mRedeem.setEnabled(true);
            holder.mRedeem.setBackgroundResource(R.drawable.button_style);
        } else {
            holder.mRedeem.setEnabled(false);
            holder.mRedeem.setBackgroundResource(R.drawable.graybutton);
        }
    }

    @Override
    public int getItemCount() {
        return plannerListArrayList != null ? plannerListArrayList.size() : 0;
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.prod_name)
        TextView mProdName;
        @BindView(R.id.prod_category)
        TextView mProdCategory;
        @BindView(R.id.prod_pnts)
        TextView mProdPnts;
        @BindView(R.id.redem_date)
        TextView mRedemDate;
        @BindView(R.id.redeem)
        Button mRedeem;
        @BindView(R.id.details)
        Button mDetails;
        @BindView(R.id.prod_image)
        ImageView mProdImage;
        @BindView(R.id.cancel)
        ImageView mCancel;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Positions are adapter positions captured at bind time. onHoldPlannerResponse takes no
     * position, since it only signals that redeeming is blocked for the account.
     */
    public interface PlannerListCallBack {
        void onPlannerDetailsResponse(int position);

        void onPlannerRedeemResponse(int position);

        void onPlannerRemoveResponse(int position);

        void onHoldPlannerResponse();
    }

}
