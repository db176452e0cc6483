/*
 * Holds typed references to the views of the activity_nft_transfer layout, so callers avoid
 * repeated id lookups and casts. An instance comes either from one of the inflate methods, which
 * inflate the layout and then hand off to bind, or from calling bind directly on a root that is
 * already inflated. bind looks up every required child by id and passes them all to the private
 * constructor, so an instance exists only when all 37 views were found. If any is absent, a
 * NullPointerException names the first missing id. The root must be a LinearLayout, and getRoot
 * returns that same view.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing which
 * layout this is.
 */
public final class ActivityNftTransferBinding implements ViewBinding {
  /**
   * Kept private, so callers reach it only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAll;

  @NonNull
  public final QMUIRoundButton btnSend;

  /**
   * etAmount and etToAddress are AppCompatEditText while etGasLimit and etGwei are plain EditText;
   * because AppCompatEditText extends EditText, all four can be read through the EditText API.
   */
  @NonNull
  public final AppCompatEditText etAmount;

  @NonNull
  public final EditText etGasLimit;

  @NonNull
  public final EditText etGwei;

  @NonNull
  public final AppCompatEditText etToAddress;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivAddressBook;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final LinearLayout llBscFee;

  @NonNull
  public final LinearLayout llCustomSetting;

  @NonNull
  public final LinearLayout llInput;

  /**
   * The four radio buttons are held as separate fields, and nothing in this class ties them into
   * one group, so any one-of-four selection has to come from the layout or the caller.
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

  /**
   * Typed as QMUILinearLayout, while rlAverage, rlFast and rlSlow are QMUIRelativeLayout, so code
   * that treats the four rows alike must hold them as View.
   */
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
  public final TextView tvName;

  @NonNull
  public final TextView tvOwn;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSlow;

  @NonNull
  public final TextView tvTokenId;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null; the constructor only stores references.
   */
  private ActivityNftTransferBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnAll,
      @NonNull QMUIRoundButton btnSend, @NonNull AppCompatEditText etAmount,
      @NonNull EditText etGasLimit, @NonNull EditText etGwei, @NonNull AppCompatEditText etToAddress,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivAddressBook, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull LinearLayout llBscFee, @NonNull LinearLayout llCustomSetting,
      @NonNull LinearLayout llInput, @NonNull RadioButton rbAverage, @NonNull RadioButton rbCustom,
      @NonNull RadioButton rbFast, @NonNull RadioButton rbSlow,
      @NonNull QMUIRelativeLayout rlAverage, @NonNull QMUILinearLayout rlCustom,
      @NonNull QMUIRelativeLayout rlFast, @NonNull QMUIRelativeLayout rlSlow,
      @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead, @NonNull ScrollView sv,
      @NonNull TextView tvAverage, @NonNull TextView tvCustom, @NonNull TextView tvCustomSec,
      @NonNull TextView tvFast, @NonNull TextView tvFee, @NonNull TextView tvMinGasLimit,
      @NonNull TextView tvName, @NonNull TextView tvOwn, @NonNull TextView tvQuantity,
      @NonNull TextView tvSlow, @NonNull TextView tvTokenId) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnSend = btnSend;
    this.etAmount = etAmount;
    this.etGasLimit = etGasLimit;
    this.etGwei = etGwei;
    this.etToAddress = etToAddress;
    this.flIcon = flIcon;
    this.ivAddressBook = ivAddressBook;
    this.ivIcon = ivIcon;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.llBscFee = llBscFee;
    this.llCustomSetting = llCustomSetting;
    this.llInput = llInput;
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
    this.sv = sv;
    this.tvAverage = tvAverage;
    this.tvCustom = tvCustom;
    this.tvCustomSec = tvCustomSec;
    this.tvFast = tvFast;
    this.tvFee = tvFee;
    this.tvMinGasLimit = tvMinGasLimit;
    this.tvName = tvName;
    this.tvOwn = tvOwn;
    this.tvQuantity = tvQuantity;
    this.tvSlow = tvSlow;
    this.tvTokenId = tvTokenId;
  }

  /**
   * Narrows the View that ViewBinding declares to LinearLayout, so callers get the root as a
   * LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent to resolve its XML
   * layout params against; the caller attaches getRoot itself, for example through setContentView.
   */
  @NonNull
  public static ActivityNftTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done on the following lines, once, and only when asked.
    View root = inflater.inflate(R.layout.activity_nft_transfer, parent, false);
    // Passing true with a null parent makes parent.addView throw NullPointerException, so a parent
    // is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here and attachToParent was true, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Can be called directly on a tree inflated elsewhere; each view is found by id under rootView,
   * and a result is returned only when every lookup succeeds.
   */
  @NonNull
  public static ActivityNftTransferBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in id for the error below.
    int id;
    // The labeled block lets any failed check jump past the constructor call straight to the error
    // code, with no flag variable and no nesting.
    missingId: {
      // Lookups follow alphabetical field order, which decides what is reported; with both tv_fee
      // and tv_name absent, the break at tv_fee fires first and tv_name is never searched.
      id = R.id.btn_all;
      // The target type is inferred from the variable, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view message.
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

      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_address_book;
      ImageView ivAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressBook == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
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

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_own;
      TextView tvOwn = ViewBindings.findChildViewById(rootView, id);
      if (tvOwn == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_slow;
      TextView tvSlow = ViewBindings.findChildViewById(rootView, id);
      if (tvSlow == null) {
        break missingId;
      }

      id = R.id.tv_token_id;
      TextView tvTokenId = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenId == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityNftTransferBinding((LinearLayout) rootView, btnAll, btnSend, etAmount,
          etGasLimit, etGwei, etToAddress, flIcon, ivAddressBook, ivIcon, ivIcon1, ivIcon2, ivIcon3,
          llBscFee, llCustomSetting, llInput, rbAverage, rbCustom, rbFast, rbSlow, rlAverage,
          rlCustom, rlFast, rlSlow, srl, stvHead, sv, tvAverage, tvCustom, tvCustomSec, tvFast,
          tvFee, tvMinGasLimit, tvName, tvOwn, tvQuantity, tvSlow, tvTokenId);
    }
    // Only the first missing id in lookup order is reported, even if later ones are also absent.
    // getResourceName gives the full name; for example, a missing btn_all yields "Missing required
    // view with ID: com.taltania.app:id/btn_all".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException, so a caller that handles a bad layout must
    // catch that type; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
