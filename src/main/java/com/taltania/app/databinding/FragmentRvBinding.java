/*
 * Gives typed access to the fragment_rv layout: a LinearLayout root holding a FrameLayout, a
 * RecyclerView and a SmartRefreshLayout. The inflate overloads create the view tree and pass it to
 * bind, which resolves each child by ID and returns a binding whose fields are all non-null.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentRvBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.fl = fl;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself rather than the parent, which
    // bind needs for its cast; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is fl, rv, srl, so a layout lacking several of them reports only the earliest in
    // this order. For example, missing rv and srl gives an exception naming rv.
    missingId: {
      id = R.id.fl;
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

      return new FragmentRvBinding((LinearLayout) rootView, fl, rv, srl);
    }
    // This is reached only by a break, so id holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
