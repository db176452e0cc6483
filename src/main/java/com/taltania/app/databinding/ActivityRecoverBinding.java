/*
 * Binds the thirteen child views of the activity_recover layout to typed public fields. Either
 * inflate overload creates the layout and passes the new root to bind. bind looks up each id in
 * the order the fields are declared and calls the constructor only when all thirteen are present.
 * Otherwise it throws a NullPointerException that names the first id it could not find. The root
 * must be a LinearLayout, and getRoot returns it with that type.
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

public final class ActivityRecoverBinding implements ViewBinding {
  /**
   * This field is private, and getRoot is the only way out for it, as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the ones after it are final and assigned once from bind's lookups, so holders
   * of the binding always get the same non-null view instances.
   */
  @NonNull
  public final QMUIRoundButton btnRecover;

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
  public final TextView tvImportWalletLink;

  @NonNull
  public final TextView tvTerms;

  /**
   * This constructor is private, so bind is the only path that creates a binding, which guarantees
   * that every argument has passed a null check.
   */
  private ActivityRecoverBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnRecover, @NonNull AppCompatEditText etMnemonic,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etNewPwd,
      @NonNull AppCompatEditText etPwd, @NonNull ImageView ivAgreed,
      @NonNull ImageView ivNewPwdEye, @NonNull ImageView ivPwdEye,
      @NonNull LinearLayout llTerms, @NonNull SuperTextView stvHead, @NonNull ScrollView sv,
      @NonNull TextView tvImportWalletLink, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnRecover = btnRecover;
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
    this.tvImportWalletLink = tvImportWalletLink;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to the screen
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params on the root without
    // adding it, and the addView below then attaches it only when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so a layout that lacks a required id fails right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // findChildViewById returns null rather than throwing when no view has the id, which lets each
    // check below jump to the shared error with id already set.
    missingId: {
      id = R.id.btn_recover;
      QMUIRoundButton btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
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

      // If et_pwd is found but iv_agreed is missing, the block ends here and the earlier five
      // views are dropped.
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

      id = R.id.tv_import_wallet_link;
      TextView tvImportWalletLink = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWalletLink == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all thirteen lookups, so a root of another
      // type fails with a ClassCastException instead of the missing-view error.
      return new ActivityRecoverBinding((LinearLayout) rootView, btnRecover, etMnemonic, etName,
          etNewPwd, etPwd, ivAgreed, ivNewPwdEye, ivPwdEye, llTerms, stvHead, sv,
          tvImportWalletLink, tvTerms);
    }
    // Only the first missing id is reported, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
