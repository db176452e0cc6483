/*
 * Gives typed access to the nine child views of the activity_dapp_search layout. inflate builds
 * the tree from that layout and always routes the root through bind. bind looks each view up by id
 * in a fixed order and constructs the holder only once every lookup has returned a view. Every
 * field is final and set once in the private constructor, so a binding never points at a different
 * view later.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityDappSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivSearchDel;

  @NonNull
  public final LinearLayout llUrl;

  @NonNull
  public final RelativeLayout rlRecent;

  @NonNull
  public final SwipeRecyclerView rv;

  @NonNull
  public final ShadowLayout sl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUrl;

  private ActivityDappSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView ivDel,
      @NonNull ImageView ivSearchDel, @NonNull LinearLayout llUrl,
      @NonNull RelativeLayout rlRecent, @NonNull SwipeRecyclerView rv, @NonNull ShadowLayout sl,
      @NonNull TextView tvCancel, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.ivSearchDel = ivSearchDel;
    this.llUrl = llUrl;
    this.rlRecent = rlRecent;
    this.rv = rv;
    this.sl = sl;
    this.tvCancel = tvCancel;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDappSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDappSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's root; with true, inflate would return
    // parent instead and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_dapp_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDappSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure, so if both iv_del and tv_url were absent the message
      // would name iv_del, the earlier of the two.
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_search_del;
      ImageView ivSearchDel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDel == null) {
        break missingId;
      }

      id = R.id.ll_url;
      LinearLayout llUrl = ViewBindings.findChildViewById(rootView, id);
      if (llUrl == null) {
        break missingId;
      }

      id = R.id.rl_recent;
      RelativeLayout rlRecent = ViewBindings.findChildViewById(rootView, id);
      if (rlRecent == null) {
        break missingId;
      }

      id = R.id.rv;
      SwipeRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sl;
      ShadowLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, ivDel with ivSearchDel and tvCancel
      // with tvUrl, so a swap here would compile and bind the wrong views.
      return new ActivityDappSearchBinding((LinearLayout) rootView, etSearch, ivDel, ivSearchDel,
          llUrl, rlRecent, rv, sl, tvCancel, tvUrl);
    }
    // Only reached through a break, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
