/*
 * Shows the messages of a query's chat thread, placing each on the left or right depending on who
 * replied. getItemViewType picks the cell type, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills the sender, the time, and either the text or a missed-call icon,
 * plus an optional image. Both layouts share one ViewHolder type. Tapping a chat image passes its
 * full URL to ChatImageDisplay.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.QueryResponsChatElement;
import mitalix.com.oneloyaltyprogram.R;

public class QueryChatAdapter extends RecyclerView.Adapter<QueryChatAdapter.ViewHolder> {
    private ArrayList<QueryResponsChatElement> queryResponsChatElementArrayList;
    private Context context;
    /**
     * These two fields are overwritten on each inflation of their kind, so they refer only to the
     * most recently created view of that kind.
     */
    View leftItemView = null;
    View rightItemView = null;
    /**
     * These are Integer objects. Comparing them with the int viewType unboxes them, so == compares
     * the values 1 and 2.
     */
    final Integer LEFT_CELL = 1;
    final Integer RIGHT_CELL = 2;
    ChatImageDisplay chatImageDisplay;


    @Override
    public int getItemViewType(int position) {
        // replies from the support side are shown on the left
        if (queryResponsChatElementArrayList.get(position).getReplyBy().toUpperCase().contains("CENTURY")) {
            return LEFT_CELL;
        } else {
            return RIGHT_CELL;
        }
    }


    public QueryChatAdapter(Context context, ArrayList<QueryResponsChatElement> queryResponsChatElementArrayList, ChatImageDisplay imageDisplay) {
        this.queryResponsChatElementArrayList = queryResponsChatElementArrayList;
        this.context = context;
        this.chatImageDisplay = imageDisplay;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than LEFT_CELL gets the right-hand layout.
        if (viewType == LEFT_CELL) {
            leftItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_left_chat_cell, parent, false);
            return new ViewHolder(leftItemView);
        } else {
            rightItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_right_chat_cell, parent, false);
            return new ViewHolder(rightItemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QueryResponsChatElement queryResponsChatElement = queryResponsChatElementArrayList.get(position);

        holder._sender.setText(queryResponsChatElement.getReplyBy());
        // Every "T" in the text is replaced, so a "yyyy-MM-ddTHH:mm:ss" value reads with a space
        // between date and time.
        holder._queryTime.setText(queryResponsChatElement.getCreatedDate().replace("T", " "));
        // Each branch sets both views, so a recycled row never shows text and the missed-call icon
        // together. Null or empty response text shows the missed-call icon.
        if (queryResponsChatElement.getQueryResponseInfo() != null && !queryResponsChatElement.getQueryResponseInfo().isEmpty()) {
            holder._queryMsg.setVisibility(View.VISIBLE);
            holder._missed_call_img.setVisibility(View.GONE);
            holder._queryMsg.setText(queryResponsChatElement.getQueryResponseInfo());
        } else {
            holder._queryMsg.setVisibility(View.GONE);
            holder._missed_call_img.setVisibility(View.VISIBLE);
        }


        // With no image the chat image view is hidden, so a recycled row shows no old image.
        if (queryResponsChatElement.getChatImage() != null && !queryResponsChatElement.getChatImage().isEmpty()) {
            holder.mChatImage.setVisibility(View.VISIBLE);
            // Glide shows the default image while loading and the error icon if loading fails.
            // Every "~" in the path is removed before the path is appended to the base URL.
            Glide.with(context)
                    .load("https://loyaltyclub.example/" + queryResponsChatElement.getChatImage().replace("~", ""))
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.ic_baseline_error_outline_24)
                    .into(holder.mChatImage);
        } else {
            holder.mChatImage.setVisibility(View.GONE);
        }

        // The listener is set on every row, but only a row with an image shows the view to tap.
        holder.mChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is rebuilt at tap time from the element captured at bind, in the same
                // way as for loading.
                chatImageDisplay.onClickChatImage("https://loyaltyclub.example/" + queryResponsChatElement.getChatImage().replace("~", ""));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return queryResponsChatElementArrayList.size();
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_query_time)
        TextView _queryTime;
        @BindView(R.id.row_query_text)
        TextView _queryMsg;
        @BindView(R.id.row_query_sender)
        TextView _sender;
        @BindView(R.id.row_query_missed_call)
        ImageView _missed_call_img;
        @BindView(R.id.chatImage)
        ImageView mChatImage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the complete image URL, with the base address already added and "~" removed.
     */
    public interface ChatImageDisplay {
        void onClickChatImage(String Imageurl);
    }

}
