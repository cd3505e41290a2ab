/*
 * Base class for the enrollment fragments, giving them shared fields and a required back-press
 * hook.
 */
package mitalix.com.oneloyaltyprogram.View.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.SelectedCustomerData;

public abstract class ParentFragment extends Fragment {
    Context context;
    CustomerUnderSE mCurrentCustomer;
    SelectedCustomerData mSelectedCustDetails;



    /**
     * Each subclass decides how to handle back; IdentificationFragment pops the given manager's
     * back stack.
     */
    public abstract  void onBackPressedFragment(FragmentManager manager);
}
