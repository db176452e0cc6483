/*
 * Inflates the dialog_confirm layout and keeps direct references to its three buttons and two text
 * views, so callers need not look them up. Both inflate methods end in bind, which looks up each
 * child by id and builds the binding only after the last lookup succeeds.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Holds the views of dialog_confirm, rooted at a LinearLayout. bind throws unless all five are
 * found.
 */
public final class DialogConfirmBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot so a caller can place it in a dialog or window.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnLeft;

  @NonNull
  public final QMUIRoundButton btnRight;

  @NonNull
  public final QMUIRoundButton btnRightCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnLeft,
      @NonNull QMUIRoundButton btnRight, @NonNull QMUIRoundButton btnRightCancel,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnRightCancel = btnRightCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters; the attaching is then done by addView.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // id is written before each search so that, after a break, it names the missing view.
    int id;
    missingId: {
      id = R.id.btn_left;
      // findChildViewById searches the children of rootView, not rootView itself.
      QMUIRoundButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      QMUIRoundButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_right_cancel;
      QMUIRoundButton btnRightCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogConfirmBinding((LinearLayout) rootView, btnLeft, btnRight, btnRightCancel,
          tvContent, tvTitle);
    }
    // Turns the id of the first missing view into its full resource name for the message, for
    // example a name ending in :id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
