/*
 * Binds the item_market_sell layout to a QMUI round button and four text views under a
 * LinearLayout root. inflate creates the view tree and passes it to bind, which finds each child
 * by id in field order and throws a NullPointerException naming the first id it cannot find. A
 * returned binding therefore has every field set.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemMarketSellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSell;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBuyerAmount;

  @NonNull
  public final TextView tvBuyerPrice;

  @NonNull
  public final TextView tvYouWillGet;

  private ItemMarketSellBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnSell,
      @NonNull TextView tvAddress, @NonNull TextView tvBuyerAmount, @NonNull TextView tvBuyerPrice,
      @NonNull TextView tvYouWillGet) {
    this.rootView = rootView;
    this.btnSell = btnSell;
    this.tvAddress = tvAddress;
    this.tvBuyerAmount = tvBuyerAmount;
    this.tvBuyerPrice = tvBuyerPrice;
    this.tvYouWillGet = tvYouWillGet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so no container gives the root layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is left to the check
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_market_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketSellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Order matters only for the error: if btn_sell and tv_you_will_get are both missing, the
    // message names btn_sell.
    missingId: {
      id = R.id.btn_sell;
      QMUIRoundButton btnSell = ViewBindings.findChildViewById(rootView, id);
      if (btnSell == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_buyer_amount;
      TextView tvBuyerAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerAmount == null) {
        break missingId;
      }

      id = R.id.tv_buyer_price;
      TextView tvBuyerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerPrice == null) {
        break missingId;
      }

      id = R.id.tv_you_will_get;
      TextView tvYouWillGet = ViewBindings.findChildViewById(rootView, id);
      if (tvYouWillGet == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemMarketSellBinding((LinearLayout) rootView, btnSell, tvAddress, tvBuyerAmount,
          tvBuyerPrice, tvYouWillGet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
