/*
 * Binds the item_token_asset_group layout, whose LinearLayout root holds a round linear layout, a
 * QMUI linear layout and three text views, one of them an AppCompatTextView. inflate builds the
 * view tree, and bind collects the five children by ID before the private constructor stores them
 * in final fields.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ItemTokenAssetGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundLinearLayout ll;

  @NonNull
  public final QMUILinearLayout llTag;

  @NonNull
  public final TextView tvChainType;

  @NonNull
  public final TextView tvTag;

  /**
   * Declared as AppCompatTextView, so a view of a plainer type under tv_wallet_name fails with
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final AppCompatTextView tvWalletName;

  private ItemTokenAssetGroupBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundLinearLayout ll, @NonNull QMUILinearLayout llTag,
      @NonNull TextView tvChainType, @NonNull TextView tvTag,
      @NonNull AppCompatTextView tvWalletName) {
    this.rootView = rootView;
    this.ll = ll;
    this.llTag = llTag;
    this.tvChainType = tvChainType;
    this.tvTag = tvTag;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenAssetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenAssetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params; attachToParent true
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_token_asset_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenAssetGroupBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // ll is a child found by ID, not the root, so its absence stops binding before any other
      // view is checked.
      id = R.id.ll;
      QMUIRoundLinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      QMUILinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tv_chain_type;
      TextView tvChainType = ViewBindings.findChildViewById(rootView, id);
      if (tvChainType == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wallet_name;
      AppCompatTextView tvWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletName == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException, not the missing-view error.
      return new ItemTokenAssetGroupBinding((LinearLayout) rootView, ll, llTag, tvChainType, tvTag,
          tvWalletName);
    }
    // A missing tv_tag, for example, leaves R.id.tv_tag in id, and that name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
