/*
 * Binds the item_chain_select layout, a RelativeLayout root holding a QMUIRadiusImageView and a
 * QMUILinearLayout. Either inflate overload produces the root and hands it to bind, which resolves
 * the two children by ID, reuses the root as rl, and constructs the binding. A child missing from
 * the layout stops bind with a NullPointerException naming its ID.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemChainSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivChainLogo;

  @NonNull
  public final QMUILinearLayout llCurr;

  /**
   * The same view as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rl;

  private ItemChainSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivChainLogo, @NonNull QMUILinearLayout llCurr,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.ivChainLogo = ivChainLogo;
    this.llCurr = llCurr;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChainSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView, so a parent is required in
   * that case.
   */
  @NonNull
  public static ItemChainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows the parent's layout params but never attaches; attaching is decided by the
    // flag below.
    View root = inflater.inflate(R.layout.item_chain_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChainSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Each search sets id first; if iv_chain_logo is found and ll_curr is not, id still holds
      // ll_curr when the block is left, and that name is reported.
      id = R.id.iv_chain_logo;
      QMUIRadiusImageView ivChainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChainLogo == null) {
        break missingId;
      }

      id = R.id.ll_curr;
      QMUILinearLayout llCurr = ViewBindings.findChildViewById(rootView, id);
      if (llCurr == null) {
        break missingId;
      }

      // Cast of the root, with no ID to check; a non-RelativeLayout root throws ClassCastException
      // here.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new ItemChainSelectBinding((RelativeLayout) rootView, ivChainLogo, llCurr, rl);
    }
    // Only reached by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
