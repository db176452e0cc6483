/*
 * Binds the activity_manage_custom_token layout, exposing a button, a RecyclerView and a
 * SuperTextView as final fields and the LinearLayout top-level view through getRoot. The inflate
 * overloads pass the new tree to bind, which looks up the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityManageCustomTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final RecyclerView rvMyToken;

  @NonNull
  public final SuperTextView stvHead;

  /**
   * Reached only from bind, after all three views have been found.
   */
  private ActivityManageCustomTokenBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull RecyclerView rvMyToken,
      @NonNull SuperTextView stvHead) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvMyToken = rvMyToken;
    this.stvHead = stvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageCustomTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageCustomTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout root; parent must be non-null
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_manage_custom_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageCustomTokenBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // The order btn_add, rv_my_token, stv_head decides which id is reported: if the last two are
    // both absent, only rv_my_token is named.
    missingId: {
      id = R.id.btn_add;
      QMUIRoundButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_my_token;
      RecyclerView rvMyToken = ViewBindings.findChildViewById(rootView, id);
      if (rvMyToken == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      // A ClassCastException arises here if the root is not a LinearLayout.
      return new ActivityManageCustomTokenBinding((LinearLayout) rootView, btnAdd, rvMyToken,
          stvHead);
    }
    // Yields a name such as "com.taltania.app:id/rv_my_token" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
