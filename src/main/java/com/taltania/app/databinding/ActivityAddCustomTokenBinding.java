/*
 * Binds a view tree inflated from R.layout.activity_add_custom_token and keeps seven of its child
 * views, two round buttons, three edit fields, a head SuperTextView and a TextView, in final
 * fields. Callers get an instance from inflate or from bind on an existing tree; either way bind
 * finds every view before the private constructor stores them, so no field is null.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddCustomTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final AppCompatEditText etContact;

  @NonNull
  public final AppCompatEditText etDecimal;

  @NonNull
  public final AppCompatEditText etSymbol;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final TextView tvErrorContract;

  /**
   * Arguments are positional and must follow the order bind passes them; swapping two of the three
   * edit fields would still compile but mix up which view each field holds.
   */
  private ActivityAddCustomTokenBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnSave,
      @NonNull AppCompatEditText etContact, @NonNull AppCompatEditText etDecimal,
      @NonNull AppCompatEditText etSymbol, @NonNull SuperTextView stvHead,
      @NonNull TextView tvErrorContract) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etContact = etContact;
    this.etDecimal = etDecimal;
    this.etSymbol = etSymbol;
    this.stvHead = stvHead;
    this.tvErrorContract = tvErrorContract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params of the parent's type, then adds it by
   * hand only when attachToParent is true, so the returned binding wraps the new root and not the
   * parent.
   */
  @NonNull
  public static ActivityAddCustomTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_custom_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomTokenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The first id tried; if btn_cancel is absent no other view is looked up and the error names
      // btn_cancel.
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      QMUIRoundButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_contact;
      AppCompatEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_decimal;
      AppCompatEditText etDecimal = ViewBindings.findChildViewById(rootView, id);
      if (etDecimal == null) {
        break missingId;
      }

      id = R.id.et_symbol;
      AppCompatEditText etSymbol = ViewBindings.findChildViewById(rootView, id);
      if (etSymbol == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.tv_error_contract;
      TextView tvErrorContract = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContract == null) {
        break missingId;
      }

      // Casting the root is the last check: a tree whose root is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityAddCustomTokenBinding((LinearLayout) rootView, btnCancel, btnSave,
          etContact, etDecimal, etSymbol, stvHead, tvErrorContract);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when a lookup came back null; the message ends with the full resource name of
    // that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
