/*
 * Wraps the activity_back_up_mnemonic layout in an object holding its root LinearLayout and three
 * child views: a QMUIRoundButton, a RecyclerView and a SuperTextView. Callers either inflate the
 * layout with one of the two inflate overloads, both of which end in bind, or pass bind a view
 * tree they already hold. bind finds each child by id and fails at once if one is absent, so a
 * built instance never has an empty field.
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

public final class ActivityBackUpMnemonicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnNext;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SuperTextView stvHead;

    /**
     * This constructor is private, so bind is the only way to create an instance, and it runs only
     * after every lookup has succeeded.
     */
    private ActivityBackUpMnemonicBinding(@NonNull LinearLayout rootView,
            @NonNull QMUIRoundButton btnNext, @NonNull RecyclerView rv,
            @NonNull SuperTextView stvHead) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.rv = rv;
        this.stvHead = stvHead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackUpMnemonicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackUpMnemonicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // for the root from the parent without adding it. The root is then added below, at most
        // once. A true attachToParent needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_back_up_mnemonic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackUpMnemonicBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The lookups run btn_next, rv, stv_head, and id always holds the one being tried. If
        // btn_next exists but rv does not, the break leaves id at R.id.rv and the message names
        // rv.
        missingId: {
            id = R.id.btn_next;
            QMUIRoundButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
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

            // The cast needs the layout root to be a LinearLayout. Any other root throws
            // ClassCastException here, even after every child was found.
            return new ActivityBackUpMnemonicBinding((LinearLayout) rootView, btnNext, rv,
                    stvHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
