/*
 * Binds the views of the fragment_market_my_orders layout, whose root is a LinearLayout, into
 * typed final fields. Either inflate overload inflates the layout and passes its root to bind,
 * which finds each of the eight required children by ID. The private constructor runs only when
 * every lookup succeeds; otherwise bind throws, naming the first missing ID.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMarketMyOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRelativeLayout rlAll;

  @NonNull
  public final QMUIRelativeLayout rlCompleted;

  @NonNull
  public final QMUIRelativeLayout rlInProgress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvInProgress;

  /**
   * Private so instances come only from bind; the three QMUIRelativeLayout and three TextView
   * parameters share types, so argument order in bind must match this order exactly.
   */
  private FragmentMarketMyOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRelativeLayout rlAll, @NonNull QMUIRelativeLayout rlCompleted,
      @NonNull QMUIRelativeLayout rlInProgress, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl, @NonNull TextView tvAll, @NonNull TextView tvCompleted,
      @NonNull TextView tvInProgress) {
    this.rootView = rootView;
    this.rlAll = rlAll;
    this.rlCompleted = rlCompleted;
    this.rlInProgress = rlInProgress;
    this.rv = rv;
    this.srl = srl;
    this.tvAll = tvAll;
    this.tvCompleted = tvCompleted;
    this.tvInProgress = tvInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own LinearLayout; when attachToParent is true,
    // parent must be non-null and the view is added to it before bind runs.
    View root = inflater.inflate(R.layout.fragment_market_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketMyOrdersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported below.
    int id;
    // Lookups run in this order and id is set before each one, so a break leaves id at the first
    // missing view; for example, if rv and tv_all are both absent, the message names rv only.
    missingId: {
      id = R.id.rl_all;
      QMUIRelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_completed;
      QMUIRelativeLayout rlCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rlCompleted == null) {
        break missingId;
      }

      id = R.id.rl_in_progress;
      QMUIRelativeLayout rlInProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlInProgress == null) {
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

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_completed;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      TextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout, unlike the other two bindings, which expect a RelativeLayout.
      return new FragmentMarketMyOrdersBinding((LinearLayout) rootView, rlAll, rlCompleted,
          rlInProgress, rv, srl, tvAll, tvCompleted, tvInProgress);
    }
    // Reached only through a break; the numeric ID is converted to its resource name for the
    // exception message, so callers get an exception rather than a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
