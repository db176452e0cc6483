/*
 * Wraps a view tree inflated from R.layout.activity_about_us, whose root must be a LinearLayout,
 * and keeps ten of its child views in final fields so callers reach them without their own
 * lookups. Both inflate overloads funnel into bind, the one place where the views are found, and
 * bind can also be called on a tree inflated elsewhere. An instance exists only once all ten views
 * have been found.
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
import com.allen.library.SuperTextView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SuperTextView stvDiscord;

  @NonNull
  public final SuperTextView stvHead;

  @NonNull
  public final SuperTextView stvOfficialWebsite;

  @NonNull
  public final SuperTextView stvPrivacyPolicy;

  @NonNull
  public final SuperTextView stvTelegram;

  @NonNull
  public final SuperTextView stvTerms;

  @NonNull
  public final SuperTextView stvTwitter;

  @NonNull
  public final SuperTextView stvUpgrade;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only stores references; bind has already rejected any absent view, so no field here is null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull SuperTextView stvDiscord, @NonNull SuperTextView stvHead,
      @NonNull SuperTextView stvOfficialWebsite, @NonNull SuperTextView stvPrivacyPolicy,
      @NonNull SuperTextView stvTelegram, @NonNull SuperTextView stvTerms,
      @NonNull SuperTextView stvTwitter, @NonNull SuperTextView stvUpgrade,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.stvDiscord = stvDiscord;
    this.stvHead = stvHead;
    this.stvOfficialWebsite = stvOfficialWebsite;
    this.stvPrivacyPolicy = stvPrivacyPolicy;
    this.stvTelegram = stvTelegram;
    this.stvTerms = stvTerms;
    this.stvTwitter = stvTwitter;
    this.stvUpgrade = stvUpgrade;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only so the inflater can build layout params of its type;
    // attaching stays false because inflate would then return the parent instead of the new root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the fixed order below and stops at the first one not found, so only that one is
   * reported: if stv_head and tv_version were both absent, the message names stv_head.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.stv_discord;
      SuperTextView stvDiscord = ViewBindings.findChildViewById(rootView, id);
      if (stvDiscord == null) {
        break missingId;
      }

      id = R.id.stv_head;
      SuperTextView stvHead = ViewBindings.findChildViewById(rootView, id);
      if (stvHead == null) {
        break missingId;
      }

      id = R.id.stv_official_website;
      SuperTextView stvOfficialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (stvOfficialWebsite == null) {
        break missingId;
      }

      id = R.id.stv_privacy_policy;
      SuperTextView stvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (stvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.stv_telegram;
      SuperTextView stvTelegram = ViewBindings.findChildViewById(rootView, id);
      if (stvTelegram == null) {
        break missingId;
      }

      id = R.id.stv_terms;
      SuperTextView stvTerms = ViewBindings.findChildViewById(rootView, id);
      if (stvTerms == null) {
        break missingId;
      }

      id = R.id.stv_twitter;
      SuperTextView stvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (stvTwitter == null) {
        break missingId;
      }

      id = R.id.stv_upgrade;
      SuperTextView stvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (stvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after every child lookup
      // succeeded.
      return new ActivityAboutUsBinding((LinearLayout) rootView, ivLogo, stvDiscord, stvHead,
          stvOfficialWebsite, stvPrivacyPolicy, stvTelegram, stvTerms, stvTwitter, stvUpgrade,
          tvVersion);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
