/*
 * Binds the item_address_book layout, whose RelativeLayout root holds a shadow image, a
 * QMUIRoundLinearLayout and three AppCompatTextViews. Inflation always goes through bind, which
 * resolves the children in a fixed order, stops at the first one it cannot find and reports that
 * ID in a NullPointerException. A successful bind passes every view to the private constructor,
 * whose final fields keep them for the caller.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ItemAddressBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final QMUIRoundLinearLayout ll;

  /**
   * Holds the root view a second time, under the layout's own ID name, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvAddressName;

  @NonNull
  public final AppCompatTextView tvRemark;

  private ItemAddressBookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivShadow,
      @NonNull QMUIRoundLinearLayout ll, @NonNull RelativeLayout rl,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvAddressName,
      @NonNull AppCompatTextView tvRemark) {
    this.rootView = rootView;
    this.ivShadow = ivShadow;
    this.ll = ll;
    this.rl = rl;
    this.tvAddress = tvAddress;
    this.tvAddressName = tvAddressName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; with true it is dereferenced for
   * addView.
   */
  @NonNull
  public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached, so the returned root is
    // always the layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.item_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups run in the order iv_shadow, ll, tv_address, tv_address_name, tv_remark; id always
      // holds the one being searched, so if tv_address is absent the message names tv_address and
      // the last two are never looked up.
      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.ll;
      QMUIRoundLinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // No lookup is needed for rl because it is the root; this cast fails with ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_name;
      AppCompatTextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rl.
      return new ItemAddressBookBinding((RelativeLayout) rootView, ivShadow, ll, rl, tvAddress,
          tvAddressName, tvRemark);
    }
    // Reached only through a break, with id still naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
