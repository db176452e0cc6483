/*
 * Binds the activity_create layout: under a root LinearLayout it holds a QMUIRoundButton, three
 * AppCompatEditTexts, three ImageViews, a second LinearLayout, a SuperTextView, a ScrollView and a
 * TextView. The inflate overloads build the tree and pass it to bind, which also works on a tree
 * the caller already has. bind resolves the eleven children by id in a fixed order and calls the
 * private constructor only when all exist. A missing child aborts with a NullPointerException
 * naming that child's resource, so an instance never carries a null field.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCreateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnCreate;

    /**
     * etName, etNewPwd and etPwd share one type and differ only by the id bind uses for each. A
     * wrong id would still compile and would silently point a field at another input.
     */
    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final AppCompatEditText etNewPwd;

    @NonNull
    public final AppCompatEditText etPwd;

    @NonNull
    public final ImageView ivAgreed;

    /**
     * ivNewPwdEye and ivPwdEye come from the ids iv_new_pwd_eye and iv_pwd_eye.
     */
    @NonNull
    public final ImageView ivNewPwdEye;

    @NonNull
    public final ImageView ivPwdEye;

    @NonNull
    public final LinearLayout llTerms;

    @NonNull
    public final SuperTextView stvHead;

    @NonNull
    public final ScrollView sv;

    @NonNull
    public final TextView tvTerms;

    /**
     * The constructor is private and stores the views in the same order bind finds them. Several
     * arguments share a type, so their positions must match bind's call.
     */
    private ActivityCreateBinding(@NonNull LinearLayout rootView,
            @NonNull QMUIRoundButton btnCreate, @NonNull AppCompatEditText etName,
            @NonNull AppCompatEditText etNewPwd, @NonNull AppCompatEditText etPwd,
            @NonNull ImageView ivAgreed, @NonNull ImageView ivNewPwdEye,
            @NonNull ImageView ivPwdEye, @NonNull LinearLayout llTerms,
            @NonNull SuperTextView stvHead, @NonNull ScrollView sv, @NonNull TextView tvTerms) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.etName = etName;
        this.etNewPwd = etNewPwd;
        this.etPwd = etPwd;
        this.ivAgreed = ivAgreed;
        this.ivNewPwdEye = ivNewPwdEye;
        this.ivPwdEye = ivPwdEye;
        this.llTerms = llTerms;
        this.stvHead = stvHead;
        this.sv = sv;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attach false lets the root take layout params from
        // that parent without being added. Adding is done only by the branch below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The eleven lookups run from btn_create through tv_terms, and id is set before each one.
        // If et_pwd is the only absent view, the first three succeed and the block breaks with id
        // at R.id.et_pwd.
        missingId: {
            id = R.id.btn_create;
            QMUIRoundButton btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.et_name;
            AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_new_pwd;
            AppCompatEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (etNewPwd == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.iv_agreed;
            ImageView ivAgreed = ViewBindings.findChildViewById(rootView, id);
            if (ivAgreed == null) {
                break missingId;
            }

            id = R.id.iv_new_pwd_eye;
            ImageView ivNewPwdEye = ViewBindings.findChildViewById(rootView, id);
            if (ivNewPwdEye == null) {
                break missingId;
            }

            id = R.id.iv_pwd_eye;
            ImageView ivPwdEye = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdEye == null) {
                break missingId;
            }

            // llTerms is a LinearLayout found below the root, separate from the root LinearLayout
            // kept in rootView.
            id = R.id.ll_terms;
            LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
            if (llTerms == null) {
                break missingId;
            }

            id = R.id.stv_head;
            SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
            if (stvHead == null) {
                break missingId;
            }

            // sv must be a ScrollView descendant of rootView; a view with this id of another type
            // would throw a ClassCastException instead of taking the missing-view path.
            id = R.id.sv;
            ScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // Only here is rootView cast to LinearLayout, so a root of another type fails with
            // ClassCastException after all eleven children have been found.
            return new ActivityCreateBinding((LinearLayout) rootView, btnCreate, etName, etNewPwd,
                    etPwd, ivAgreed, ivNewPwdEye, ivPwdEye, llTerms, stvHead, sv, tvTerms);
        }
        // This line runs only after a break, when id names the first missing view. getResourceName
        // gives its full package:type/entry name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
