/*
 * Binds the activity_import_keystore layout: a LinearLayout root with ten required child views,
 * including three AppCompatEditText fields, two ImageViews and a QMUIRoundButton. The inflate
 * overloads inflate the layout without attaching, optionally add it to parent, then pass the root
 * to bind. bind resolves the ten ids one after another and builds the holder only if none is
 * missing. Callers then read views straight from the public final fields.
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

public final class ActivityImportKeystoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnImport;

  @NonNull
  public final AppCompatEditText etKeystore;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final ImageView ivAgreed;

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

  private ActivityImportKeystoreBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnImport, @NonNull AppCompatEditText etKeystore,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etPwd,
      @NonNull ImageView ivAgreed, @NonNull ImageView ivPwdEye, @NonNull LinearLayout llTerms,
      @NonNull SuperTextView stvHead, @NonNull ScrollView sv, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.etKeystore = etKeystore;
    this.etName = etName;
    this.etPwd = etPwd;
    this.ivAgreed = ivAgreed;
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
  public static ActivityImportKeystoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportKeystoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false guarantees root is the layout's own top view; with true,
    // inflate would return parent, and bind would then look for the ids under the wrong view.
    View root = inflater.inflate(R.layout.activity_import_keystore, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportKeystoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Ten lookups run in a fixed order; with et_pwd and tv_terms both absent, the search stops
      // at et_pwd and that is the id reported.
      id = R.id.btn_import;
      QMUIRoundButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.et_keystore;
      AppCompatEditText etKeystore = ViewBindings.findChildViewById(rootView, id);
      if (etKeystore == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      // etKeystore, etName and etPwd share a type, as do ivAgreed and ivPwdEye, so only the
      // argument order ties each field to its id; swapping two would still compile.
      return new ActivityImportKeystoreBinding((LinearLayout) rootView, btnImport, etKeystore,
          etName, etPwd, ivAgreed, ivPwdEye, llTerms, stvHead, sv, tvTerms);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName renders it
    // as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
