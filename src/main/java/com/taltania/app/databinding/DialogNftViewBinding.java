/*
 * Binds the dialog_nft_view layout: a QMUILinearLayout root with the btnSend and btnView buttons
 * and a tvTitle text view. The inflate overloads create the view tree and pass it to bind. bind
 * resolves the three children in order and builds the binding, or throws a NullPointerException
 * naming the first missing one. Nothing is cached: each bind call looks the views up again and
 * returns a new instance.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogNftViewBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSend;

  @NonNull
  public final QMUIRoundButton btnView;

  @NonNull
  public final TextView tvTitle;

  private DialogNftViewBinding(@NonNull QMUILinearLayout rootView, @NonNull QMUIRoundButton btnSend,
      @NonNull QMUIRoundButton btnView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnView = btnView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and the caller must add
    // it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_nft_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNftViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_send;
      // Lookups run in this fixed order, so if both buttons are absent the message names btn_send,
      // the first one tried.
      QMUIRoundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_view;
      QMUIRoundButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // getRoot later returns exactly this cast root, so a root that is not a QMUILinearLayout
      // fails here rather than at getRoot.
      return new DialogNftViewBinding((QMUILinearLayout) rootView, btnSend, btnView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
