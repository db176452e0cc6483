/*
 * Binds the views of the fragment_market_buy layout into one object, so callers reach each widget
 * through a typed final field instead of repeated lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up every required child by resource ID in a fixed
 * order and passes them all to the private constructor; it can also be called on a tree inflated
 * elsewhere. The fields are assigned once, so one instance stays tied to one inflated tree. If any
 * required view is absent, no instance is created and bind throws instead.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.taltania.app.view.horizontalprogressbar.HorizontalProgressBar;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing the
 * concrete layout type.
 */
public final class FragmentMarketBuyBinding implements ViewBinding {
  /**
   * Held as RelativeLayout because bind casts the given root to that type; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every other public field is final and assigned only in the constructor, which only
   * bind calls after each lookup succeeded, so none of them is null on a constructed instance.
   */
  @NonNull
  public final QMUIRoundButton btnPayment;

  @NonNull
  public final QMUIRoundButton btnPlaceOrder;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final HorizontalProgressBar hpb1;

  @NonNull
  public final HorizontalProgressBar hpb2;

  @NonNull
  public final ImageView ivGasFeeRef;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final QMUILinearLayout llBuyInfo;

  @NonNull
  public final LinearLayout llEditAmount;

  @NonNull
  public final LinearLayout llEditPrice;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final QMUIRoundLinearLayout llMarketPrice;

  @NonNull
  public final QMUILinearLayout llPaymentInfo;

  @NonNull
  public final QMUILinearLayout llPaymentMethodWallet;

  @NonNull
  public final LinearLayout llPaymentMethodWalletAddress;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final QMUILinearLayout llReceiveWallet;

  @NonNull
  public final LinearLayout llReceiveWalletAddress;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvBnbGasFee;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentMethodWalletAddress;

  @NonNull
  public final TextView tvPaymentPrice;

  @NonNull
  public final TextView tvReceiveWalletAddress;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTotalBnb;

  @NonNull
  public final TextView tvTotalUsdt;

