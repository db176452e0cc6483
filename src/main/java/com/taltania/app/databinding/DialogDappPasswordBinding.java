/*
 * Gives typed access to the dialog_dapp_password layout, under a LinearLayout root. It holds a
 * password input, an eye icon, and cancel and confirm buttons. Creation always goes through bind,
 * which resolves each child by id and throws with the missing id's name if any is absent. The
 * holder stores nothing beyond these references, and getRoot returns the same root on each call.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogDappPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final ImageView ivPwdEye;

  /**
   * Private: bind is the only caller, and only after confirming that all four children exist.
   */
  private DialogDappPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnConfirm,
      @NonNull AppCompatEditText etPwd, @NonNull ImageView ivPwdEye) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etPwd = etPwd;
    this.ivPwdEye = ivPwdEye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDappPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDappPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dapp_password, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDappPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing: btn_cancel is
    // checked first and iv_pwd_eye last.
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

      id = R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_pwd_eye;
      ImageView ivPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdEye == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogDappPasswordBinding((LinearLayout) rootView, btnCancel, btnConfirm, etPwd,
          ivPwdEye);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
