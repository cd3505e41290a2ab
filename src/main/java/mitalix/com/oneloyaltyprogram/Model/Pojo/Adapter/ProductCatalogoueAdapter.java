/*
 * Shows catalogue products as rows, and decides per product what the action button says and does.
 * It does this by comparing the product's points with the user's total redeemable points, parsed
 * from stored login details. Affordable products offer add to cart, labelled by whether the local
 * cart database holds a quantity for that product's id. Other products offer the redemption
 * planner if flagged, and otherwise the button is hidden. Row and button taps go to
 * OnItemClickListener, and the button tap repeats the points comparison with values read at tap
 * time.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;

public class ProductCatalogoueAdapter extends RecyclerView.Adapter<ProductCatalogoueAdapter.ViewHolder> {

    private ArrayList<Products> productsArrayList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * A row tap passes the position and the whole list. The cart callback also gets the button so
     * the caller can change its label. The planner callback gets the product's cat id and its
     * points as text. onHoldAddtoCart signals a blocked account.
     */
    public interface OnItemClickListener {
        void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList);

        void onAddPlannerListener(int cat_id, String prod_point);

        void onAddCartListenerCallback(int position, ArrayList<Products> productsArrayList, Button addCartBtn);

        void onHoldAddtoCart();
    }

    public ProductCatalogoueAdapter(Context context, ArrayList<Products> productsArrayList, OnItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        holder.prod_name.setText(products.getProduct_name());
        // The cast drops any fractional part, so a value of 150.75 would show as "Points : 150".
        holder.prod_points.setText("Points : " + (int) products.getPoints());
        holder.prod_category.setText("Category : " + products.getCategory_name());
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.with(context).load("https://loyaltyclub.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(holder.prod_image);
        } else {
            holder.prod_image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
        }
        // Padding is reset in both image branches, so a recycled row shows the same spacing either
        // way.
        holder.prod_image.setPadding(0, 0, 0, 0);
        // Visibility is restored on every bind because the planner branch below can set a reused
        // holder's button to GONE. Without this, a later affordable product in that holder would
        // have no button.
        holder.addBtn.setVisibility(View.VISIBLE);
        //add to cart
        if (products != null && products.getPoints() <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint()) {
            // A positive quantity stored in the local cart database for this cat id means the
            // product is already in the cart.
            if (ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(products.getCat_id()) > 0) {
                holder.addBtn.setText("Added to cart");
            } else {
                holder.addBtn.setText("Add to cart");
            }

        } else {
            if (products.getPlanner()) {
                if (products.getPoints() <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint() && products.getCat_id() > 0) {
                    holder.addBtn.setText("Added to redemption planner");
                } else {
                    holder.addBtn.setText("Add to redemption planner");
                }
            } else {
                // The button is hidden only when the product is neither affordable nor flagged for
                // the planner.
                holder.addBtn.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onPlannerClickListenerCallback(position, productsArrayList);
            }
        });

        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap re-reads stored values rather than reusing the label chosen at bind, so
                // the action follows the balance at tap time.
                if (products.getPoints() <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint()) {
                    // verification status 6 means the account is on hold
                    if (Integer.parseInt(AppController.getInstance().sharedRetrive(context, "VerificationStatus")) != 6) {
                        onItemClickListener.onAddCartListenerCallback(position, productsArrayList, holder.addBtn);
                    } else {
                        onItemClickListener.onHoldAddtoCart();
                    }
                } else {
                    // Boolean.parseBoolean returns false for null or any text other than "true"
                    // (ignoring case). A missing flag therefore lets the product be added to the
                    // planner.
                    if (!Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"))) {
                        onItemClickListener.onAddPlannerListener(products.getCat_id(), String.valueOf(products.getPoints()));
                    } else {
                        AppController.getInstance().showToastMSG(context, "Already added to planner.");
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, since its size is read directly.
        return productsArrayList.size();
    }


    /**
     * Views are found with findViewById once per holder. The points text uses the prod_pnts id and
     * the action button uses add_cartBtn.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView prod_name, prod_points, prod_category;
        ImageView prod_image;
        Button addBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.prod_name = itemView.findViewById(R.id.prod_name);
            this.prod_image = itemView.findViewById(R.id.prod_image);
            this.prod_points = itemView.findViewById(R.id.prod_pnts);
            this.prod_category = itemView.findViewById(R.id.prod_category);
            this.addBtn = itemView.findViewById(R.id.add_cartBtn);
        }
    }

}
