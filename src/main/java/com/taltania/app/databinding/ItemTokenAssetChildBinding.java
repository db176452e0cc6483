/*
 * Binds the item_token_asset_child layout, which has a RelativeLayout root holding a radius image
 * view, three text views and a plain View. Callers get an instance only through inflate or bind.
 * bind throws a NullPointerException naming the first child it cannot find, so each reference it
 * stores is non-null.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemTokenAssetChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTokenName;

  /**
   * Looked up as a plain View, so any widget type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  private ItemTokenAssetChildBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivTokenLogo, @NonNull RelativeLayout rlBalance,
      @NonNull TextView tvBalance, @NonNull TextView tvPrice, @NonNull TextView tvTokenName,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivTokenLogo = ivTokenLogo;
    this.rlBalance = rlBalance;
    this.tvBalance = tvBalance;
    this.tvPrice = tvPrice;
    this.tvTokenName = tvTokenName;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenAssetChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenAssetChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view; the addView call below does that only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_token_asset_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenAssetChildBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // Children are checked in this order and the first absence stops the search, so a later
      // missing view goes unreported until the earlier ones exist.
      id = R.id.iv_token_logo;
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      // rlBalance is the root cast to its type, not a child lookup, so it is the same object
      // getRoot returns and cannot be missing; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlBalance = (RelativeLayout) rootView;

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemTokenAssetChildBinding((RelativeLayout) rootView, ivTokenLogo, rlBalance,
          tvBalance, tvPrice, tvTokenName, view);
    }
    // The ID left in id is the one whose lookup returned null, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
