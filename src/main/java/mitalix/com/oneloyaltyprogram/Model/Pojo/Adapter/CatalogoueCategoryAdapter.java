/*
 * Fills a grid with category names, one text view per cell, and reports the tapped category to a
 * callback. A cell view the grid offers for reuse is kept; otherwise one is inflated from the row
 * layout.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CatalogoueCategory;
import mitalix.com.oneloyaltyprogram.R;

public class CatalogoueCategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CatalogoueCategory> categoryList;
    private CallBackCategory callBackCategory;

    public CatalogoueCategoryAdapter(Context context, ArrayList<CatalogoueCategory> categoryList, CallBackCategory callBackCategory) {
        this.context = context;
        this.categoryList = categoryList;
        this.callBackCategory = callBackCategory;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so only positions tell categories apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_grid, null);
        }

        TextView gridView = convertView.findViewById(R.id.grid_category);
        gridView.setText(categoryList.get(position).getCategoryName());

        // The listener is set on each bind, so a reused cell reports the category at its current
        // position.
        gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackCategory.onClickCategory(categoryList.get(position));
            }
        });
        return convertView;
    }

    /**
     * Implemented by the host to act on the tapped category object.
     */
    public interface CallBackCategory {
        public void onClickCategory(CatalogoueCategory category);
    }
}
