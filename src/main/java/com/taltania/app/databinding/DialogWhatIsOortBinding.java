/*
 * Wraps the dialog_what_is_oort layout, whose root is a LinearLayout, and binds no child views, so
 * the root is the only reference it holds.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltania.app.R;

public final class DialogWhatIsOortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogWhatIsOortBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatIsOortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatIsOortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_what_is_oort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatIsOortBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only checks are this explicit null test, which
    // holds even though the parameter is marked NonNull, and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new DialogWhatIsOortBinding((LinearLayout) rootView);
  }
}
