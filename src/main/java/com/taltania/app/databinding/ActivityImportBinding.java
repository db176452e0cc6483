/*
 * Maps the activity_import layout onto four typed fields: three RelativeLayouts and a
 * SuperTextView under a LinearLayout root. inflate produces the tree, bind fills the fields after
 * confirming that each id resolves, and getRoot returns the root.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;

public final class ActivityImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlKeystore;

  @NonNull
  public final RelativeLayout rlMnemonic;

  @NonNull
  public final RelativeLayout rlPrivateKey;

  @NonNull
  public final SuperTextView stvHead;

  private ActivityImportBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlKeystore, @NonNull RelativeLayout rlMnemonic,
      @NonNull RelativeLayout rlPrivateKey, @NonNull SuperTextView stvHead) {
    this.rootView = rootView;
    this.rlKeystore = rlKeystore;
    this.rlMnemonic = rlMnemonic;
    this.rlPrivateKey = rlPrivateKey;
    this.stvHead = stvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so inflate returns this layout's root; parent, if
    // present, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in declaration order, rl_keystore first and stv_head last; the first id that
      // fails to resolve is the one named in the exception.
      id = R.id.rl_keystore;
      RelativeLayout rlKeystore = ViewBindings.findChildViewById(rootView, id);
      if (rlKeystore == null) {
        break missingId;
      }

      id = R.id.rl_mnemonic;
      RelativeLayout rlMnemonic = ViewBindings.findChildViewById(rootView, id);
      if (rlMnemonic == null) {
        break missingId;
      }

      id = R.id.rl_private_key;
      RelativeLayout rlPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivateKey == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      // rlKeystore, rlMnemonic and rlPrivateKey share a type, so their order must match the
      // constructor parameters; a swap would compile and mis-bind.
      return new ActivityImportBinding((LinearLayout) rootView, rlKeystore, rlMnemonic,
          rlPrivateKey, stvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
