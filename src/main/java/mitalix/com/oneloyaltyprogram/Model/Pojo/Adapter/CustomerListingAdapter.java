/*
 * RecyclerView adapter that shows CustomerUnderSE records as member_list_row cards and reports row
 * taps to a listener from the caller. onCreateViewHolder always builds a MemberViewHolder.
 * onBindViewHolder fills it from the record at that position: name and detail texts, "-" for a
 * blank tier, ASM or SE, icons and labels for the active and verified flags, and either a profile
 * picture loaded by Picasso or a default person icon. A tap passes the bound position together
 * with the whole list, so the listener picks the record by index. The list is held by reference
 * and not copied.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.CircleOnLineView;

public class CustomerListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    RecyclerView mcustomerList;
    private ArrayList<CustomerUnderSE> customerList;
    private CustomerListingAdapter.OnItemClickListener onItemClickListener;
    /**
     * Implemented by the screen that hosts the list; it is called once per row tap.
     */
    public static interface OnItemClickListener {
        public void onCustomerListClickResponse(int position, ArrayList<CustomerUnderSE> offerItemDetails);
    }

    /**
     * Only the context, the list and the listener are stored from the arguments.
     */
    public CustomerListingAdapter(Context context, RecyclerView recyclerView, ArrayList<CustomerUnderSE> customerlist,
                              CustomerListingAdapter.OnItemClickListener onItemClickListener) {
        this.customerList = customerlist;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_row, parent, false);
        vh = new CustomerListingAdapter.MemberViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CustomerListingAdapter.MemberViewHolder) {
            // get(position) relies on position being within customerList, whose size getItemCount
            // reports.
            CustomerUnderSE sub = customerList.get(position);
            final CustomerListingAdapter.MemberViewHolder userViewHolder = (CustomerListingAdapter.MemberViewHolder) holder;

            userViewHolder.customerName.setText(sub.getCustomerName());

            // A null or empty tier shows "-". ASM and SE below follow the same rule, so a recycled
            // row never keeps the last customer's values.
            if ((sub.getTier()==null) || (TextUtils.isEmpty(sub.getTier()))){
                userViewHolder.customerGrade.setText("-");
            }else
            userViewHolder.customerGrade.setText(sub.getTier());

            if ((sub.getASM()==null) || (TextUtils.isEmpty(sub.getASM()))){
                userViewHolder.ASM.setText("-");
            }else
                userViewHolder.ASM.setText(sub.getASM());

            if ((sub.getSE()!=null) && (!TextUtils.isEmpty(sub.getSE()))){
                userViewHolder.SE.setText(sub.getSE());
            }else
                userViewHolder.SE.setText("-");

            // Each branch sets both the icon and the label. The verified block below does the
            // same, so no state is left over from a reused row.
            if (sub.getActiveStatus()){
                userViewHolder.activeStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_active));
                userViewHolder.activeStatus.setText("Active");
            }else {
                userViewHolder.activeStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_inactive));
                userViewHolder.activeStatus.setText("Inactive");
            }

            if (sub.getVerifyStatus()){
                userViewHolder.verifyStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_active));
                userViewHolder.verifyStatus.setText("Verified");
            }else {
                userViewHolder.verifyStatusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_inactive));
                userViewHolder.verifyStatus.setText("Not Verified");
            }


            if ((sub.getProfilePicture() != null) && (!sub.getProfilePicture().isEmpty())){
                // Logs the full picture URL under the PICTUREIMAGE tag.
                Log.d("PICTUREIMAGE", "https://rewards-portal.example/" + sub.getProfilePicture());

                // A stored path that already contains "UploadFiles/CustomerImage" is appended to
                // the base URL unchanged. Any other value gets that folder inserted first, so
                // "abc.jpg" becomes base + "UploadFiles/CustomerImage/abc.jpg". In both cases the
                // CircleOnLineView transform is applied before the image goes into profileImg.
                if (sub.getProfilePicture().contains("UploadFiles/CustomerImage")){
                    Picasso.with(context)
                            .load("https://rewards-portal.example/"+sub.getProfilePicture())
                            .transform(new CircleOnLineView()).into(userViewHolder.profileImg);
                }else
                Picasso.with(context)
                        .load("https://rewards-portal.example/"+"UploadFiles/CustomerImage/"+sub.getProfilePicture())
                        .transform(new CircleOnLineView()).into(userViewHolder.profileImg);
                // Clears padding that a recycled view may still carry from the default-icon
                // branch, which sets 8 pixels.
                userViewHolder.profileImg.setPadding(0,0,0,0);
            }else {
                // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices get
                // the person icon without the round background.
                if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                    userViewHolder.profileImg.setBackground(context.getResources().getDrawable(R.drawable.round_profile_bg));
                }
                userViewHolder.profileImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_person));
                int padding = 0;
                // Math.round(8) is just 8, used as raw pixels on all four sides.
                padding= Math.round(8);
                userViewHolder.profileImg.setPadding(padding,padding,padding,padding);
            }


            userViewHolder.enrollDate.setText(sub.getEnrollDate());
            userViewHolder.memId.setText(sub.getLoyaltyID());
            userViewHolder.createdBy.setText(sub.getCreatedBy());
            userViewHolder.location.setText(sub.getLocation());
            userViewHolder.customerPoint.setText(sub.getPointBalance());

            // A fresh listener is set on every bind and captures the position as it was at bind
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onCustomerListClickResponse(position, customerList);
                }
            });
        }else if (holder instanceof CustomerListingAdapter.LoadingViewHolder) {
            CustomerListingAdapter.LoadingViewHolder loadingViewHolder = (CustomerListingAdapter.LoadingViewHolder) holder;
            if (position == 0) {
                AppController.getInstance().showToastMSG(context, "loading....");
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadingViewHolder.progressBar.setIndeterminate(true);

            } else {
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return customerList == null ? 0 : customerList.size();
    }


    /**
     * Holder for a loading row that only looks up the rest_loader progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar =  itemView.findViewById(R.id.rest_loader);
        }
    }

    /**
     * Caches the views of member_list_row once per holder, so binding does no repeated lookups.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mActiveHost;
        ImageView activeStatusImg, verifyStatusImg, profileImg;
        TextView customerName, enrollDate, memId, createdBy, customerGrade, customerPoint, activeStatus, verifyStatus, location, SE, ASM;

        public MemberViewHolder(View itemView) {
            super(itemView);
            customerName =  itemView.findViewById(R.id.mem_list_username);
            customerPoint = itemView.findViewById(R.id.mem_list_point);
            customerGrade = itemView.findViewById(R.id.mem_list_tier);
            createdBy = itemView.findViewById(R.id.mem_list_createdby);
            SE = itemView.findViewById(R.id.mem_list_se);
            ASM = itemView.findViewById(R.id.mem_list_asm);
            memId = itemView.findViewById(R.id.mem_list_membershipId);
            enrollDate = itemView.findViewById(R.id.mem_list_date);
            activeStatus = itemView.findViewById(R.id.mem_list_status);
            verifyStatus = itemView.findViewById(R.id.mem_list_approve);
            location = itemView.findViewById(R.id.mem_list_branch);
            activeStatusImg = itemView.findViewById(R.id.mem_list_activeImg);
            verifyStatusImg = itemView.findViewById(R.id.mem_list_verifyImg);
            mActiveHost = itemView.findViewById(R.id.active_status_host);
            profileImg = itemView.findViewById(R.id.general_profile_photo);
        }
    }

}
