/*
 * Binds the activity_wallet_management layout to seventeen typed view fields plus its LinearLayout
 * root. inflate inflates the layout without letting the inflater attach it, optionally adds it to
 * a parent, and hands the root to bind. bind resolves each id in declaration order inside a
 * labeled block. It constructs the binding only when every view is found, and otherwise throws a
 * NullPointerException naming the first missing id. Since construction requires every lookup to
 * succeed, no field of a returned binding is null.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Final, with a private constructor, so bind is the only way to get an instance. The instance
 * keeps references to one inflated view tree and performs no view changes itself.
 */
public final class ActivityWalletManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDeleteWallet;

  @NonNull
  public final AppCompatEditText etWalletName;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final ImageView ivWalletIcon;

  @NonNull
  public final QMUILinearLayout llTag;

  @NonNull
  public final LinearLayout llToggle;

  @NonNull
  public final SuperTextView stvChangePwd;

  @NonNull
  public final SuperTextView stvCreateSubWallet;

  @NonNull
  public final SuperTextView stvExportKeystore;

  @NonNull
  public final SuperTextView stvExportMne;

  @NonNull
  public final SuperTextView stvExportPrivateKey;

  @NonNull
  public final SuperTextView stvExportV2Keystore;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWalletName;

  /**
   * Assigns each argument to its same-named field. The parameter order must match the call in
   * bind, since several parameters share a type and a swap would not fail to compile.
   */
  private ActivityWalletManagementBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDeleteWallet, @NonNull AppCompatEditText etWalletName,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivToggle, @NonNull ImageView ivWalletIcon,
      @NonNull QMUILinearLayout llTag, @NonNull LinearLayout llToggle,
      @NonNull SuperTextView stvChangePwd, @NonNull SuperTextView stvCreateSubWallet,
      @NonNull SuperTextView stvExportKeystore, @NonNull SuperTextView stvExportMne,
      @NonNull SuperTextView stvExportPrivateKey, @NonNull SuperTextView stvExportV2Keystore,
      @NonNull SuperTextView stvHead, @NonNull TextView tvAddress, @NonNull TextView tvTag,
      @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.btnDeleteWallet = btnDeleteWallet;
    this.etWalletName = etWalletName;
    this.ivQrCode = ivQrCode;
    this.ivToggle = ivToggle;
    this.ivWalletIcon = ivWalletIcon;
    this.llTag = llTag;
    this.llToggle = llToggle;
    this.stvChangePwd = stvChangePwd;
    this.stvCreateSubWallet = stvCreateSubWallet;
    this.stvExportKeystore = stvExportKeystore;
    this.stvExportMne = stvExportMne;
    this.stvExportPrivateKey = stvExportPrivateKey;
    this.stvExportV2Keystore = stvExportV2Keystore;
    this.stvHead = stvHead;
    this.tvAddress = tvAddress;
    this.tvTag = tvTag;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so layout parameters on the layout's root element are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's own root even when parent is
    // given. parent then only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_wallet_management, parent, false);
    if (attachToParent) {
      // Adds root as parent's last child. A null parent with attachToParent true throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    // A missing id makes bind throw after root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, looking ids up beneath rootView rather
   * than on the inflater.
   */
  @NonNull
  public static ActivityWalletManagementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting. If btn_delete_wallet and tv_tag are both missing, only
      // btn_delete_wallet is named, because the first failed check ends the block.
      id = R.id.btn_delete_wallet;
      // The assignment casts the found view, so an id bound to a view of another class fails with
      // ClassCastException, not the missing-view error.
      QMUIRoundButton btnDeleteWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteWallet == null) {
        break missingId;
      }

      id = R.id.et_wallet_name;
      AppCompatEditText etWalletName = ViewBindings.findChildViewById(rootView, id);
      if (etWalletName == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.iv_wallet_icon;
      ImageView ivWalletIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletIcon == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      QMUILinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_toggle;
      LinearLayout llToggle = ViewBindings.findChildViewById(rootView, id);
      if (llToggle == null) {
        break missingId;
      }

      id = R.id.stv_change_pwd;
      SuperTextView stvChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (stvChangePwd == null) {
        break missingId;
      }

      id = R.id.stv_create_sub_wallet;
      SuperTextView stvCreateSubWallet = ViewBindings.findChildViewById(rootView, id);
      if (stvCreateSubWallet == null) {
        break missingId;
      }

      id = R.id.stv_export_keystore;
      SuperTextView stvExportKeystore = ViewBindings.findChildViewById(rootView, id);
      if (stvExportKeystore == null) {
        break missingId;
      }

      id = R.id.stv_export_mne;
      SuperTextView stvExportMne = ViewBindings.findChildViewById(rootView, id);
      if (stvExportMne == null) {
        break missingId;
      }

      id = R.id.stv_export_private_key;
      SuperTextView stvExportPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (stvExportPrivateKey == null) {
        break missingId;
      }

      id = R.id.stv_export_v2_keystore;
      SuperTextView stvExportV2Keystore = ViewBindings.findChildViewById(rootView, id);
      if (stvExportV2Keystore == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_wallet_name;
      TextView tvWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletName == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views. The LinearLayout cast is
      // the last check and throws ClassCastException for a different root type.
      return new ActivityWalletManagementBinding((LinearLayout) rootView, btnDeleteWallet,
          etWalletName, ivQrCode, ivToggle, ivWalletIcon, llTag, llToggle, stvChangePwd,
          stvCreateSubWallet, stvExportKeystore, stvExportMne, stvExportPrivateKey,
          stvExportV2Keystore, stvHead, tvAddress, tvTag, tvWalletName);
    }
    // id keeps the value from the lookup that failed. For example, a layout lacking stv_export_mne
    // stops after eleven successful lookups, and the message ends in id/stv_export_mne.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
