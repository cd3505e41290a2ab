/*
 * Butter Knife view binding for a chat row holder. The constructor finds five views by id and
 * stores them in the holder. unbind clears them and refuses a second call. Both the left and the
 * right chat layouts are bound to this same holder, so each must contain all five ids.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class QueryChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryChatAdapter.ViewHolder target;

  @UiThread
  public QueryChatAdapter$ViewHolder_ViewBinding(QueryChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an error naming the quoted
    // field.
    target._queryTime = Utils.findRequiredViewAsType(source, R.id.row_query_time, "field '_queryTime'", TextView.class);
    target._queryMsg = Utils.findRequiredViewAsType(source, R.id.row_query_text, "field '_queryMsg'", TextView.class);
    target._sender = Utils.findRequiredViewAsType(source, R.id.row_query_sender, "field '_sender'", TextView.class);
    target._missed_call_img = Utils.findRequiredViewAsType(source, R.id.row_query_missed_call, "field '_missed_call_img'", ImageView.class);
    target.mChatImage = Utils.findRequiredViewAsType(source, R.id.chatImage, "field 'mChatImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryChatAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._queryTime = null;
    target._queryMsg = null;
    target._sender = null;
    target._missed_call_img = null;
    target.mChatImage = null;
  }
}
