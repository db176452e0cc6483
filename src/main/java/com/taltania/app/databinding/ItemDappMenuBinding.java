/*
 * Binds the item_dapp_menu layout: a LinearLayout root holding one image view and one text view.
 * bind finds iv and tv by ID, treats the root as ll, and constructs the binding, or throws a
 * NullPointerException naming whichever child was not found first. The inflate overloads create
 * the tree and delegate to bind.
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

public final class ItemDappMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv;

  private ItemDappMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout ll, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.ll = ll;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDappMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it receives the view through
   * addView.
   */
  @NonNull
  public static ItemDappMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching, so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.item_dapp_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDappMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // id is set before each search; if iv is missing the message names iv and tv is not
      // searched.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // No lookup for ll because it is the root; another root type would throw ClassCastException.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemDappMenuBinding((LinearLayout) rootView, iv, ll, tv);
    }
    // Converts the saved ID of the missing view into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
