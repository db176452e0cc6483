/*
 * Gives typed access to the popup_choose_network layout: a LinearLayout root, a RadioGroup rg and
 * three RadioButtons. Inflating via either overload leads to bind, which finds the three buttons
 * and then the group by ID. It throws naming the first absent view, so a built instance has all
 * four set.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;

public final class PopupChooseNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbBeta;

  @NonNull
  public final RadioButton rbDev;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rg;

  private PopupChooseNetworkBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbBeta,
      @NonNull RadioButton rbDev, @NonNull RadioButton rbTest, @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.rbBeta = rbBeta;
    this.rbDev = rbDev;
    this.rbTest = rbTest;
    this.rg = rg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false: the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_choose_network, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so on a miss the throw below reports that
    // view. With rb_dev absent, rb_beta is found first, then id is R.id.rb_dev when the block is
    // left.
    missingId: {
      id = R.id.rb_beta;
      RadioButton rbBeta = ViewBindings.findChildViewById(rootView, id);
      if (rbBeta == null) {
        break missingId;
      }

      id = R.id.rb_dev;
      RadioButton rbDev = ViewBindings.findChildViewById(rootView, id);
      if (rbDev == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupChooseNetworkBinding((LinearLayout) rootView, rbBeta, rbDev, rbTest, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
