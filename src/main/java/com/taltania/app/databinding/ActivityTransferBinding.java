/*
 * Builds typed references to every view the activity_transfer layout must provide, so callers
 * reach them as fields instead of repeated findViewById calls. Both inflate overloads inflate
 * R.layout.activity_transfer and pass the resulting root to bind. bind looks up each id in a fixed
 * order and either returns a fully populated instance or throws on the first id it cannot find.
 * Because construction happens only after every lookup succeeds, each public field is non-null for
 * the life of the instance.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding stays tied to one inflated view tree and must be rebuilt with bind if that tree is
 * replaced.
 */
public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAll;

  @NonNull
  public final QMUIRoundButton btnSend;

  @NonNull
  public final AppCompatEditText etAmount;

  @NonNull
  public final EditText etGasLimit;

  @NonNull
  public final EditText etGwei;

  @NonNull
  public final AppCompatEditText etToAddress;

  @NonNull
  public final ImageView ivAddressBook;

  @NonNull
  public final LinearLayout llBscFee;

  @NonNull
  public final LinearLayout llCustomSetting;

  /**
   * Each radio button is held as its own field. This class sets no checked state or listener on
   * any of them, so selection handling lies with whoever uses the binding.
   */
  @NonNull
  public final RadioButton rbAverage;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbFast;

  @NonNull
  public final RadioButton rbSlow;

  @NonNull
  public final QMUIRelativeLayout rlAverage;

  @NonNull
  public final QMUILinearLayout rlCustom;

  @NonNull
  public final QMUIRelativeLayout rlFast;

  @NonNull
  public final QMUIRelativeLayout rlSlow;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final SuperTextView stvToken;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvCustomSec;

  @NonNull
  public final TextView tvFast;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvMinGasLimit;

  @NonNull
  public final TextView tvOwn;

  @NonNull
  public final TextView tvSlow;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Only stores references. bind passes the arguments in exactly this parameter order, so adding
   * or reordering a view means changing the field, this signature, the assignments and the call in
   * bind together.
   */
  private ActivityTransferBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnAll,
      @NonNull QMUIRoundButton btnSend, @NonNull AppCompatEditText etAmount,
      @NonNull EditText etGasLimit, @NonNull EditText etGwei, @NonNull AppCompatEditText etToAddress,
      @NonNull ImageView ivAddressBook, @NonNull LinearLayout llBscFee,
      @NonNull LinearLayout llCustomSetting, @NonNull RadioButton rbAverage,
      @NonNull RadioButton rbCustom, @NonNull RadioButton rbFast, @NonNull RadioButton rbSlow,
      @NonNull QMUIRelativeLayout rlAverage, @NonNull QMUILinearLayout rlCustom,
      @NonNull QMUIRelativeLayout rlFast, @NonNull QMUIRelativeLayout rlSlow,
      @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead,
      @NonNull SuperTextView stvToken, @NonNull ScrollView sv, @NonNull TextView tvAverage,
      @NonNull TextView tvCustom, @NonNull TextView tvCustomSec, @NonNull TextView tvFast,
      @NonNull TextView tvFee, @NonNull TextView tvMinGasLimit, @NonNull TextView tvOwn,
      @NonNull TextView tvSlow, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnSend = btnSend;
    this.etAmount = etAmount;
    this.etGasLimit = etGasLimit;
    this.etGwei = etGwei;
    this.etToAddress = etToAddress;
    this.ivAddressBook = ivAddressBook;
    this.llBscFee = llBscFee;
    this.llCustomSetting = llCustomSetting;
    this.rbAverage = rbAverage;
    this.rbCustom = rbCustom;
    this.rbFast = rbFast;
    this.rbSlow = rbSlow;
    this.rlAverage = rlAverage;
    this.rlCustom = rlCustom;
    this.rlFast = rlFast;
    this.rlSlow = rlSlow;
    this.srl = srl;
    this.stvHead = stvHead;
    this.stvToken = stvToken;
    this.sv = sv;
    this.tvAverage = tvAverage;
    this.tvCustom = tvCustom;
    this.tvCustomSec = tvCustomSec;
    this.tvFast = tvFast;
    this.tvFee = tvFee;
    this.tvMinGasLimit = tvMinGasLimit;
    this.tvOwn = tvOwn;
    this.tvSlow = tvSlow;
    this.tvWalletBalance = tvWalletBalance;
  }

  /**
   * Returns the root stored at construction, the top of the bound tree. Repeated calls return the
   * same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout parameters on the layout's top element are not resolved against
   * any container, and the root is left unattached.
   */
  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException after inflation.
   */
  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than parent, while
    // a non-null parent still supplies layout parameters. bind therefore always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned root separate from parent; addView
      // appends it as parent's last child.
      parent.addView(root);
    }
    // If bind throws because an id is missing, a root already added to parent above stays
    // attached.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate. It throws NullPointerException naming the
   * first absent id, and ClassCastException if every id is found but rootView is not a
   * LinearLayout.
   */
  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for all failures: each failed lookup breaks to the error
    // code below, and only falling through every check reaches the return.
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several are
      // missing. Only the first missing one is named.
      id = R.id.btn_all;
      // The generic return is cast on assignment, so a view with this id but a different class
      // throws ClassCastException here instead of being reported as missing.
      QMUIRoundButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_send;
      QMUIRoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_amount;
      AppCompatEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_gas_limit;
      EditText etGasLimit = ViewBindings.findChildViewById(rootView, id);
      if (etGasLimit == null) {
        break missingId;
      }

      id = R.id.et_gwei;
      EditText etGwei = ViewBindings.findChildViewById(rootView, id);
      if (etGwei == null) {
        break missingId;
      }

      id = R.id.et_to_address;
      AppCompatEditText etToAddress = ViewBindings.findChildViewById(rootView, id);
      if (etToAddress == null) {
        break missingId;
      }

      id = R.id.iv_address_book;
      ImageView ivAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressBook == null) {
        break missingId;
      }

      id = R.id.ll_bsc_fee;
      LinearLayout llBscFee = ViewBindings.findChildViewById(rootView, id);
      if (llBscFee == null) {
        break missingId;
      }

      id = R.id.ll_custom_setting;
      LinearLayout llCustomSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCustomSetting == null) {
        break missingId;
      }

      id = R.id.rb_average;
      RadioButton rbAverage = ViewBindings.findChildViewById(rootView, id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rb_custom;
      RadioButton rbCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbCustom == null) {
        break missingId;
      }

      id = R.id.rb_fast;
      RadioButton rbFast = ViewBindings.findChildViewById(rootView, id);
      if (rbFast == null) {
        break missingId;
      }

      id = R.id.rb_slow;
      RadioButton rbSlow = ViewBindings.findChildViewById(rootView, id);
      if (rbSlow == null) {
        break missingId;
      }

      id = R.id.rl_average;
      QMUIRelativeLayout rlAverage = ViewBindings.findChildViewById(rootView, id);
      if (rlAverage == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      QMUILinearLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.rl_fast;
      QMUIRelativeLayout rlFast = ViewBindings.findChildViewById(rootView, id);
      if (rlFast == null) {
        break missingId;
      }

      id = R.id.rl_slow;
      QMUIRelativeLayout rlSlow = ViewBindings.findChildViewById(rootView, id);
      if (rlSlow == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.stv_token;
      SuperTextView stvToken = ViewBindings.findChildViewById(rootView, id);
      if (stvToken == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_custom_sec;
      TextView tvCustomSec = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSec == null) {
        break missingId;
      }

      id = R.id.tv_fast;
      TextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_min_gas_limit;
      TextView tvMinGasLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvMinGasLimit == null) {
        break missingId;
      }

      id = R.id.tv_own;
      TextView tvOwn = ViewBindings.findChildViewById(rootView, id);
      if (tvOwn == null) {
        break missingId;
      }

      id = R.id.tv_slow;
      TextView tvSlow = ViewBindings.findChildViewById(rootView, id);
      if (tvSlow == null) {
        break missingId;
      }

      id = R.id.tv_wallet_balance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null, which is what makes the @NonNull
      // fields hold. The root cast comes last, so a wrong root type surfaces only after every id
      // was found.
      return new ActivityTransferBinding((LinearLayout) rootView, btnAll, btnSend, etAmount,
          etGasLimit, etGwei, etToAddress, ivAddressBook, llBscFee, llCustomSetting, rbAverage,
          rbCustom, rbFast, rbSlow, rlAverage, rlCustom, rlFast, rlSlow, srl, stvHead, stvToken, sv,
          tvAverage, tvCustom, tvCustomSec, tvFast, tvFee, tvMinGasLimit, tvOwn, tvSlow,
          tvWalletBalance);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into
    // package:type/entry form. For example, if et_gwei is absent, the first four lookups succeed,
    // id stays R.id.et_gwei, and the message ends in id/et_gwei.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a half-filled binding, and the
    // failure shows at inflate or bind time rather than at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
