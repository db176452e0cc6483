/*
 * Binds a view tree inflated from R.layout.activity_back_up_confirm and keeps four of its child
 * views, a round button, two RecyclerViews and a head SuperTextView, in final fields; bind finds
 * all four by id before the private constructor stores them, and both inflate overloads end in
 * bind.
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

public final class ActivityBackUpConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnNext;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvUn;

  @NonNull
  public final SuperTextView stvHead;

  private ActivityBackUpConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnNext, @NonNull RecyclerView rv, @NonNull RecyclerView rvUn,
      @NonNull SuperTextView stvHead) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rv = rv;
    this.rvUn = rvUn;
    this.stvHead = stvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackUpConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackUpConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root, not parent; the root is added by hand
    // below when requested.
    View root = inflater.inflate(R.layout.activity_back_up_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackUpConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Four lookups in order; with rv and rv_un both absent, only rv is reported because the block
    // ends at the first null.
    missingId: {
      id = R.id.btn_next;
      QMUIRoundButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_un;
      RecyclerView rvUn = ViewBindings.findChildViewById(rootView, id);
      if (rvUn == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root other than a LinearLayout throws
      // ClassCastException.
      return new ActivityBackUpConfirmBinding((LinearLayout) rootView, btnNext, rv, rvUn,
          stvHead);
    }
    // getResourceName gives the full name of the id that found no view, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
