/*
 * Gives typed access to the token_fragment layout: a LinearLayout root with two RelativeLayout
 * containers, rlCreate and rlImport, and the TextViews tvCreate and tvImport. bind looks up these
 * four views in that order and throws a NullPointerException naming the first id it cannot find.
 * Both inflate overloads end in bind.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class TokenFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCreate;

  @NonNull
  public final RelativeLayout rlImport;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvImport;

  private TokenFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlCreate,
      @NonNull RelativeLayout rlImport, @NonNull TextView tvCreate, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.rlCreate = rlCreate;
    this.rlImport = rlImport;
    this.tvCreate = tvCreate;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from parent while
    // the returned view stays the layout root. addView then attaches it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.token_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so on a break id names the view that was just
    // missing. For example, a missing tv_create stops the search before tv_import is tried.
    missingId: {
      id = R.id.rl_create;
      RelativeLayout rlCreate = ViewBindings.findChildViewById(rootView, id);
      if (rlCreate == null) {
        break missingId;
      }

      id = R.id.rl_import;
      RelativeLayout rlImport = ViewBindings.findChildViewById(rootView, id);
      if (rlImport == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the cast
      // to work.
      return new TokenFragmentBinding((LinearLayout) rootView, rlCreate, rlImport, tvCreate,
          tvImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
