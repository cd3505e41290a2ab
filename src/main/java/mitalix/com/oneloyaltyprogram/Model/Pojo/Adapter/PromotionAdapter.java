/*
 * Lists promotions as rows with a title and a picture. Each row's details button reports the
 * promotion's position and id to OnItemClickListener, with Constants.SUCCESS as the flag. There is
 * one view type: onCreateViewHolder inflates row_promotion and onBindViewHolder fills it.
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

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Promotions;
import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    private ArrayList<Promotions> promotionsArrayList;
    private Context context;
    /**
     * The field is public and is read at each tap, so assigning a new listener redirects taps on
     * rows that are already bound.
     */
    public OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onClickPromotionDetails(boolean isSuccess, int promotionPosition, int promo_id);
    }


    public PromotionAdapter(Context context, ArrayList<Promotions> promotionsArrayList, OnItemClickListener onItemClickListener) {
        this.promotionsArrayList = promotionsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Promotions promotions = promotionsArrayList.get(position);

        holder.promoTitle.setText(promotions.getPromoName());
        // With no image name the row shows the placeholder, not another promotion's picture.
        if (promotions.getPromoImage() != null && !promotions.getPromoImage().isEmpty()) {
            // Every ".." anywhere in the stored path is removed, not only a leading one, before
            // the path is appended to the base URL.
            Picasso.with(context).load("https://loyaltyclub.example/" + promotions.getPromoImage().replace("..", "")).into(holder.promoImage);
            // Padding is zeroed only when a picture loads. A placeholder row keeps whatever
            // padding the view has, including zero left by a recycled row.
            holder.promoImage.setPadding(0, 0, 0, 0);
        } else {
            holder.promoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
        }


        holder.promoViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and promo id are captured when the row is bound.
                onItemClickListener.onClickPromotionDetails(Constants.SUCCESS, position, promotions.getPromoId());
            }
        });

    }


    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return promotionsArrayList.size();
    }


    /**
     * Views are found with findViewById once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView promoTitle;
        ImageView promoImage;
        Button promoViewBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.promoTitle = itemView.findViewById(R.id.promo_title);
            this.promoImage = itemView.findViewById(R.id.promo_image);
            this.promoViewBtn = itemView.findViewById(R.id.promo_details);
        }
    }


}
