/*
 * Gives typed access to the views of the item_add_token layout: a RelativeLayout root, two image
 * views and two text views. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each required child by ID and calls the private constructor, or throws when a child is
 * absent. Every reference is final and set once, so a binding describes one inflated tree.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemAddTokenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOpt;

  @NonNull
  public final QMUIRadiusImageView ivTokenLogo;

  /**
   * Refers to the same view as rootView, because bind fills it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvTokenName;

  private ItemAddTokenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOpt,
      @NonNull QMUIRadiusImageView ivTokenLogo, @NonNull RelativeLayout rl,
      @NonNull TextView tvContact, @NonNull TextView tvTokenName) {
    this.rootView = rootView;
    this.ivOpt = ivOpt;
    this.ivTokenLogo = ivTokenLogo;
    this.rl = rl;
    this.tvContact = tvContact;
    this.tvTokenName = tvTokenName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used for addView without a
   * check.
   */
  @NonNull
  public static ItemAddTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params, while
    // attaching stays a separate step below.
    View root = inflater.inflate(R.layout.item_add_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddTokenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so a break reports the right view: if
      // iv_opt is found but iv_token_logo is not, the message names iv_token_logo and the two text
      // views are never searched.
      id = R.id.iv_opt;
      ImageView ivOpt = ViewBindings.findChildViewById(rootView, id);
      if (ivOpt == null) {
        break missingId;
      }

      id = R.id.iv_token_logo;
      QMUIRadiusImageView ivTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTokenLogo == null) {
        break missingId;
      }

      // The root is the rl view itself, so no ID is set or checked here; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      return new ItemAddTokenBinding((RelativeLayout) rootView, ivOpt, ivTokenLogo, rl, tvContact,
          tvTokenName);
    }
    // Turns the numeric ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