  /**
   * Private so the only route to an instance is bind, which ensures every argument came from the
   * same tree. The parameter order must match the argument order of the new call in bind, because
   * many parameters share a type (LinearLayout, TextView, QMUILinearLayout) and a swap would still
   * compile while binding the wrong view to a field.
   */
  private FragmentMarketBuyBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnPayment, @NonNull QMUIRoundButton btnPlaceOrder,
      @NonNull EditText etAmount, @NonNull EditText etPrice, @NonNull HorizontalProgressBar hpb1,
      @NonNull HorizontalProgressBar hpb2, @NonNull ImageView ivGasFeeRef,
      @NonNull LinearLayout llAmount, @NonNull QMUILinearLayout llBuyInfo,
      @NonNull LinearLayout llEditAmount, @NonNull LinearLayout llEditPrice,
      @NonNull LinearLayout llFirst, @NonNull QMUIRoundLinearLayout llMarketPrice,
      @NonNull QMUILinearLayout llPaymentInfo, @NonNull QMUILinearLayout llPaymentMethodWallet,
      @NonNull LinearLayout llPaymentMethodWalletAddress, @NonNull LinearLayout llPrice,
      @NonNull QMUILinearLayout llReceiveWallet, @NonNull LinearLayout llReceiveWalletAddress,
      @NonNull LinearLayout llSecond, @NonNull SmartRefreshLayout srl,
      @NonNull TextView tvBnbGasFee, @NonNull TextView tvError, @NonNull TextView tvMarketPrice,
      @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentMethodWalletAddress,
      @NonNull TextView tvPaymentPrice, @NonNull TextView tvReceiveWalletAddress,
      @NonNull TextView tvSubTotal, @NonNull TextView tvTotalBnb, @NonNull TextView tvTotalUsdt) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
    this.btnPlaceOrder = btnPlaceOrder;
    this.etAmount = etAmount;
    this.etPrice = etPrice;
    this.hpb1 = hpb1;
    this.hpb2 = hpb2;
    this.ivGasFeeRef = ivGasFeeRef;
    this.llAmount = llAmount;
    this.llBuyInfo = llBuyInfo;
    this.llEditAmount = llEditAmount;
    this.llEditPrice = llEditPrice;
    this.llFirst = llFirst;
    this.llMarketPrice = llMarketPrice;
    this.llPaymentInfo = llPaymentInfo;
    this.llPaymentMethodWallet = llPaymentMethodWallet;
    this.llPaymentMethodWalletAddress = llPaymentMethodWalletAddress;
    this.llPrice = llPrice;
    this.llReceiveWallet = llReceiveWallet;
    this.llReceiveWalletAddress = llReceiveWalletAddress;
    this.llSecond = llSecond;
    this.srl = srl;
    this.tvBnbGasFee = tvBnbGasFee;
    this.tvError = tvError;
    this.tvMarketPrice = tvMarketPrice;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentMethodWalletAddress = tvPaymentMethodWalletAddress;
    this.tvPaymentPrice = tvPaymentPrice;
    this.tvReceiveWalletAddress = tvReceiveWalletAddress;
    this.tvSubTotal = tvSubTotal;
    this.tvTotalBnb = tvTotalBnb;
    this.tvTotalUsdt = tvTotalUsdt;
  }

  /**
   * Returns the view passed to bind, declared as RelativeLayout; the narrower return type is
   * allowed because Java permits covariant overrides of the ViewBinding method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so layout_
   * attributes on the root element are not applied and the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static FragmentMarketBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentMarketBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root from it;
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_market_buy, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root pointing at the inflated layout;
      // because this runs before bind, a missing view throws after the tree has already been added
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout with every listed ID beneath it; lookups run
   * in the order below, so the ID reported on failure is the first missing one in that order, not
   * necessarily the only one.
   */
  @NonNull
  public static FragmentMarketBuyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // id is assigned before each lookup so that, when a break occurs, it still holds the ID whose
    // view was not found.
    missingId: {
      id = R.id.btn_payment;
      QMUIRoundButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btn_place_order;
      QMUIRoundButton btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      // For example, if et_amount is absent but both buttons exist, the two button lookups pass,
      // id becomes R.id.et_amount, this lookup returns null, and the break leaves id at that value
      // for the error message.
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.hpb1;
      HorizontalProgressBar hpb1 = ViewBindings.findChildViewById(rootView, id);
      if (hpb1 == null) {
        break missingId;
      }

      id = R.id.hpb2;
      HorizontalProgressBar hpb2 = ViewBindings.findChildViewById(rootView, id);
      if (hpb2 == null) {
        break missingId;
      }

      id = R.id.iv_gas_fee_ref;
      ImageView ivGasFeeRef = ViewBindings.findChildViewById(rootView, id);
      if (ivGasFeeRef == null) {
        break missingId;
      }

      id = R.id.ll_amount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.ll_buy_info;
      QMUILinearLayout llBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBuyInfo == null) {
        break missingId;
      }

      id = R.id.ll_edit_amount;
      LinearLayout llEditAmount = ViewBindings.findChildViewById(rootView, id);
      if (llEditAmount == null) {
        break missingId;
      }

      id = R.id.ll_edit_price;
      LinearLayout llEditPrice = ViewBindings.findChildViewById(rootView, id);
      if (llEditPrice == null) {
        break missingId;
      }

      id = R.id.ll_first;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_market_price;
      QMUIRoundLinearLayout llMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (llMarketPrice == null) {
        break missingId;
      }

      id = R.id.ll_payment_info;
      QMUILinearLayout llPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentInfo == null) {
        break missingId;
      }

      id = R.id.ll_payment_method_wallet;
      QMUILinearLayout llPaymentMethodWallet = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodWallet == null) {
        break missingId;
      }

      id = R.id.ll_payment_method_wallet_address;
      LinearLayout llPaymentMethodWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodWalletAddress == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_receive_wallet;
      QMUILinearLayout llReceiveWallet = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveWallet == null) {
        break missingId;
      }

      id = R.id.ll_receive_wallet_address;
      LinearLayout llReceiveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveWalletAddress == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      // R.id.srl is also used by the other market layouts; the lookup is limited to the views
      // under this rootView, so it finds the instance in this tree.
      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_bnb_gas_fee;
      TextView tvBnbGasFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBnbGasFee == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_payment_amount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_wallet_address;
      TextView tvPaymentMethodWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodWalletAddress == null) {
        break missingId;
      }

      id = R.id.tv_payment_price;
      TextView tvPaymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPrice == null) {
        break missingId;
      }

      id = R.id.tv_receive_wallet_address;
      TextView tvReceiveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveWalletAddress == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_bnb;
      TextView tvTotalBnb = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBnb == null) {
        break missingId;
      }

      id = R.id.tv_total_usdt;
      TextView tvTotalUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUsdt == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout, and that check happens only after every lookup has
      // passed.
      return new FragmentMarketBuyBinding((RelativeLayout) rootView, btnPayment, btnPlaceOrder,
          etAmount, etPrice, hpb1, hpb2, ivGasFeeRef, llAmount, llBuyInfo, llEditAmount, llEditPrice,
          llFirst, llMarketPrice, llPaymentInfo, llPaymentMethodWallet, llPaymentMethodWalletAddress,
          llPrice, llReceiveWallet, llReceiveWalletAddress, llSecond, srl, tvBnbGasFee, tvError,
          tvMarketPrice, tvPaymentAmount, tvPaymentMethodWalletAddress, tvPaymentPrice,
          tvReceiveWalletAddress, tvSubTotal, tvTotalBnb, tvTotalUsdt);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a name of the form
    // package:id/et_amount so the message identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
