/*
 * Binds the multi_custom_waiting layout, a FrameLayout root holding one required ImageView,
 * iv_loading. Inflating through either overload ends in bind, which finds that view by ID or
 * throws naming it. As a result, ivLoading is never null in a built instance.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class MultiCustomWaitingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  private MultiCustomWaitingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCustomWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiCustomWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but added to parent only when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.multi_custom_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCustomWaitingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new MultiCustomWaitingBinding((FrameLayout) rootView, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
