/*
 * Binds the dialog_wallet_change_password layout: a ShadowLayout root with cancel and confirm
 * buttons, three AppCompatEditText fields and three ImageView icons. inflate creates the tree and
 * calls bind. bind looks up all eight children in a fixed order and builds the binding only if
 * each is present. The first missing child stops the lookups and is named in a
 * NullPointerException.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogWalletChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  /**
   * etNewPwd, etOldPwd and etPwd share a type, as do the three ImageView fields, so the
   * constructor and bind could mix them up without a compile error. Only the IDs used in bind tell
   * them apart.
   */
  @NonNull
  public final AppCompatEditText etNewPwd;

  @NonNull
  public final AppCompatEditText etOldPwd;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final ImageView ivNewPwdEye;

  @NonNull
  public final ImageView ivOldPwdEye;

  @NonNull
  public final ImageView ivPwdEye;

  private DialogWalletChangePasswordBinding(@NonNull ShadowLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnConfirm,
      @NonNull AppCompatEditText etNewPwd, @NonNull AppCompatEditText etOldPwd,
      @NonNull AppCompatEditText etPwd, @NonNull ImageView ivNewPwdEye,
      @NonNull ImageView ivOldPwdEye, @NonNull ImageView ivPwdEye) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.etPwd = etPwd;
    this.ivNewPwdEye = ivNewPwdEye;
    this.ivOldPwdEye = ivOldPwdEye;
    this.ivPwdEye = ivPwdEye;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned ShadowLayout stays detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so that the return value is the ShadowLayout root bind expects. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_wallet_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletChangePasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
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

      // Lookups run in this alphabetical ID order, so if all three edit texts are missing the
      // message names et_new_pwd.
      id = R.id.et_new_pwd;
      AppCompatEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      AppCompatEditText etOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_eye;
      ImageView ivNewPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_old_pwd_eye;
      ImageView ivOldPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivOldPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_pwd_eye;
      ImageView ivPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdEye == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The argument order must match the
      // constructor's, and the cast throws ClassCastException if the root is not a ShadowLayout.
      return new DialogWalletChangePasswordBinding((ShadowLayout) rootView, btnCancel, btnConfirm,
          etNewPwd, etOldPwd, etPwd, ivNewPwdEye, ivOldPwdEye, ivPwdEye);
    }
    // getResourceName maps the failing id back to its resource name, e.g. iv_pwd_eye when every
    // other child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
