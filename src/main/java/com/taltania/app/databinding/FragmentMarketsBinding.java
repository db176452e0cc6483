/*
 * Gives typed access to the fragment_markets layout, whose LinearLayout root holds a
 * RelativeLayout, a SlidingTabLayout and a CustomViewPager. Both inflate overloads funnel into
 * bind, which resolves all three children by ID in a fixed order. It builds the binding only when
 * every lookup succeeds.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.taltania.app.view.viewpager.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public final class FragmentMarketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final SlidingTabLayout stl;

  @NonNull
  public final CustomViewPager vp;

  private FragmentMarketsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlHead,
      @NonNull SlidingTabLayout stl, @NonNull CustomViewPager vp) {
    this.rootView = rootView;
    this.rlHead = rlHead;
    this.stl = stl;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_markets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run rl_head, stl, vp. The first that returns null breaks out with id still holding
    // its value, and getResourceName turns that into a name such as com.taltania.app:id/stl for
    // the exception message.
    missingId: {
      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.stl;
      SlidingTabLayout stl = ViewBindings.findChildViewById(rootView, id);
      if (stl == null) {
        break missingId;
      }

      id = R.id.vp;
      CustomViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching getRoot's return type.
      return new FragmentMarketsBinding((LinearLayout) rootView, rlHead, stl, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
