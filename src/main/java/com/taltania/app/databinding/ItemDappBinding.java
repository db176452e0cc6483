/*
 * Binds the item_dapp layout, a LinearLayout root containing an icon image and a name text view.
 * Both inflate overloads end in bind, which looks up the icon and the name by ID, reuses the root
 * as llAll, and constructs the binding or throws naming the first absent view.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemDappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivDappIcon;

  /**
   * Refers to the root itself, because bind takes it from a cast rather than a search.
   */
  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvDappName;

  private ItemDappBinding(@NonNull LinearLayout rootView, @NonNull QMUIRadiusImageView ivDappIcon,
      @NonNull LinearLayout llAll, @NonNull TextView tvDappName) {
    this.rootView = rootView;
    this.ivDappIcon = ivDappIcon;
    this.llAll = llAll;
    this.tvDappName = tvDappName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true a non-null parent is required, since addView is called on it
   * unchecked.
   */
  @NonNull
  public static ItemDappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach off lets the parent provide layout params while the attach step stays
    // in this method.
    View root = inflater.inflate(R.layout.item_dapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDappBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // If iv_dapp_icon is absent, id holds its ID at the break and tv_dapp_name is never looked
      // up.
      id = R.id.iv_dapp_icon;
      QMUIRadiusImageView ivDappIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDappIcon == null) {
        break missingId;
      }

      // The root is llAll, so no ID is set; a non-LinearLayout root throws ClassCastException
      // here.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.tv_dapp_name;
      TextView tvDappName = ViewBindings.findChildViewById(rootView, id);
      if (tvDappName == null) {
        break missingId;
      }

      return new ItemDappBinding((LinearLayout) rootView, ivDappIcon, llAll, tvDappName);
    }
    // Names the view whose lookup failed, using the ID saved before that search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
