/*
 * Wraps the activity_bridge layout, whose only bound view is its root LinearLayout. inflate builds
 * the tree and hands it to bind, which checks for null and casts.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltania.app.R;

public final class ActivityBridgeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is private, so bind is the only way to create an instance.
     */
    private ActivityBridgeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBridgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBridgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bridge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBridgeBinding bind(@NonNull View rootView) {
        // With no child lookups, this check and the cast are all that bind does. A null root fails
        // here with the message "rootView", and a non-LinearLayout root fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityBridgeBinding((LinearLayout) rootView);
    }
}
