/*
 * Wraps the bottom-sheet dialog layout, holding typed references to its root frame, coordinator,
 * sheet and outside-touch view. inflate builds the views from the layout resource, optionally adds
 * the root to a parent, then hands the root to bind. bind looks up each required child by id and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.solrofen.superbottomsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.solrofen.superbottomsheet.CornerRadiusFrameLayout;
import com.solrofen.superbottomsheet.R;

public final class SuperBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CornerRadiusFrameLayout superBottomSheet;

  @NonNull
  public final View touchOutside;

  private SuperBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull CornerRadiusFrameLayout superBottomSheet, @NonNull View touchOutside) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.superBottomSheet = superBottomSheet;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent, so
    // bind always receives the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.super_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each break leaves this block and skips the return, reaching the error path with id still
    // holding the id of the view that was not found.
    missingId: {
      // The root view doubles as the container field, so the layout root must be a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.super_bottom_sheet;
      CornerRadiusFrameLayout superBottomSheet = rootView.findViewById(id);
      if (superBottomSheet == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = rootView.findViewById(id);
      if (touchOutside == null) {
        break missingId;
      }

      return new SuperBottomSheetDialogBinding((FrameLayout) rootView, container, coordinator,
          superBottomSheet, touchOutside);
    }
    // getResourceName gives the full package:type/entry name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
