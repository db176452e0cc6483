// Stand-in for com.allen.library.SuperTextView: a RelativeLayout with a left image (and the word beside it, which
// taps it), a centre text, a right text (in a group) and a right image, their setters and click listeners. From XML
// it reads the app-namespace attributes sLeftIconRes, sLeftTextString, sCenterTextString, sRightTextString and
// sRightIconRes, when present.
package com.allen.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends RelativeLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final ImageView leftImageView;
    private final ImageView rightImageView;
    private final AppCompatTextView centerTextView;
    private final AppCompatTextView rightTextView;
    private final LinearLayout rightTextGroup;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftImageView = new ImageView(context);
        leftImageView.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftImageView, lp);

        centerTextView = new AppCompatTextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerTextView, lp);

        rightImageView = new ImageView(context);
        rightImageView.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightImageView, lp);

        rightTextGroup = new LinearLayout(context);
        rightTextGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = new AppCompatTextView(context);
        rightTextGroup.addView(rightTextView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(START_OF, rightImageView.getId());
        addView(rightTextGroup, lp);

        AppCompatTextView leftTextView = new AppCompatTextView(context);
        leftTextView.setText(text(context, attrs, "sLeftTextString"));
        leftTextView.setPadding((int) (4 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        leftTextView.setOnClickListener(v -> leftImageView.performClick());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(END_OF, leftImageView.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(leftTextView, lp);

        // The stub ignores the library's many other attributes, such as text colours, sizes and
        // dividers, so those settings in layout XML have no effect here.
        setImage(leftImageView, attr(attrs, "sLeftIconRes"));
        setImage(rightImageView, attr(attrs, "sRightIconRes"));
        setCenterString(text(context, attrs, "sCenterTextString"));
        setRightString(text(context, attrs, "sRightTextString"));
    }

    /**
     * This stub reads only five attributes, as raw values from the XML tag, so their values set
     * through a style or theme are not seen here; the library reads its attributes through
     * obtainStyledAttributes, which also applies styles and themes.
     */
    private static int attr(AttributeSet attrs, String name) {
        return attrs == null ? 0 : attrs.getAttributeResourceValue(NS, name, 0);
    }

    private static CharSequence text(Context context, AttributeSet attrs, String name) {
        int res = attr(attrs, name);
        return res != 0 ? context.getText(res) : attrs == null ? null : attrs.getAttributeValue(NS, name);
    }

    private static void setImage(ImageView view, int res) {
        if (res != 0) view.setImageResource(res);
        view.setVisibility(res != 0 ? VISIBLE : GONE);
    }

    public SuperTextView setCenterString(CharSequence string) {
        centerTextView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        rightTextView.setText(string);
        return this;
    }

    public SuperTextView setRightTvDrawableLeft(Drawable drawable) {
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public SuperTextView setRightTextIsBold(boolean bold) {
        rightTextView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setCenterTextIsBold(boolean bold) {
        centerTextView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public AppCompatTextView getCenterTextView() {
        return centerTextView;
    }

    public SuperTextView setLeftImageViewClickListener(OnLeftImageViewClickListener listener) {
        leftImageView.setOnClickListener(v -> listener.onClickListener(leftImageView));
        return this;
    }

    public SuperTextView setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightImageView.setOnClickListener(v -> listener.onClickListener(rightImageView));
        return this;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        rightTextView.setOnClickListener(v -> listener.onClickListener());
        return this;
    }

    public SuperTextView setCenterTvClickListener(OnCenterTvClickListener listener) {
        centerTextView.setOnClickListener(v -> listener.onClickListener());
        return this;
    }

    public SuperTextView setRightTextGroupClickListener(OnRightTextGroupClickListener listener) {
        rightTextGroup.setOnClickListener(listener::onClickListener);
        return this;
    }

    public interface OnLeftImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    public interface OnCenterTvClickListener {
        void onClickListener();
    }

    public interface OnRightTextGroupClickListener {
        void onClickListener(View view);
    }
}
