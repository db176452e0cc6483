/*
 * Holds typed references to the views of the popup_toggle_chain layout. The root is a
 * QMUILinearLayout with two rows, and each row has a LinearLayout container, a chain-name TextView
 * and a selection ImageView. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every child by id and either builds the binding or throws an exception that names
 * the first missing id.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class PopupToggleChainBinding implements ViewBinding {
  /**
   * bind casts the view it receives to QMUILinearLayout, so a layout whose root is any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final ImageView ivDemoAToggleSelected;

  @NonNull
  public final ImageView ivHuygensToggleSelected;

  @NonNull
  public final LinearLayout llDemoA;

  @NonNull
  public final LinearLayout llHuygens;

  @NonNull
  public final TextView tvDemoAChainName;

  @NonNull
  public final TextView tvHuygensChainName;

  private PopupToggleChainBinding(@NonNull QMUILinearLayout rootView,
      @NonNull ImageView ivDemoAToggleSelected, @NonNull ImageView ivHuygensToggleSelected,
      @NonNull LinearLayout llDemoA, @NonNull LinearLayout llHuygens,
      @NonNull TextView tvDemoAChainName, @NonNull TextView tvHuygensChainName) {
    this.rootView = rootView;
    this.ivDemoAToggleSelected = ivDemoAToggleSelected;
    this.ivHuygensToggleSelected = ivHuygensToggleSelected;
    this.llDemoA = llDemoA;
    this.llHuygens = llHuygens;
    this.tvDemoAChainName = tvDemoAChainName;
    this.tvHuygensChainName = tvHuygensChainName;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupToggleChainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupToggleChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by the addView below, which keeps the layout root, not the parent, as the view handed
    // to bind.
    View root = inflater.inflate(R.layout.popup_toggle_chain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupToggleChainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks straight out of the labeled block to the throw below. Because id
    // always holds the last id tried, the exception names the first missing view. For example, if
    // ll_demoA is absent, both ImageViews are found, id is set to ll_demoA, the lookup returns
    // null, and the message names ll_demoA without the remaining three being checked.
    missingId: {
      id = R.id.iv_demoA_toggle_selected;
      ImageView ivDemoAToggleSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivDemoAToggleSelected == null) {
        break missingId;
      }

      id = R.id.iv_huygens_toggle_selected;
      ImageView ivHuygensToggleSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivHuygensToggleSelected == null) {
        break missingId;
      }

      id = R.id.ll_demoA;
      LinearLayout llDemoA = ViewBindings.findChildViewById(rootView, id);
      if (llDemoA == null) {
        break missingId;
      }

      id = R.id.ll_huygens;
      LinearLayout llHuygens = ViewBindings.findChildViewById(rootView, id);
      if (llHuygens == null) {
        break missingId;
      }

      id = R.id.tv_demoA_chain_name;
      TextView tvDemoAChainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDemoAChainName == null) {
        break missingId;
      }

      id = R.id.tv_huygens_chain_name;
      TextView tvHuygensChainName = ViewBindings.findChildViewById(rootView, id);
      if (tvHuygensChainName == null) {
        break missingId;
      }

      return new PopupToggleChainBinding((QMUILinearLayout) rootView, ivDemoAToggleSelected,
          ivHuygensToggleSelected, llDemoA, llHuygens, tvDemoAChainName, tvHuygensChainName);
    }
    // This is reached only through a break; getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
