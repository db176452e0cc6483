/*
 * Binds the activity_choose_chain layout: a root LinearLayout with a QMUIRoundButton, a
 * RecyclerView and a SuperTextView kept as final fields. The two inflate overloads create the view
 * tree and pass it to bind, which can also be called directly on an existing tree. bind resolves
 * the three children in turn, and the first one it cannot find ends the call with a
 * NullPointerException carrying that view's resource name.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityChooseChainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnCreate;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SuperTextView stvHead;

    /**
     * The constructor is private, and bind calls it only once all three views have been found.
     */
    private ActivityChooseChainBinding(@NonNull LinearLayout rootView,
            @NonNull QMUIRoundButton btnCreate, @NonNull RecyclerView rv,
            @NonNull SuperTextView stvHead) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.rv = rv;
        this.stvHead = stvHead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseChainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseChainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout params for the root. attach stays
        // false here, so the root is never added twice when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_choose_chain, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent; the one-argument inflate avoids it by passing
            // null and false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseChainBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // Lookups go btn_create, rv, stv_head. If rv and stv_head are both missing, id is R.id.rv
        // when the block breaks, so stv_head is never checked.
        missingId: {
            id = R.id.btn_create;
            QMUIRoundButton btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.stv_head;
            SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
            if (stvHead == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown after the lookups pass.
            return new ActivityChooseChainBinding((LinearLayout) rootView, btnCreate, rv, stvHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
