/*
 * Binds one inflated copy of the activity_import_private_key layout, exposing its twelve required
 * child views as final fields and its LinearLayout top-level view through getRoot. Both inflate
 * overloads hand the new view tree to bind, which looks each child up by id in a fixed order and
 * builds a holder only once every lookup has succeeded. The first id that cannot be found stops
 * the search and is reported by name in a NullPointerException, so no holder is ever built with a
 * missing view. Holders share no state, and each call to bind creates a new one.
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

public final class ActivityImportPrivateKeyBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose LinearLayout return type narrows the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnImport;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etNewPwd;

  @NonNull
  public final AppCompatEditText etPrivateKey;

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

  /**
   * Private, so the only instances are the ones bind creates after all twelve lookups return
   * non-null; the constructor itself stores the references without checking them.
   */
  private ActivityImportPrivateKeyBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnImport, @NonNull AppCompatEditText etName,
      @NonNull AppCompatEditText etNewPwd, @NonNull AppCompatEditText etPrivateKey,
      @NonNull AppCompatEditText etPwd, @NonNull ImageView ivAgreed,
      @NonNull ImageView ivNewPwdEye, @NonNull ImageView ivPwdEye, @NonNull LinearLayout llTerms,
      @NonNull SuperTextView stvHead, @NonNull ScrollView sv, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.etName = etName;
    this.etNewPwd = etNewPwd;
    this.etPrivateKey = etPrivateKey;
    this.etPwd = etPwd;
    this.ivAgreed = ivAgreed;
    this.ivNewPwdEye = ivNewPwdEye;
    this.ivPwdEye = ivPwdEye;
    this.llTerms = llTerms;
    this.stvHead = stvHead;
    this.sv = sv;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportPrivateKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root carries no layout params from
    // a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportPrivateKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted, so the inflater returns the layout's own root
    // rather than the parent; parent, when given, still supplies layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_import_private_key, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportPrivateKeyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the throw, and any later views go unsearched. For example, if btn_import is found but
    // et_name is absent, id holds R.id.et_name at the break, so that is the one reported and
    // et_new_pwd onward are never checked.
    missingId: {
      id = R.id.btn_import;
      QMUIRoundButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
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

      id = R.id.et_private_key;
      AppCompatEditText etPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (etPrivateKey == null) {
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

      // The cast assumes the view tree's root is a LinearLayout; a root of another class that
      // holds all these ids passes every lookup and then fails here with ClassCastException.
      return new ActivityImportPrivateKeyBinding((LinearLayout) rootView, btnImport, etName,
          etNewPwd, etPrivateKey, etPwd, ivAgreed, ivNewPwdEye, ivPwdEye, llTerms, stvHead, sv,
          tvTerms);
    }
    // The full resource name comes in package:type/entry form, e.g. "com.taltania.app:id/et_pwd"
    // when etPwd is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing was dereferenced at this point; the exception only signals that the layout lacks a
    // view the holder declares non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
