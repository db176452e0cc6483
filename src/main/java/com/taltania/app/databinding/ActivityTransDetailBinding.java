/*
 * Binds the views of the activity_trans_detail layout into one object of typed, final fields, so
 * callers reach them without their own id lookups or casts. Callers either inflate the layout
 * through an inflate overload or hand an already inflated root to bind, and both paths end in
 * bind. bind looks up all 22 child views in a fixed order and only then calls the private
 * constructor. If any lookup fails, no binding is built and a NullPointerException names the first
 * missing id, so a caller never gets a partly filled binding.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.lihang.ShadowLayout;

/**
 * Instances exist only through bind, so every public field holds a view that was found under the
 * root at the moment the binding was made.
 */
public final class ActivityTransDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it receives; a root of any other type fails
   * there with a ClassCastException, after the child lookups but before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final ShadowLayout slFromCopy;

  @NonNull
  public final ShadowLayout slMciCopy;

  @NonNull
  public final ShadowLayout slToCopy;

  @NonNull
  public final ShadowLayout slTransIdCopy;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBscScan;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvGas;

  @NonNull
  public final TextView tvMci;

  @NonNull
  public final TextView tvMciLabel;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvTransAmount;

  @NonNull
  public final TextView tvTransId;

  @NonNull
  public final TextView tvTransStatus;

  /**
   * Kept as a plain View, so only View members are reachable on it without a further cast.
   */
  @NonNull
  public final View vQrCode;

  /**
   * Only stores references and repeats no checks; bind has already verified every view and passes
   * them in the same order as these parameters.
   */
  private ActivityTransDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCode, @NonNull ImageView ivCode, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llQrCode, @NonNull ShadowLayout slFromCopy,
      @NonNull ShadowLayout slMciCopy, @NonNull ShadowLayout slToCopy,
      @NonNull ShadowLayout slTransIdCopy, @NonNull SuperTextView stvHead, @NonNull ScrollView sv,
      @NonNull TextView tvAmount, @NonNull TextView tvBscScan, @NonNull TextView tvDate,
      @NonNull TextView tvFrom, @NonNull TextView tvGas, @NonNull TextView tvMci,
      @NonNull TextView tvMciLabel, @NonNull TextView tvTo, @NonNull TextView tvTransAmount,
      @NonNull TextView tvTransId, @NonNull TextView tvTransStatus, @NonNull View vQrCode) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.ivCode = ivCode;
    this.ivStatus = ivStatus;
    this.llQrCode = llQrCode;
    this.slFromCopy = slFromCopy;
    this.slMciCopy = slMciCopy;
    this.slToCopy = slToCopy;
    this.slTransIdCopy = slTransIdCopy;
    this.stvHead = stvHead;
    this.sv = sv;
    this.tvAmount = tvAmount;
    this.tvBscScan = tvBscScan;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvGas = tvGas;
    this.tvMci = tvMci;
    this.tvMciLabel = tvMciLabel;
    this.tvTo = tvTo;
    this.tvTransAmount = tvTransAmount;
    this.tvTransId = tvTransId;
    this.tvTransStatus = tvTransStatus;
    this.vQrCode = vQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attach is always
    // false, because attaching inside inflate would return the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_trans_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Each failed check leaves this labeled block with id still holding the id that was just
    // looked up; only a full pass reaches the return inside it. Example: if tv_date and tv_gas
    // were both absent, the thirteenth lookup breaks out first and the message names tv_date,
    // while tv_gas is never looked up.
    missingId: {
      id = R.id.fl_code;
      FrameLayout flCode = ViewBindings.findChildViewById(rootView, id);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.sl_from_copy;
      ShadowLayout slFromCopy = ViewBindings.findChildViewById(rootView, id);
      if (slFromCopy == null) {
        break missingId;
      }

      id = R.id.sl_mci_copy;
      ShadowLayout slMciCopy = ViewBindings.findChildViewById(rootView, id);
      if (slMciCopy == null) {
        break missingId;
      }

      id = R.id.sl_to_copy;
      ShadowLayout slToCopy = ViewBindings.findChildViewById(rootView, id);
      if (slToCopy == null) {
        break missingId;
      }

      id = R.id.sl_trans_id_copy;
      ShadowLayout slTransIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (slTransIdCopy == null) {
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

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_bsc_scan;
      TextView tvBscScan = ViewBindings.findChildViewById(rootView, id);
      if (tvBscScan == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_gas;
      TextView tvGas = ViewBindings.findChildViewById(rootView, id);
      if (tvGas == null) {
        break missingId;
      }

      id = R.id.tv_mci;
      TextView tvMci = ViewBindings.findChildViewById(rootView, id);
      if (tvMci == null) {
        break missingId;
      }

      id = R.id.tv_mci_label;
      TextView tvMciLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMciLabel == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_trans_amount;
      TextView tvTransAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransAmount == null) {
        break missingId;
      }

      id = R.id.tv_trans_id;
      TextView tvTransId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransId == null) {
        break missingId;
      }

      id = R.id.tv_trans_status;
      TextView tvTransStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransStatus == null) {
        break missingId;
      }

      id = R.id.v_qr_code;
      View vQrCode = ViewBindings.findChildViewById(rootView, id);
      if (vQrCode == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all 22 lookups succeed, so a missing child view
      // is reported ahead of a wrong root type.
      return new ActivityTransDetailBinding((LinearLayout) rootView, flCode, ivCode, ivStatus,
          llQrCode, slFromCopy, slMciCopy, slToCopy, slTransIdCopy, stvHead, sv, tvAmount, tvBscScan,
          tvDate, tvFrom, tvGas, tvMci, tvMciLabel, tvTo, tvTransAmount, tvTransId, tvTransStatus,
          vQrCode);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise that bind makes to its
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
