/*
 * Holds typed references into the dialog_create_sub_wallet layout, all under a ShadowLayout root.
 * These are cancel and confirm buttons, an editable name field, and three text views for address,
 * parent wallet name and serial number. Both inflate overloads end in bind, which resolves the six
 * children by id in field order and only then builds the holder. A missing child stops the lookup
 * at that point and raises a NullPointerException that names it. So a returned holder always has
 * every field set.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogCreateSubWalletBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  @NonNull
  public final AppCompatEditText etSubWalletName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvParentWalletName;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Private; bind calls it only after all six lookups have returned non-null.
   */
  private DialogCreateSubWalletBinding(@NonNull ShadowLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnConfirm,
      @NonNull AppCompatEditText etSubWalletName, @NonNull TextView tvAddress,
      @NonNull TextView tvParentWalletName, @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etSubWalletName = etSubWalletName;
    this.tvAddress = tvAddress;
    this.tvParentWalletName = tvParentWalletName;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateSubWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent-generated layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateSubWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_sub_wallet, parent, false);
    // If attachToParent is true and parent is null, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateSubWalletBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one sets id first, so on break id identifies the first
    // absent view. For example, if tv_address and tv_serial_number are both missing, tv_address is
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // btn_confirm is also used as an id in other dialog layouts. The search is limited to this
      // rootView, so views in other trees cannot satisfy it.
      id = R.id.btn_confirm;
      QMUIRoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_sub_wallet_name;
      AppCompatEditText etSubWalletName = ViewBindings.findChildViewById(rootView, id);
      if (etSubWalletName == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_parent_wallet_name;
      TextView tvParentWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentWalletName == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ShadowLayout.
      return new DialogCreateSubWalletBinding((ShadowLayout) rootView, btnCancel, btnConfirm,
          etSubWalletName, tvAddress, tvParentWalletName, tvSerialNumber);
    }
    // getResourceName turns the numeric id back into its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
