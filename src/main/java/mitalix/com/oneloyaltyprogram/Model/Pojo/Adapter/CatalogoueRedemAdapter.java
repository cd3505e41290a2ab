/*
 * Lists redemption records in one of two modes, chosen by which constructor is used. Given a
 * RecyclerView, it uses the all-redemptions row layout, fills ASM, SE, customer name and loyalty
 * id, and watches scrolling to request more pages. Without one, it uses the catalogue row layout
 * and leaves those fields alone. Each row shows a reference, status, formatted date, points,
 * product and a gift type label taken from the gift type code. The details button passes the
 * tapped position and the whole list to the listener.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueRedemptions;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

public class CatalogoueRedemAdapter extends RecyclerView.Adapter<CatalogoueRedemAdapter.ViewHolder> {

    private ArrayList<CatalogoueRedemptions> catRedemList;
    private Context context;
    private Activity activity;
    private OnCatRedemItemClickListener onItemClickListener;

    /*** Pagination */
    RecyclerView recyclerView;
    private boolean isLoading;
    /**
     * Scroll figures refreshed on every scroll event and read only by the load-more check.
     */
    private int lastVisibleItem, totalItemCount, visibleItemCount, firstVisibleItem;
    /**
     * How many items may remain past the first visible one before the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Item count recorded when a load was last treated as finished; the next load counts as done
     * once the layout manager reports more items than this.
     */
    private int previousTotal = 0;
    private OnLoadMoreListener onLoadMoreListener;

    /*** For multiple View Type of ViewHolder */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /** Prevents the details from being opened more than once */
    private boolean isClicked;

    /**
     * Constructor with pagination on the given RecyclerView
     */
    public CatalogoueRedemAdapter(Context context, RecyclerView recyclerView, ArrayList<CatalogoueRedemptions> catRedemList,
                                  OnCatRedemItemClickListener onItemClickListener) {
        this.catRedemList = catRedemList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.recyclerView = recyclerView;

        // The cast needs a LinearLayoutManager to be set on the RecyclerView before this
        // constructor runs.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // A pending load counts as finished when the item count has grown past the
                // recorded total, and that count becomes the new baseline.
                if (isLoading && (totalItemCount > previousTotal)) {
                    isLoading = false;
                    previousTotal = totalItemCount;
                }
                // Requests more items when the number of items off screen is no more than the
                // first visible position plus the threshold. For example, 20 items, 6 visible and
                // a first visible position of 9 gives 14 <= 14, so onLoadMore fires, and isLoading
                // then blocks repeats until the count grows or setLoaded runs.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Non-paginated mode: recyclerView stays null and no scroll listener is added, which selects
     * the catalogue layout and skips the ASM/SE block when binding.
     */
    public CatalogoueRedemAdapter(Context context, ArrayList<CatalogoueRedemptions> catRedemList, OnCatRedemItemClickListener onItemClickListener) {
        this.catRedemList = catRedemList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        isClicked = false;
    }

    /**
     * Lets the host clear the loading flag after a page arrives, so the next scroll can request
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView;
        // Whether recyclerView is set is the only thing that separates the two modes here.
        if (recyclerView != null) {
            contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_all_redeemlist, parent, false);
        } else {
            contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_redemption_catalogoue, parent, false);
        }
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CatalogoueRedemptions redemptions = catRedemList.get(position);
        holder.redemrefNo.setText("Ref# "+redemptions.getRedemptionInfo().toString());
        holder.redemStatus.setText("Status : "+redemptions.getStatus());
        holder.redemDate.setText("Dt : " + AppController.getInstance().dateUIFormat(redemptions.getRedemptionDate()));
        // Gift type "3" hides the product code; other types show it again on a recycled row.
        if (! redemptions.getGiftType().equalsIgnoreCase("3")) {
            holder.prodCategory.setVisibility(View.VISIBLE);
            holder.prodCategory.setText("Prod Code : " + redemptions.getProductCode());
        } else {
            holder.prodCategory.setVisibility(View.GONE);
        }
        holder.points.setText("Redeemed: "+ redemptions.getRedemptionPoint());
        holder.prodName.setText("Product : "+redemptions.getProductName());
        // Details is made visible on every bind so a recycled dream-gift row shows the button
        // again for other gift types.
        holder.redemDetails.setVisibility(View.VISIBLE);

        // Code 1 is labelled Catalogue, 2 Inventory and 3 Dream Gift, and only code 3 hides the
        // details button; any other code keeps the label a recycled row already had.
        if (redemptions.getGiftType().equalsIgnoreCase("1")){
            try {
                holder.giftType.setText("Gift Type : Catalogue");
            } catch (Exception e) {

            }
        } else if (redemptions.getGiftType().equalsIgnoreCase("2")){
            holder.giftType.setText("Gift Type : Inventory");
        } else if (redemptions.getGiftType().equalsIgnoreCase("3")){
            try {
                holder.giftType.setText("Gift Type : Dream Gift");
            } catch (Exception e) {

            }
            holder.redemDetails.setVisibility(View.GONE);
        }

        // The four extra fields are shown and filled only in pagination mode; ASM and SE fall back
        // to a dash when null or empty.
        if (recyclerView != null) {
            holder.asm.setVisibility(View.VISIBLE);
            holder.se.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.memId.setVisibility(View.VISIBLE);

            if (redemptions.getAsm() != null && !redemptions.getAsm().isEmpty()) {
                holder.asm.setText("ASM : " + redemptions.getAsm());
            }else {
                holder.asm.setText("ASM : -");
            }

            if (redemptions.getSe() != null && !redemptions.getSe().isEmpty()) {
                holder.se.setText("SE : " + redemptions.getSe());
            } else {
                holder.se.setText("SE : -");
            }

            holder.name.setText("Name: " + redemptions.getCustomerName());
            holder.memId.setText("ID: " + redemptions.getLoyaltyId().toString());
        }

        // With no listener the details button is hidden, so the click handler below cannot run
        // with a null listener.
        if (onItemClickListener == null) {
            holder.redemDetails.setVisibility(View.GONE);
        }

        holder.redemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the callback runs, so a tap that arrives while the host
                // is handling the first one is ignored.
                if (isClicked)
                    return;

                isClicked = true;
                onItemClickListener.onItemCatRedemClickListenerCallback(position, catRedemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (catRedemList == null ? 0 : catRedemList.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView redemDate, redemrefNo, prodCategory, points, redemStatus, prodName, name, memId, asm, se, giftType;
        Button redemDetails;

        public ViewHolder(View v){
            super(v);
            redemDate = v.findViewById(R.id.row_date);
            redemrefNo = v.findViewById(R.id.text_date);
            redemStatus = v.findViewById(R.id.txt_status);
            prodName = v.findViewById(R.id.txt_points);
            prodCategory = v.findViewById(R.id.row_text_code);
            points = v.findViewById(R.id.row_pnts);
            redemDetails = v.findViewById(R.id.row_details);
            name = v.findViewById(R.id.customer_name);
            memId = v. findViewById(R.id.loyalty_id);
            asm = v.findViewById(R.id.asm);
            se = v.findViewById(R.id.se);
            giftType = v.findViewById(R.id.row_type_gift);
        }
    }

    /*** Pagination load more items */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /*** It is used to implement the callback from the Adapter to the fragment */
    public interface OnCatRedemItemClickListener {
        /**
         * Receives the tapped position and the whole list, so the host looks up the record itself.
         */
        void onItemCatRedemClickListenerCallback(int value, ArrayList<CatalogoueRedemptions> catalogoueRedemptions);
    }

    /*** It is used to implement the callback from the Adapter to the fragment */
    public interface OnItemClickListener {
        void onCustomerListClickResponse(int position, ArrayList<CustomerUnderSE> customerUnderSES);
    }
}
