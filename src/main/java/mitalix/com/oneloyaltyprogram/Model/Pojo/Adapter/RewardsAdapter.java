/*
 * Shows reward-earning history rows in a RecyclerView, built from a list of Rewards. Each row's
 * three TextViews are looked up once in the ViewHolder. onBindViewHolder fills in the points, a
 * formatted transaction date, and either the invoice number or the transaction type. The
 * constructor stores the listener it is given, and that listener's interface declares a callback
 * taking a position and the rewards list.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Rewards;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

public class RewardsAdapter  extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<Rewards> rewardList;

    public RewardsAdapter(Context context, ArrayList<Rewards> rewardList, OnItemClickListener onItemClickListener) {

        this.rewardList = rewardList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;

    }

    @Override
    public RewardsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rewards, parent, false);
        return new RewardsAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RewardsAdapter.ViewHolder holder, final int position) {
        final Rewards rewards = rewardList.get(position);
        holder.rewardPnts.setText("Earning Qty : "+rewards.getRewardPoint());
        // Only the text before the first space of the transaction date goes to newDateUIFormat, so
        // any time part after a space is dropped.
        holder.rewardDate.setText("Transaction Date : "+AppController.getInstance().newDateUIFormat(rewards.getTransactionDate().split(" ")[0]));
        // "--" means the entry has no invoice, so show the transaction type instead
        if (rewards.getInvoiceNo().equals("--")){
            holder.rewardCode.setText("Remarks : "+rewards.getTransactionType());
        }else{
            // Any other invoice value, including an empty one, is shown as the QR code. A null
            // invoice number would already have thrown in the equals check above.
            holder.rewardCode.setText("QR Code : "+rewards.getInvoiceNo());
        }

    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rewardDate,rewardCode,rewardPnts;


        public ViewHolder(View v) {
            super(v);
            rewardDate =  v.findViewById(R.id.text_date);
            rewardCode =  v.findViewById(R.id.row_text_code);
            rewardPnts =  v.findViewById(R.id.txt_points);
        }
    }

    public interface OnItemClickListener {
        void onRewardItemClickListenerCallback(int position, ArrayList<Rewards> rewardsArrayList);
    }
}
