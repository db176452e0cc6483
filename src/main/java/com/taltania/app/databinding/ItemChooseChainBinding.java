/*
 * Binds the item_choose_chain layout, whose LinearLayout root holds a chain image, a check image
 * and a full-name text view. bind is the single path to an instance: it searches for each child by
 * ID in layout order, treats the root as ll, and either calls the private constructor or throws
 * naming the first missing ID. Both inflate overloads just create the tree and call bind.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class ItemChooseChainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChain;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Points at the root view, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvChainFullName;

  private ItemChooseChainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChain,
      @NonNull ImageView ivCheck, @NonNull LinearLayout ll, @NonNull TextView tvChainFullName) {
    this.rootView = rootView;
    this.ivChain = ivChain;
    this.ivCheck = ivCheck;
    this.ll = ll;
    this.tvChainFullName = tvChainFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, as addView is called on it directly.
   */
  @NonNull
  public static ItemChooseChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the flag check so the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_choose_chain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseChainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Order is iv_chain, iv_check, tv_chain_full_name; when iv_check is absent, id holds
      // iv_check at the break and tv_chain_full_name is not searched.
      id = R.id.iv_chain;
      ImageView ivChain = ViewBindings.findChildViewById(rootView, id);
      if (ivChain == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root is ll, so this step needs no lookup; a root of another type fails the cast with
      // ClassCastException.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.tv_chain_full_name;
      TextView tvChainFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvChainFullName == null) {
        break missingId;
      }

      return new ItemChooseChainBinding((LinearLayout) rootView, ivChain, ivCheck, ll,
          tvChainFullName);
    }
    // Maps the last assigned id to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
