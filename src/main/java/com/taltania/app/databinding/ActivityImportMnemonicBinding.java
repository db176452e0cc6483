/*
 * Exposes the twelve required child views of the activity_import_mnemonic layout, plus its
 * LinearLayout root, as final fields. Inflation always happens detached, with attachment to a
 * parent done afterwards if asked, and the resulting root goes to bind. bind resolves the ids in a
 * fixed sequence and throws at the first one it cannot find. Otherwise it passes all twelve views
 * to the private constructor in parameter order.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityImportMnemonicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnImport;

  @NonNull
  public final AppCompatEditText etMnemonic;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etNewPwd;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final ImageView ivAgreed;

  @NonNull
  public final ImageView ivNewPwdEye;

  @NonNull
  public final ImageView ivPwdEye;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvTerms;

  private ActivityImportMnemonicBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnImport, @NonNull AppCompatEditText etMnemonic,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etNewPwd,
      @NonNull AppCompatEditText etPwd, @NonNull ImageView ivAgreed,
      @NonNull ImageView ivNewPwdEye, @NonNull ImageView ivPwdEye, @NonNull LinearLayout llTerms,
      @NonNull SuperTextView stvHead, @NonNull ScrollView sv, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.etMnemonic = etMnemonic;
    this.etName = etName;
    this.etNewPwd = etNewPwd;
    this.etPwd = etPwd;
    this.ivAgreed = ivAgreed;
    this.ivNewPwdEye = ivNewPwdEye;
    this.ivPwdEye = ivPwdEye;
    this.llTerms = llTerms;
    this.stvHead = stvHead;
    this.sv = sv;
    this.tvTerms = tvTerms;
  }

  /**
   * Covariant return: declared as LinearLayout, narrowing ViewBinding's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportMnemonicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportMnemonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is this layout's top view even when a parent is
    // given; that parent only lends layout params here.
    View root = inflater.inflate(R.layout.activity_import_mnemonic, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps the returned binding rooted at the layout; with
      // attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportMnemonicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the message only: if et_new_pwd and tv_terms were both missing, lookups
      // stop at et_new_pwd and name it.
      id = R.id.btn_import;
      QMUIRoundButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.et_mnemonic;
      AppCompatEditText etMnemonic = ViewBindings.findChildViewById(rootView, id);
      if (etMnemonic == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      AppCompatEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_agreed;
      ImageView ivAgreed = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreed == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_eye;
      ImageView ivNewPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdEye == null) {
        break missingId;
      }

      id = R.id.iv_pwd_eye;
      ImageView ivPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdEye == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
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

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Four AppCompatEditText and three ImageView arguments share types, so this call must list
      // them in the constructor's parameter order; a swap, say etNewPwd with etPwd, compiles and
      // binds each field to the other's view.
      return new ActivityImportMnemonicBinding((LinearLayout) rootView, btnImport, etMnemonic,
          etName, etNewPwd, etPwd, ivAgreed, ivNewPwdEye, ivPwdEye, llTerms, stvHead, sv, tvTerms);
    }
    // Only the break path reaches here, so id holds the first unresolved id; getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
