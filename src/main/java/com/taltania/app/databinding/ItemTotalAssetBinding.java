/*
 * Binds the item_total_asset layout, whose RelativeLayout root holds a radius image view and two
 * text views. inflate creates the view tree and hands its root to bind, which finds the children
 * by ID and throws a NullPointerException naming the first one that is absent.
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

public final class ItemTotalAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvTokenName;

  private ItemTotalAssetBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivTokenLogo, @NonNull RelativeLayout rl,
      @NonNull TextView tvBalance, @NonNull TextView tvTokenName) {
    this.rootView = rootView;
    this.ivTokenLogo = ivTokenLogo;
    this.rl = rl;
    this.tvBalance = tvBalance;
    this.tvTokenName = tvTokenName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params; the view is
    // added only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_total_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalAssetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_token_logo;
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      // rl is the root cast to RelativeLayout, so it is the same object getRoot returns. A root of
      // another type throws ClassCastException here, before the text views are looked up.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      return new ItemTotalAssetBinding((RelativeLayout) rootView, ivTokenLogo, rl, tvBalance,
          tvTokenName);
    }
    // id keeps the ID of the lookup that failed; a missing tv_balance, for example, leaves
    // R.id.tv_balance here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
