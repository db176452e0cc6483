/*
 * Collects the required child views of the activity_task_history layout into final fields. inflate
 * creates the view tree from the layout resource, adds the root to the parent only when
 * attachToParent is set, and hands it to bind. bind looks up four ids in order. It either builds
 * the object through the private constructor or throws, naming the first absent id.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SuperTextView stvHead;

  /**
   * Private, so bind is the only caller.
   */
  private ActivityTaskHistoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull SuperTextView stvHead) {
    this.rootView = rootView;
    this.fl = fl;
    this.rv = rv;
    this.srl = srl;
    this.stvHead = stvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot, so the parent only supplies layout parameters. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl;
      // This id is checked first, so if fl and any later view are both missing, the message names
      // fl alone.
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the bound root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityTaskHistoryBinding((LinearLayout) rootView, fl, rv, srl, stvHead);
    }
    // Yields the full resource name, for example "com.taltania.app:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
