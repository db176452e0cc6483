/*
 * Binds the item_collection_properties layout, a LinearLayout root with a ShadowLayout, two text
 * views and two plain views. Unlike layouts whose root doubles as a named field, every field
 * besides rootView comes from an ID lookup in bind. bind stops at the first child it cannot find
 * and throws a NullPointerException with that child's resource name; otherwise it builds the
 * binding.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.lihang.ShadowLayout;

public final class ItemCollectionPropertiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout slInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view type with the v_left ID satisfies the lookup; the same
   * holds for vRight.
   */
  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  private ItemCollectionPropertiesBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout slInfo, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View vLeft, @NonNull View vRight) {
    this.rootView = rootView;
    this.slInfo = slInfo;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false; the true branch calls addView on it.
   */
  @NonNull
  public static ItemCollectionPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, leaving any attach to the flag check that
    // follows.
    View root = inflater.inflate(R.layout.item_collection_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionPropertiesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Five lookups run in order sl_info, tv_content, tv_title, v_left, v_right; if tv_title is
      // missing, the two found before it are dropped, the message names tv_title, and v_left and
      // v_right are never searched.
      id = R.id.sl_info;
      ShadowLayout slInfo = ViewBindings.findChildViewById(rootView, id);
      if (slInfo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_left;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_right;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout here, which
      // throws ClassCastException for another root type.
      return new ItemCollectionPropertiesBinding((LinearLayout) rootView, slInfo, tvContent,
          tvTitle, vLeft, vRight);
    }
    // id still holds the failed lookup's ID, which is turned into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
