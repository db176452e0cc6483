/*
 * Binds the item_asset_chain layout, whose LinearLayout root carries a chain image, a selection
 * image and a symbol text view. Both inflate overloads hand the inflated root to bind, which finds
 * each child by ID in turn and either builds the binding or throws naming the first absent view.
 * The selectable container exposed as llSelect is the root itself, so it and getRoot share one
 * object.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemAssetChainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivChain;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Set from the root cast in bind, not from a child search.
   */
  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TextView tvSymbol;

  private ItemAssetChainBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivChain, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llSelect, @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.ivChain = ivChain;
    this.ivSelect = ivSelect;
    this.llSelect = llSelect;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, since the true branch calls
   * parent.addView.
   */
  @NonNull
  public static ItemAssetChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off lets the parent shape the layout params while this method decides
    // separately whether to add the view.
    View root = inflater.inflate(R.layout.item_asset_chain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetChainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // id is assigned before each search so a failed lookup leaves it naming that view; with
      // iv_chain present and iv_select absent, the exception names iv_select and tv_symbol is
      // never searched.
      id = R.id.iv_chain;
      QMUIRadiusImageView ivChain = ViewBindings.findChildViewById(rootView, id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root serves as llSelect, so there is no ID to check; a root of another type would
      // throw ClassCastException here.
      LinearLayout llSelect = (LinearLayout) rootView;

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      return new ItemAssetChainBinding((LinearLayout) rootView, ivChain, ivSelect, llSelect,
          tvSymbol);
    }
    // Converts the saved numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
