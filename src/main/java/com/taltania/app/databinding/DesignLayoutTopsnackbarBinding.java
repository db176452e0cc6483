/*
 * Wraps the design_layout_topsnackbar layout, whose root is itself the snackbar layout and which
 * exposes no child views. With no ids to resolve, bind only rejects null and casts the view to
 * SnackbarLayout, throwing ClassCastException for any other type.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltania.app.R;
import com.taltania.app.view.snackbar.TopSnackbar.SnackbarLayout;

public final class DesignLayoutTopsnackbarBinding implements ViewBinding {
  @NonNull
  private final SnackbarLayout rootView;

  private DesignLayoutTopsnackbarBinding(@NonNull SnackbarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SnackbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignLayoutTopsnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignLayoutTopsnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.design_layout_topsnackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static DesignLayoutTopsnackbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DesignLayoutTopsnackbarBinding((SnackbarLayout) rootView);
  }
}
