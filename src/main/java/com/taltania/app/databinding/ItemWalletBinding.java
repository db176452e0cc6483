/*
 * Holds typed references to the views of the item_wallet layout, whose root is a LinearLayout.
 * Callers either inflate the layout through one of the inflate overloads or pass an existing view
 * to bind. Both paths end in bind, which looks up eleven required child views by ID and hands
 * them, with the root, to the private constructor. If any one is missing, bind throws instead of
 * returning a partly filled object, so every public field is non-null once an instance exists.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ItemWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is not looked up by ID but taken from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final QMUIRoundLinearLayout ll;

  @NonNull
  public final QMUILinearLayout llTag;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slAddWallet;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWalletChainType;

  @NonNull
  public final AppCompatTextView tvWalletName;

  /**
   * Only bind calls this, and only after each view has been found, so no argument is null here.
   */
  private ItemWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelected,
      @NonNull ImageView ivShadow, @NonNull QMUIRoundLinearLayout ll,
      @NonNull QMUILinearLayout llTag, @NonNull RelativeLayout rl, @NonNull RelativeLayout rlTitle,
      @NonNull ShadowLayout slAddWallet, @NonNull AppCompatTextView tvAddress,
      @NonNull TextView tvTag, @NonNull TextView tvWalletChainType,
      @NonNull AppCompatTextView tvWalletName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivShadow = ivShadow;
    this.ll = ll;
    this.llTag = llTag;
    this.rl = rl;
    this.rlTitle = rlTitle;
    this.slAddWallet = slAddWallet;
    this.tvAddress = tvAddress;
    this.tvTag = tvTag;
    this.tvWalletChainType = tvWalletChainType;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root comes back detached and without layout
   * params from a parent.
   */
  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the parent's layout
    // params without adding the view. Adding is left to the next step so it happens only on
    // request.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first one that returns null breaks out of this block with id
    // still holding that ID, which skips the return below. For example, if only tv_tag is absent,
    // the eight views before it are found and id ends as R.id.tv_tag.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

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

      id = R.id.ll_tag;
      QMUILinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.sl_add_wallet;
      ShadowLayout slAddWallet = ViewBindings.findChildViewById(rootView, id);
      if (slAddWallet == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wallet_chain_type;
      TextView tvWalletChainType = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletChainType == null) {
        break missingId;
      }

      id = R.id.tv_wallet_name;
      AppCompatTextView tvWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all
      // children were found.
      return new ItemWalletBinding((LinearLayout) rootView, ivSelected, ivShadow, ll, llTag, rl,
          rlTitle, slAddWallet, tvAddress, tvTag, tvWalletChainType, tvWalletName);
    }
    // Turns the failing numeric ID into its full package:type/entry resource name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
