/*
 * Binds the activity_nftlist layout, with a LinearLayout root holding a SlidingTabLayout, a
 * SuperTextView header and a ViewPager. The inflate methods inflate the layout and then call bind,
 * which finds the three views by id and builds the binding only when all of them exist.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityNftlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout stl;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final ViewPager vp;

  /**
   * Private; bind supplies every argument only after each lookup returned a view.
   */
  private ActivityNftlistBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout stl,
      @NonNull SuperTextView stvHead, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.stl = stl;
    this.stvHead = stvHead;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNftlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nftlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNftlistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      // Checked in the order stl, stv_head, vp, so with both stl and vp absent, only stl is named
      // in the error.
      id = R.id.stl;
      SlidingTabLayout stl = ViewBindings.findChildViewById(rootView, id);
      if (stl == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNftlistBinding((LinearLayout) rootView, stl, stvHead, vp);
    }
    // getResourceName turns the int id back into its full resource name for the message, so a
    // missing vp reads as the package-qualified id/vp name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
