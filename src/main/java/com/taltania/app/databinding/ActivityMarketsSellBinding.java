/*
 * Binds the activity_markets_sell layout: the top-level LinearLayout through getRoot and
 * thirty-one required child views as final fields, among them buttons, two HorizontalProgressBar
 * views, QMUI layouts, a SmartRefreshLayout and many TextViews. Either inflate overload inflates
 * the layout without attaching it, optionally adds it to a parent, and passes the tree to bind.
 * bind looks the ids up one at a time in alphabetical order of their field names and constructs
 * the holder only if every one is found. A missing id ends the search at once and becomes a
 * NullPointerException naming it, so callers get a complete holder or none.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.taltania.app.view.horizontalprogressbar.HorizontalProgressBar;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMarketsSellBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, so callers see the root as a LinearLayout without
   * having to cast it themselves.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it keeps pointing at the
   * view found in this holder's own tree even if the layout is inflated again elsewhere.
   */
  @NonNull
  public final QMUIRoundButton btnReceiveUsdt;

  @NonNull
  public final QMUIRoundButton btnSellCcna;

  @NonNull
  public final HorizontalProgressBar hpb1;

  /**
   * Looked up by its own id, hpb2, separately from hpb1, so the layout needs two distinct views of
   * this class.
   */
  @NonNull
  public final HorizontalProgressBar hpb2;

  @NonNull
  public final ImageView ivGasFeeRef;

  @NonNull
  public final QMUILinearLayout llDepositWallet;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llFirstBtn;

  @NonNull
  public final QMUILinearLayout llPaymentInfo;

  @NonNull
  public final QMUIRoundLinearLayout llPrevious;

  @NonNull
  public final QMUILinearLayout llReceiveWallet;

  @NonNull
  public final LinearLayout llReceiveWalletAddress;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llSecondBtn;

  @NonNull
  public final RelativeLayout rlSell;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * stv_head is also an id in the other holders, but each bind searches only the tree it is given,
   * so these never refer to the same view.
   */
  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBuyerAddress;

  @NonNull
  public final TextView tvCcnaGasFee;

  @NonNull
  public final TextView tvDepositSubTotal;

  @NonNull
  public final TextView tvDepositWalletAddress;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReceiveAmount;

  @NonNull
  public final TextView tvReceivePrice;

  @NonNull
  public final TextView tvReceiveSubTotal;

  @NonNull
  public final TextView tvReceiveWalletAddress;

  @NonNull
  public final TextView tvTotalCcna;

  @NonNull
  public final TextView tvYouWillGet;

  /**
   * Twenty-two of these parameters share the type TextView and five the type LinearLayout, so the
   * compiler will not notice two of them swapped; the call in bind has to list them in exactly
   * this order or fields end up pointing at the wrong views.
   */
  private ActivityMarketsSellBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnReceiveUsdt, @NonNull QMUIRoundButton btnSellCcna,
      @NonNull HorizontalProgressBar hpb1, @NonNull HorizontalProgressBar hpb2,
      @NonNull ImageView ivGasFeeRef, @NonNull QMUILinearLayout llDepositWallet,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llFirstBtn,
      @NonNull QMUILinearLayout llPaymentInfo, @NonNull QMUIRoundLinearLayout llPrevious,
      @NonNull QMUILinearLayout llReceiveWallet,
      @NonNull LinearLayout llReceiveWalletAddress, @NonNull LinearLayout llSecond,
      @NonNull LinearLayout llSecondBtn, @NonNull RelativeLayout rlSell,
      @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead, @NonNull TextView tvAmount,
      @NonNull TextView tvBuyerAddress, @NonNull TextView tvCcnaGasFee,
      @NonNull TextView tvDepositSubTotal, @NonNull TextView tvDepositWalletAddress,
      @NonNull TextView tvError, @NonNull TextView tvOrderId, @NonNull TextView tvPrice,
      @NonNull TextView tvReceiveAmount, @NonNull TextView tvReceivePrice,
      @NonNull TextView tvReceiveSubTotal, @NonNull TextView tvReceiveWalletAddress,
      @NonNull TextView tvTotalCcna, @NonNull TextView tvYouWillGet) {
    this.rootView = rootView;
    this.btnReceiveUsdt = btnReceiveUsdt;
    this.btnSellCcna = btnSellCcna;
    this.hpb1 = hpb1;
    this.hpb2 = hpb2;
    this.ivGasFeeRef = ivGasFeeRef;
    this.llDepositWallet = llDepositWallet;
    this.llFirst = llFirst;
    this.llFirstBtn = llFirstBtn;
    this.llPaymentInfo = llPaymentInfo;
    this.llPrevious = llPrevious;
    this.llReceiveWallet = llReceiveWallet;
    this.llReceiveWalletAddress = llReceiveWalletAddress;
    this.llSecond = llSecond;
    this.llSecondBtn = llSecondBtn;
    this.rlSell = rlSell;
    this.srl = srl;
    this.stvHead = stvHead;
    this.tvAmount = tvAmount;
    this.tvBuyerAddress = tvBuyerAddress;
    this.tvCcnaGasFee = tvCcnaGasFee;
    this.tvDepositSubTotal = tvDepositSubTotal;
    this.tvDepositWalletAddress = tvDepositWalletAddress;
    this.tvError = tvError;
    this.tvOrderId = tvOrderId;
    this.tvPrice = tvPrice;
    this.tvReceiveAmount = tvReceiveAmount;
    this.tvReceivePrice = tvReceivePrice;
    this.tvReceiveSubTotal = tvReceiveSubTotal;
    this.tvReceiveWalletAddress = tvReceiveWalletAddress;
    this.tvTotalCcna = tvTotalCcna;
    this.tvYouWillGet = tvYouWillGet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityMarketsSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container is involved and the root has no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketsSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the value returned is the layout's own root,
    // which bind needs; when attachToParent is true, parent must be non-null, as addView is called
    // on it below.
    View root = inflater.inflate(R.layout.activity_markets_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketsSellBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // The search runs in the fixed order below and stops at the first miss. Example: if both
    // tv_error and tv_price are absent, tv_error is checked first, so it alone is named, and
    // tv_order_id through tv_you_will_get are never searched.
    missingId: {
      id = R.id.btn_receive_usdt;
      QMUIRoundButton btnReceiveUsdt = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveUsdt == null) {
        break missingId;
      }

      id = R.id.btn_sell_ccna;
      QMUIRoundButton btnSellCcna = ViewBindings.findChildViewById(rootView, id);
      if (btnSellCcna == null) {
        break missingId;
      }

      id = R.id.hpb1;
      // The lookup is generic, and the value is cast to the declared class on assignment; if the
      // layout holds a view of some other class under hpb1, this line throws ClassCastException
      // instead of taking the null branch.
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

      id = R.id.ll_deposit_wallet;
      QMUILinearLayout llDepositWallet = ViewBindings.findChildViewById(rootView, id);
      if (llDepositWallet == null) {
        break missingId;
      }

      id = R.id.ll_first;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_first_btn;
      LinearLayout llFirstBtn = ViewBindings.findChildViewById(rootView, id);
      if (llFirstBtn == null) {
        break missingId;
      }

      id = R.id.ll_payment_info;
      QMUILinearLayout llPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentInfo == null) {
        break missingId;
      }

      id = R.id.ll_previous;
      // The declared class here is QMUIRoundLinearLayout, unlike the QMUILinearLayout used for
      // ll_deposit_wallet, ll_payment_info and ll_receive_wallet, so the layout must hold that
      // exact class or a subclass under ll_previous, or the assignment cast fails.
      QMUIRoundLinearLayout llPrevious = ViewBindings.findChildViewById(rootView, id);
      if (llPrevious == null) {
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

      id = R.id.ll_second_btn;
      LinearLayout llSecondBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSecondBtn == null) {
        break missingId;
      }

      id = R.id.rl_sell;
      RelativeLayout rlSell = ViewBindings.findChildViewById(rootView, id);
      if (rlSell == null) {
        break missingId;
      }

      id = R.id.srl;
      // A null result means no view with id srl exists under rootView, and the break sends control
      // straight to the throw.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_buyer_address;
      TextView tvBuyerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerAddress == null) {
        break missingId;
      }

      id = R.id.tv_ccna_gas_fee;
      TextView tvCcnaGasFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCcnaGasFee == null) {
        break missingId;
      }

      id = R.id.tv_deposit_sub_total;
      TextView tvDepositSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_deposit_wallet_address;
      TextView tvDepositWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositWalletAddress == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_receive_amount;
      TextView tvReceiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAmount == null) {
        break missingId;
      }

      id = R.id.tv_receive_price;
      TextView tvReceivePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePrice == null) {
        break missingId;
      }

      id = R.id.tv_receive_sub_total;
      TextView tvReceiveSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_receive_wallet_address;
      TextView tvReceiveWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveWalletAddress == null) {
        break missingId;
      }

      id = R.id.tv_total_ccna;
      TextView tvTotalCcna = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCcna == null) {
        break missingId;
      }

      id = R.id.tv_you_will_get;
      // Last in the order, so a layout missing only tv_you_will_get passes thirty lookups before
      // failing here.
      TextView tvYouWillGet = ViewBindings.findChildViewById(rootView, id);
      if (tvYouWillGet == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null; the cast needs the root to be
      // a LinearLayout and throws ClassCastException otherwise, and the argument order must match
      // the constructor's parameters exactly.
      return new ActivityMarketsSellBinding((LinearLayout) rootView, btnReceiveUsdt, btnSellCcna,
          hpb1, hpb2, ivGasFeeRef, llDepositWallet, llFirst, llFirstBtn, llPaymentInfo, llPrevious,
          llReceiveWallet, llReceiveWalletAddress, llSecond, llSecondBtn, rlSell, srl, stvHead,
          tvAmount, tvBuyerAddress, tvCcnaGasFee, tvDepositSubTotal, tvDepositWalletAddress,
          tvError, tvOrderId, tvPrice, tvReceiveAmount, tvReceivePrice, tvReceiveSubTotal,
          tvReceiveWalletAddress, tvTotalCcna, tvYouWillGet);
    }
    // Gives a name such as "com.taltania.app:id/tv_order_id" when that view is the first one
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix to the resolved resource name, so it names the layout view
    // that is missing and not the Java field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
