/*
 * Gives typed access to the two buttons and three text views of the dialog_delete_id_wallet
 * layout. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each required child by ID and builds the instance only if all are found; otherwise it throws
 * with the first missing view's resource name. All references are final and set once, so one
 * instance always reflects a single inflation or bind call.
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

public final class DialogDeleteIdWalletBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnRemove;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private DialogDeleteIdWalletBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnRemove,
      @NonNull TextView tvContent, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.tvContent = tvContent;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteIdWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteIdWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so that inflate returns the layout root, not the parent, which
    // is what bind needs. Attaching is then done by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_id_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteIdWalletBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      QMUIRoundButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast throws ClassCastException if
      // the root is not a QMUILinearLayout.
      return new DialogDeleteIdWalletBinding((QMUILinearLayout) rootView, btnCancel, btnRemove,
          tvContent, tvTitle1, tvTitle2);
    }
    // id still holds the lookup that failed: if btn_cancel is found but btn_remove is not,
    // R.id.btn_remove is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
