/*
 * Binds the dialog_create_wallet_method layout, a QMUILinearLayout root with create, import and
 * cancel buttons and a title. inflate builds the view tree and passes its root to bind. bind looks
 * up the four children by id in order and constructs the holder only when all are found. Otherwise
 * it throws a NullPointerException naming the first missing id, so callers never get a partly
 * filled binding.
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

public final class DialogCreateWalletMethodBinding implements ViewBinding {
  /**
   * Typed as QMUILinearLayout so getRoot returns it without a cast by callers. The cast in bind
   * enforces the type.
   */
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnCreate;

  @NonNull
  public final QMUIRoundButton btnImport;

  @NonNull
  public final TextView tvTitle;

  private DialogCreateWalletMethodBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnCreate,
      @NonNull QMUIRoundButton btnImport, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.btnImport = btnImport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateWalletMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateWalletMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it generate layout params for the root while attaching stays manual.
    // That way the view handed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.dialog_create_wallet_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateWalletMethodBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a single failure exit: any null lookup breaks out with id still
    // set to the view being searched.
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create;
      QMUIRoundButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_import;
      QMUIRoundButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      // tv_title is an id shared with other layouts. findChildViewById searches only under this
      // rootView, so a title view in another tree cannot satisfy it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCreateWalletMethodBinding((QMUILinearLayout) rootView, btnCancel, btnCreate,
          btnImport, tvTitle);
    }
    // Reached only on break. The id is converted to its qualified resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
