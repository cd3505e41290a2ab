package mitalix.com.oneloyaltyprogram.View.CustomerQuerySE;

import android.content.Context;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter.QueryListAdapter;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryDetails;

/**
 * The SE's query rows: the customer's query list adapter under the name the SE screen uses.
 */
public class QueryListAdapterSE extends QueryListAdapter {

    /**
     * Adds nothing: an SE listener is a customer-list listener, so one adapter serves both
     * screens.
     */
    public interface OnItemClickListener extends QueryListAdapter.OnItemClickListener {
    }

    public QueryListAdapterSE(Context context, ArrayList<QueryDetails> queryDetailsArrayList, OnItemClickListener onItemClickListener) {
        super(context, queryDetailsArrayList, onItemClickListener);
    }
}
