/*
 * Shows the products in the cart, each with points per product, total points and a quantity that
 * plus and minus buttons change. Every quantity change is written to the cart store through
 * ProductCatalogoue_DBHelper and mirrored on the row's Products object and text views. Removal
 * deletes the product from the store and only reports success to the listener, leaving the list
 * refresh to it. An increase goes through only when the cart total plus one more unit stays within
 * the redeemable points read from the saved login details.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Products;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private ArrayList<Products> productsArrayList;
    private Context context;

    /**
     * Told after a removal so the host can reload the cart; this adapter never takes the entry out
     * of its own list.
     */
    public OnItemClickListener onItemClickListener;

    public CartAdapter(Context context, ArrayList<Products> productsArrayList,
                       OnItemClickListener onItemClickListener){
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView prod_name, prod_points, prod_tot_point, prod_count;
        ImageView prod_image;
        Button addBtn, minusBtn, removeCartBtn;

        public ViewHolder(View v){
            super(v);
            prod_name = v.findViewById(R.id.cart_prod_name);
            prod_image = v.findViewById(R.id.cart_prod_image);
            prod_points = v.findViewById(R.id.cart_prod_pnts);
            prod_tot_point = v.findViewById(R.id.cart_prod_tot_pnt);
            prod_count = v.findViewById(R.id.cart_prod_count);
            addBtn = v.findViewById(R.id.plus_btn);
            minusBtn = v.findViewById(R.id.minus_btn);
            removeCartBtn = v.findViewById(R.id.remove_cart);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_incart, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Products product = productsArrayList.get(position);
        // The name shows the category name with the product code in brackets, and point values are
        // cast to int for display.
        holder.prod_name.setText(product.getCategory_name() + "( " + product.getProduct_code() + " )");
        holder.prod_points.setText("Points/Product : "+(int)product.getPoints());
        holder.prod_tot_point.setText("Total Points : "+(int)product.getNet_point());
        holder.prod_count.setText(product.getQuantity()+"");

        // Without an image name the row shows the placeholder.
        if(product.getProduct_image() != null && !product.getProduct_image().isEmpty()) {
            Picasso.with(context)
                    .load("https://rewards-portal.example/UploadFiles/CatalogueImages/" + product.getProduct_image())
                    .into(holder.prod_image);

            // Padding is cleared when a real image is requested so the picture can fill the view.
            holder.prod_image.setPadding(0,0,0,0);
        } else {
            holder.prod_image.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
        }

        holder.removeCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the product from the store by its category id; this row stays on screen
                // until the listener reacts.
                ProductCatalogoue_DBHelper.getInstance(context).removeProduct(product.getCat_id());
                onItemClickListener.onRemovefromCart(Constants.SUCCESS);
            }
        });

        /*** Increment item count */
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is read back from the row's text; the setters below keep
                // that text and the Products object equal.
                int count = Integer.parseInt(holder.prod_count.getText().toString());
                count = count+1;

                /**Check if there is sufficient balance */
                if (ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + product.getPoints() <=
                        AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).
                                getTotalRedeemablePoint().intValue()){
                    holder.prod_count.setText(count+"");
                    holder.prod_tot_point.setText("Total Points : " + product.getPoints() * count);

                    // The store receives the new net points and quantity for this category id
                    // before the in-memory product is updated.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart(product.getPoints() * count, count, product.getCat_id());

                    product.setQuantity(count);
                    product.setNet_point(product.getPoints() * count);
                } else {
                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                }
            }
        });

        /** Decrement product count */
        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below 1 here, because at 1 the minus button does nothing and
                // only the remove button drops the product. Going from 3 to 2 at 50 points each
                // stores 100 total points.
                if (Integer.parseInt(holder.prod_count.getText().toString()) > 1) {
                    int qty = Integer.parseInt(holder.prod_count.getText().toString());
                    qty = qty -1;
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart(product.getPoints()*qty, qty, product.getCat_id());
                    product.setQuantity(qty);
                    product.setNet_point(product.getPoints() * qty);

                    holder.prod_count.setText(qty+"");
                    holder.prod_tot_point.setText("Total Points : " + product.getPoints() * qty);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /*** It is used to implement the callback from the Adapter to the fragment */
    public interface OnItemClickListener {
        /**
         * This adapter only ever calls it with Constants.SUCCESS.
         */
        void onRemovefromCart(boolean isSuccess);
    }
}
