/*
 * Shows a member's dream gift requests as row_dream_gift cards, each with a progress bar toward
 * the points required, and passes detail, redeem and cancel actions to a CallBackDreamGift.
 * onBindViewHolder works out the progress, which buttons show, and whether redeem is enabled from
 * the points balance, the points required and the status text. A redeem tap reads the stored
 * VerificationStatus to choose between the redeem callback and the on-hold callback. A cancel tap
 * first asks for confirmation and calls the remove callback only on OK.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.ConnectionAndDialogue;

public class DreamGiftAdapter extends RecyclerView.Adapter<DreamGiftAdapter.ViewHolder> {

    private ArrayList<DreamGift> dreamGifts;
    private Context context;
    private CallBackDreamGift callBackDreamGift;

    /**
     * Callbacks receive the position and the whole list, so the host picks the DreamGift by index.
     */
    public interface CallBackDreamGift{
        void onClickDreamGiftDetail(int position, ArrayList<DreamGift> dreamGifts);
        void onClickDreamGiftRemove(int position, ArrayList<DreamGift> dreamGifts, String dreamId, String dreamStatusId);
        void onClickDreamGiftRedeem(int position, ArrayList<DreamGift> dreamGifts, String dreamGiftId);
        void onHoldAddtoCart();
    }

    public DreamGiftAdapter(Context context, ArrayList<DreamGift> dreamGifts, CallBackDreamGift callBackDreamGift) {
        this.dreamGifts = dreamGifts;
        this.context = context;
        this.callBackDreamGift = callBackDreamGift;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dream_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listeners below can capture this row's gift.
        final DreamGift dream=dreamGifts.get(position);

        holder.giftName_tv.setText(dream.getDreamGift());

        holder.gift_type_tv.setText("Gift Type : "+dream.getGiftType());
        // The int cast drops any fraction of the required points before display.
        holder.points_req_tv.setText("Points Required : "+(int) dream.getPointsRequired());
        holder.dreamgift_status.setText("Status : "+dream.getStatus());
        // equalsIgnoreCase is called on getStatus(), so the status must be non-null here. The
        // remarks line appears only for a rejected request and is hidden otherwise, which also
        // clears it on reused rows.
        if (dream.getStatus().equalsIgnoreCase("Rejected")){
            holder.remarks.setVisibility(View.VISIBLE);
            holder.remarks.setText("Remarks : "+dream.getRemark());
        }else {
            holder.remarks.setVisibility(View.GONE);
        }
        holder.desiredDate.setText("Desired Date : "+AppController.getInstance().dateUIFormat(dream.getDesiredDate()));
        holder.createdDate.setText("Requested Date : "+AppController.getInstance().dateUIFormat(dream.getCreatedDate()));
        int pointRequired=(int) dream.getPointsRequired();
        int pointBalance=(int) dream.getPointsBalance();
        // The float cast avoids integer division: a balance of 750 against 1000 gives round(0.75 *
        // 100) = 75, where int division would give 0. A balance above the requirement gives more
        // than 100, for example 1500 / 1000 = 150.
        int progress =Math.round((float) pointBalance/pointRequired*100.0F);
        // A zero balance hides both the detail and redeem buttons; any other balance shows them.
        if(pointBalance==0){
            holder.detail_btn.setVisibility(View.GONE);
            holder.redem_btn.setVisibility(View.GONE);
        }else {
            holder.detail_btn.setVisibility(View.VISIBLE);
            holder.redem_btn.setVisibility(View.VISIBLE);
        }
        // A redeemed gift always shows a full bar and a disabled redeem button, whatever the
        // points.
        if(dream.getStatus().equalsIgnoreCase("Redeemed")){
            holder.mNumberProgressBar.setProgress(100);
            holder.redem_btn.setEnabled(false);
            holder.redem_btn.setBackgroundResource(R.drawable.button_style);
        }
        else {
            // Redeem is enabled only for an approved gift whose balance covers the requirement,
            // and the bar is then pinned at 100. Any other status, or a shortfall, shows the
            // computed progress with redeem disabled.
            if(pointBalance>=pointRequired&&dream.getStatus().equalsIgnoreCase("Approved")){
                holder.mNumberProgressBar.setProgress(100);
                holder.redem_btn.setEnabled(true);
                holder.redem_btn.setBackgroundResource(R.drawable.bottomred_bg);
            }else {
                holder.mNumberProgressBar.setProgress(progress);
                holder.redem_btn.setEnabled(false);
                holder.redem_btn.setBackgroundResource(R.drawable.button_style);
            }
        }
        holder.detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackDreamGift.onClickDreamGiftDetail(position,dreamGifts);
            }
        });
        holder.redem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VerificationStatus is read from shared storage at tap time, so the latest saved
                // value decides. Integer.parseInt throws NumberFormatException unless the stored
                // value is numeric.
                int verifyStatus = Integer.parseInt(AppController.getInstance().sharedRetrive(context,
                    "VerificationStatus"));
                // status 6 marks a member on hold, who may not redeem
                if(verifyStatus != 6){
                    callBackDreamGift.onClickDreamGiftRedeem(position,dreamGifts,dream.getDreamGiftId());
                }else{
                    callBackDreamGift.onHoldAddtoCart();
                }
            }
        });
        holder.cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove callback runs only from onOKResponse; cancelling the dialog does
                // nothing.
                ConnectionAndDialogue.getInstance().setAlertMessages(context, false, "Are you sure you want to cancel the dream gift?", new ConnectionAndDialogue.CallBackAlerts() {
                    @Override
                    public void onOKResponse() {
                        callBackDreamGift.onClickDreamGiftRemove(position,dreamGifts,dream.getDreamGiftId(),dream.getDreamGiftStatusId());
                    }

                    @Override
                    public void onCancelResponse() {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // dreamGifts must be non-null, because size() is called on it directly.
        return dreamGifts.size();
    }

    /**
     * Looks up all row views once per holder for reuse across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView giftName_tv, gift_type_tv, points_req_tv, desiredDate, createdDate, remarks;
        Button redem_btn, detail_btn;
        ImageView cancel_img;
        TextView dreamgift_status;
        NumberProgressBar mNumberProgressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            giftName_tv = itemView.findViewById(R.id.giftName_tv);
            remarks = itemView.findViewById(R.id.remarks);
            gift_type_tv = itemView.findViewById(R.id.gift_type_tv);
            points_req_tv = itemView.findViewById(R.id.points_req_tv);
            desiredDate = itemView.findViewById(R.id.desired_date);
            createdDate = itemView.findViewById(R.id.created_date);
            redem_btn = itemView.findViewById(R.id.redem_btn);
            detail_btn = itemView.findViewById(R.id.detail_btn);
            cancel_img=itemView.findViewById(R.id.cancel_img);
            dreamgift_status = itemView.findViewById(R.id.dreamgift_status);
            mNumberProgressBar=itemView.findViewById(R.id.number_progress_bar);
        }
    }
}
