/*
 * Binds the dialog_dapp_transfer layout and exposes ten required children. These are cancel and
 * confirm buttons, a token logo, a transfer container, and text views for title, amount,
 * recipient, token name, data and sign. inflate passes the inflated root to bind, which resolves
 * the children one by one, in field order, under that root. If all ten are found, the holder is
 * built around the LinearLayout root. Otherwise the first id that comes back null ends the search
 * and is named in a NullPointerException. The fields are final, so a binding always points at the
 * views of the tree it was made from.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogDappTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  /**
   * Bound as a LinearLayout. If the view carrying ll_transfer has another type, the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llTransfer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvTokenName;

  /**
   * Private; bind calls it only after every one of the ten lookups has returned non-null.
   */
  private DialogDappTransferBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnConfirm,
      @NonNull QMUIRadiusImageView ivTokenLogo, @NonNull LinearLayout llTransfer,
      @NonNull TextView tvAmount, @NonNull TextView tvData, @NonNull TextView tvSign,
      @NonNull TextView tvTitle, @NonNull TextView tvTo, @NonNull TextView tvTokenName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivTokenLogo = ivTokenLogo;
    this.llTransfer = llTransfer;
    this.tvAmount = tvAmount;
    this.tvData = tvData;
    this.tvSign = tvSign;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
    this.tvTokenName = tvTokenName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDappTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDappTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent is used only to generate
    // layout params.
    View root = inflater.inflate(R.layout.dialog_dapp_transfer, parent, false);
    // Calling with attachToParent true and no parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDappTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the missing view. With ten
    // lookups, only the earliest missing one is named. For example, tv_data is reported even if
    // tv_sign and tv_to are also absent.
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      QMUIRoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_token_logo;
      // The result is cast to the declared type. A view with this id but an incompatible class
      // fails with ClassCastException rather than giving a null result.
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      id = R.id.ll_transfer;
      LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llTransfer == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogDappTransferBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivTokenLogo, llTransfer, tvAmount, tvData, tvSign, tvTitle, tvTo, tvTokenName);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
