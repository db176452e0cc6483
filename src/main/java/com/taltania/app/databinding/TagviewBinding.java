/*
 * Binds the tagview layout, a FrameLayout root holding one TextView, so callers get tagTv without
 * a manual lookup. bind throws a NullPointerException naming tag_tv when that child is absent.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class TagviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagTv;

  private TagviewBinding(@NonNull FrameLayout rootView, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; when attachToParent
    // is true, that root is added to parent afterwards.
    View root = inflater.inflate(R.layout.tagview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labeled block guards only tag_tv: a null lookup skips the
    // constructor and falls through to the throw.
    missingId: {
      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      return new TagviewBinding((FrameLayout) rootView, tagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
