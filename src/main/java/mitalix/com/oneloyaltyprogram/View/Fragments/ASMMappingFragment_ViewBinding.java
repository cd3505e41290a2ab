/*
 * Connects the ASM mapping fragment's fields to the views in its inflated layout, and later
 * disconnects them. The constructor fills seven fields from the source view: three spinners, two
 * buttons, a recycler and a frame. unbind clears those fields again and may succeed only once per
 * binding.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mitalix.com.oneloyaltyprogram.R;

public class ASMMappingFragment_ViewBinding implements Unbinder {
  private ASMMappingFragment target;

  public ASMMappingFragment_ViewBinding(ASMMappingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.asm_location_spinner = Utils.findRequiredViewAsType(source, R.id.mapping_branch, "field 'asm_location_spinner'", Spinner.class);
    target.asm_ASM_spinner = Utils.findRequiredViewAsType(source, R.id.asm_spinner, "field 'asm_ASM_spinner'", Spinner.class);
    target.asm_SE_spinner = Utils.findRequiredViewAsType(source, R.id.se_spinner, "field 'asm_SE_spinner'", Spinner.class);
    target.asm_ADD = Utils.findRequiredViewAsType(source, R.id.button_add, "field 'asm_ADD'", Button.class);
    target.asm_Submit = Utils.findRequiredViewAsType(source, R.id.mapping_submit, "field 'asm_Submit'", Button.class);
    target.asmSe_Recycler = Utils.findRequiredViewAsType(source, R.id.retailer_recycler, "field 'asmSe_Recycler'", RecyclerView.class);
    target.asm_frame = Utils.findRequiredViewAsType(source, R.id.asmse_framelayout, "field 'asm_frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ASMMappingFragment target = this.target;
    // Once target has been cleared, a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asm_location_spinner = null;
    target.asm_ASM_spinner = null;
    target.asm_SE_spinner = null;
    target.asm_ADD = null;
    target.asm_Submit = null;
    target.asmSe_Recycler = null;
    target.asm_frame = null;
  }
}
