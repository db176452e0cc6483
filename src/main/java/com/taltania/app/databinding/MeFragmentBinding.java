/*
 * Gives typed access to the me_fragment layout: a LinearLayout root, a header RelativeLayout and
 * six SuperTextView rows. Callers inflate through either inflate overload or pass an existing view
 * to bind. Every path ends in bind, which looks up the seven required views by ID in a fixed
 * order. It either builds the binding or throws, naming the first view that is absent.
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
import com.allen.library.SuperTextView;

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final SuperTextView stvAboutUs;

  @NonNull
  public final SuperTextView stvAddressBook;

  @NonNull
  public final SuperTextView stvAssetsOverview;

  @NonNull
  public final SuperTextView stvFeedback;

  @NonNull
  public final SuperTextView stvHelpCenter;

  @NonNull
  public final SuperTextView stvNotifications;

  /**
   * Reached only from bind, once all seven views are found.
   */
  private MeFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlHead,
      @NonNull SuperTextView stvAboutUs, @NonNull SuperTextView stvAddressBook,
      @NonNull SuperTextView stvAssetsOverview, @NonNull SuperTextView stvFeedback,
      @NonNull SuperTextView stvHelpCenter, @NonNull SuperTextView stvNotifications) {
    this.rootView = rootView;
    this.rlHead = rlHead;
    this.stvAboutUs = stvAboutUs;
    this.stvAddressBook = stvAddressBook;
    this.stvAssetsOverview = stvAssetsOverview;
    this.stvFeedback = stvFeedback;
    this.stvHelpCenter = stvHelpCenter;
    this.stvNotifications = stvNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params to the root.
    // The root is added to parent only on the next step, and only when asked.
    View root = inflater.inflate(R.layout.me_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers passing true must give
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id at the ID just tried and jumps past the return to the throw
    // below. If, say, stv_feedback is absent, rl_head and the three rows before it are found
    // first, and the message names stv_feedback.
    missingId: {
      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.stv_about_us;
      SuperTextView stvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (stvAboutUs == null) {
        break missingId;
      }

      id = R.id.stv_address_book;
      SuperTextView stvAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (stvAddressBook == null) {
        break missingId;
      }

      id = R.id.stv_assets_overview;
      SuperTextView stvAssetsOverview = ViewBindings.findChildViewById(rootView, id);
      if (stvAssetsOverview == null) {
        break missingId;
      }

      id = R.id.stv_feedback;
      SuperTextView stvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (stvFeedback == null) {
        break missingId;
      }

      id = R.id.stv_help_center;
      SuperTextView stvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (stvHelpCenter == null) {
        break missingId;
      }

      id = R.id.stv_notifications;
      SuperTextView stvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (stvNotifications == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new MeFragmentBinding((LinearLayout) rootView, rlHead, stvAboutUs, stvAddressBook,
          stvAssetsOverview, stvFeedback, stvHelpCenter, stvNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
