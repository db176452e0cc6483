/*
 * Binds the item_market_my_orders layout to fifteen typed child views: a QMUI round button, two
 * image views, a QMUI linear layout, two ShadowLayout containers and nine text views. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks each child up
 * by id in a fixed order and, at the first absent one, stops and throws a NullPointerException
 * carrying that id's resource name, so a returned binding has every field non-null. None of the
 * fields refers to the root; each is a descendant found by lookup.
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
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemMarketMyOrdersBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final ImageView ivChain;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as a QMUILinearLayout, so the view with id rl_status must be of that type or the generic
   * lookup fails with ClassCastException on assignment.
   */
  @NonNull
  public final QMUILinearLayout rlStatus;

  @NonNull
  public final ShadowLayout slTransCopy;

  @NonNull
  public final ShadowLayout slViewTrans;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvHash;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTrade;

  @NonNull
  public final TextView tvUsdt;

  @NonNull
  public final TextView tvUsdtTitle;

  private ItemMarketMyOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull ImageView ivChain, @NonNull ImageView ivStatus,
      @NonNull QMUILinearLayout rlStatus, @NonNull ShadowLayout slTransCopy,
      @NonNull ShadowLayout slViewTrans, @NonNull TextView tvAddress, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountTitle, @NonNull TextView tvHash, @NonNull TextView tvPrice,
      @NonNull TextView tvStatus, @NonNull TextView tvTrade, @NonNull TextView tvUsdt,
      @NonNull TextView tvUsdtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivChain = ivChain;
    this.ivStatus = ivStatus;
    this.rlStatus = rlStatus;
    this.slTransCopy = slTransCopy;
    this.slViewTrans = slViewTrans;
    this.tvAddress = tvAddress;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvHash = tvHash;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTrade = tvTrade;
    this.tvUsdt = tvUsdt;
    this.tvUsdtTitle = tvUsdtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; it is not
    // attached here, and the check below does it instead, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_market_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as one inflated without this class; the
   * root must still be a LinearLayout.
   */
  @NonNull
  public static ItemMarketMyOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // With fifteen checks in sequence, a layout missing both iv_status and tv_hash reports
    // iv_status, since that lookup comes first.
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_chain;
      ImageView ivChain = ViewBindings.findChildViewById(rootView, id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rl_status;
      QMUILinearLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.sl_trans_copy;
      ShadowLayout slTransCopy = ViewBindings.findChildViewById(rootView, id);
      if (slTransCopy == null) {
        break missingId;
      }

      id = R.id.sl_view_trans;
      ShadowLayout slViewTrans = ViewBindings.findChildViewById(rootView, id);
      if (slViewTrans == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_hash;
      TextView tvHash = ViewBindings.findChildViewById(rootView, id);
      if (tvHash == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_trade;
      TextView tvTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvTrade == null) {
        break missingId;
      }

      id = R.id.tv_usdt;
      TextView tvUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdt == null) {
        break missingId;
      }

      id = R.id.tv_usdt_title;
      TextView tvUsdtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdtTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemMarketMyOrdersBinding((LinearLayout) rootView, btnCancel, ivChain, ivStatus,
          rlStatus, slTransCopy, slViewTrans, tvAddress, tvAmount, tvAmountTitle, tvHash, tvPrice,
          tvStatus, tvTrade, tvUsdt, tvUsdtTitle);
    }
    // id still holds the value set just before the failed lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
