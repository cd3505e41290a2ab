/*
 * Shows a list of support queries in a RecyclerView, one row per QueryDetails. onCreateViewHolder
 * inflates the row layout, and the ViewHolder binds its TextViews through ButterKnife.
 * onBindViewHolder fills them from the list item at that position. It also attaches a click
 * handler that passes the position and the whole list to the OnItemClickListener given to the
 * constructor. The list is held by reference, so rows show whatever the caller's list holds when
 * they are bound.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;
import mitalix.com.oneloyaltyprogram.R;

public class QueryListAdapter  extends RecyclerView.Adapter<QueryListAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<QueryDetails> QueryDetailsArrayList;

    public QueryListAdapter(Context context, ArrayList<QueryDetails> QueryDetailsArrayList, OnItemClickListener onItemClickListener) {

        this.QueryDetailsArrayList = QueryDetailsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;

    }

    @Override
    public QueryListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.query_listing_element, parent, false);
        return new QueryListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QueryListAdapter.ViewHolder holder, final int position) {
        QueryDetails queryDetails = QueryDetailsArrayList.get(position);

        // created date comes as "<date>T<time>"
        holder._queryDate.setText(queryDetails.getCreatedDate().split("T")[0]);
        // Index 1 is the text between the first 'T' and any second 'T'. A created date with no 'T'
        // has no index 1 and throws here.
        holder._queryTime.setText(queryDetails.getCreatedDate().split("T")[1]);
        holder._queryMsg.setText(queryDetails.getHelpTopic());
        holder._queryStatus.setText(queryDetails.getTicketStatus());
        holder._queryRefNo.setText(queryDetails.getTicketReferenceNo());

        // The handler covers the whole row and uses the position given to this bind, not the
        // holder's current one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onQueryListItemClickResponse(position,QueryDetailsArrayList);
            }
        });



    }

    @Override
    public int getItemCount() {
        return QueryDetailsArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_query_ref_no)
        TextView _queryRefNo;

        @BindView(R.id.row_query_status)
        TextView _queryStatus;



        @BindView(R.id.row_query_text)
        TextView _queryMsg;

        @BindView(R.id.row_query_date)
        TextView _queryDate;

        @BindView(R.id.row_query_time)
        TextView _queryTime;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The object passed to the constructor implements this. It receives the tapped index and the
     * same list the adapter displays.
     */
    public interface OnItemClickListener {
        void onQueryListItemClickResponse(int position, ArrayList<QueryDetails> queryDetailsArrayList);
    }
}
