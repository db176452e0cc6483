/*
 * Holds typed references to the views of the activity_scan_deimos layout so callers can reach them
 * without doing their own id lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind looks up each required child by id, in the order the
 * fields are declared, and hands all of them to the private constructor in one call. If any child
 * is missing, binding stops with a NullPointerException that names that id, so a returned binding
 * never holds a null field. Nothing is cached or shared between instances, and each call yields a
 * new object whose fields stay fixed.
 */
package com.taltania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltania.app.R;
import com.allen.library.SuperTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * One instance per bound layout; every reference is final and assigned once, so views added to or
 * replaced in the tree after binding are not reflected here.
 */
public final class ActivityScanDeimosBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind casts it to FrameLayout, so a root of any other type
   * fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The NonNull annotation here and on every field below holds because bind refuses to call the
   * constructor while any lookup has returned null.
   */
  @NonNull
  public final QMUIRoundButton btnAddDevices;

  @NonNull
  public final QMUIRoundButton btnAddMoreDevices;

  @NonNull
  public final QMUIRoundButton btnCancelScan;

  @NonNull
  public final QMUIRoundButton btnFindDevices;

  @NonNull
  public final QMUIRoundButton btnManually;

  @NonNull
  public final QMUIRoundButton btnNext;

  @NonNull
  public final QMUIRoundButton btnRetry;

  @NonNull
  public final QMUIRoundButton btnSearchCancel;

  @NonNull
  public final QMUIRoundButton btnSearchFindDevices;

  @NonNull
  public final QMUIRoundButton btnSearchIp;

  @NonNull
  public final QMUIRoundButton btnStartOver;

  @NonNull
  public final QMUIRoundButton btnViewMyDevices;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final ImageView ivAddContractIng;

  @NonNull
  public final ImageView ivScanAnim;

  @NonNull
  public final LinearLayout llBottomCancel;

  @NonNull
  public final QMUIRoundLinearLayout llWarn;

  @NonNull
  public final RelativeLayout rlDeimosContract;

  @NonNull
  public final RelativeLayout rlDeimosEmpty;

  @NonNull
  public final RelativeLayout rlDeimosList;

  @NonNull
  public final RelativeLayout rlDeimosSuccess;

  @NonNull
  public final RelativeLayout rlReadAgreement;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvFindDevices;

  @NonNull
  public final SuperTextView stvHeadDeimosContract;

  @NonNull
  public final SuperTextView stvHeadDeimosEmpty;

  @NonNull
  public final SuperTextView stvHeadDeimosList;

  @NonNull
  public final SuperTextView stvHeadDeimosSuccess;

  @NonNull
  public final SuperTextView stvHeadReadAgreement;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvDevicesFound;

  @NonNull
  public final TextView tvDevicesSelectAmount;

  @NonNull
  public final TextView tvDevicesTotalAmount;

  @NonNull
  public final TextView tvFindingDevices;

  @NonNull
  public final TextView tvSuccessDevicesSelected;

  /**
   * Private, so bind is the only way in and every argument has already been checked for null. Many
   * parameters share a type, such as the twelve QMUIRoundButton ones, so a swapped pair in bind's
   * argument list would still compile yet bind the wrong views; keep the two orders matched.
   */
  private ActivityScanDeimosBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnAddDevices, @NonNull QMUIRoundButton btnAddMoreDevices,
      @NonNull QMUIRoundButton btnCancelScan, @NonNull QMUIRoundButton btnFindDevices,
      @NonNull QMUIRoundButton btnManually, @NonNull QMUIRoundButton btnNext,
      @NonNull QMUIRoundButton btnRetry, @NonNull QMUIRoundButton btnSearchCancel,
      @NonNull QMUIRoundButton btnSearchFindDevices, @NonNull QMUIRoundButton btnSearchIp,
      @NonNull QMUIRoundButton btnStartOver, @NonNull QMUIRoundButton btnViewMyDevices,
      @NonNull EditText etIp, @NonNull ImageView ivAddContractIng, @NonNull ImageView ivScanAnim,
      @NonNull LinearLayout llBottomCancel, @NonNull QMUIRoundLinearLayout llWarn,
      @NonNull RelativeLayout rlDeimosContract, @NonNull RelativeLayout rlDeimosEmpty,
      @NonNull RelativeLayout rlDeimosList, @NonNull RelativeLayout rlDeimosSuccess,
      @NonNull RelativeLayout rlReadAgreement, @NonNull RelativeLayout rlScan,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvFindDevices, @NonNull SuperTextView stvHeadDeimosContract,
      @NonNull SuperTextView stvHeadDeimosEmpty, @NonNull SuperTextView stvHeadDeimosList,
      @NonNull SuperTextView stvHeadDeimosSuccess, @NonNull SuperTextView stvHeadReadAgreement,
      @NonNull TextView tvAddress, @NonNull TextView tvContactUs, @NonNull TextView tvDevicesFound,
      @NonNull TextView tvDevicesSelectAmount, @NonNull TextView tvDevicesTotalAmount,
      @NonNull TextView tvFindingDevices, @NonNull TextView tvSuccessDevicesSelected) {
    // Plain assignments with no checks, because nullness is already enforced in bind.
    this.rootView = rootView;
    this.btnAddDevices = btnAddDevices;
    this.btnAddMoreDevices = btnAddMoreDevices;
    this.btnCancelScan = btnCancelScan;
    this.btnFindDevices = btnFindDevices;
    this.btnManually = btnManually;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.btnSearchCancel = btnSearchCancel;
    this.btnSearchFindDevices = btnSearchFindDevices;
    this.btnSearchIp = btnSearchIp;
    this.btnStartOver = btnStartOver;
    this.btnViewMyDevices = btnViewMyDevices;
    this.etIp = etIp;
    this.ivAddContractIng = ivAddContractIng;
    this.ivScanAnim = ivScanAnim;
    this.llBottomCancel = llBottomCancel;
    this.llWarn = llWarn;
    this.rlDeimosContract = rlDeimosContract;
    this.rlDeimosEmpty = rlDeimosEmpty;
    this.rlDeimosList = rlDeimosList;
    this.rlDeimosSuccess = rlDeimosSuccess;
    this.rlReadAgreement = rlReadAgreement;
    this.rlScan = rlScan;
    this.rlSearch = rlSearch;
    this.rv = rv;
    this.rvFindDevices = rvFindDevices;
    this.stvHeadDeimosContract = stvHeadDeimosContract;
    this.stvHeadDeimosEmpty = stvHeadDeimosEmpty;
    this.stvHeadDeimosList = stvHeadDeimosList;
    this.stvHeadDeimosSuccess = stvHeadDeimosSuccess;
    this.stvHeadReadAgreement = stvHeadReadAgreement;
    this.tvAddress = tvAddress;
    this.tvContactUs = tvContactUs;
    this.tvDevicesFound = tvDevicesFound;
    this.tvDevicesSelectAmount = tvDevicesSelectAmount;
    this.tvDevicesTotalAmount = tvDevicesTotalAmount;
    this.tvFindingDevices = tvFindingDevices;
    this.tvSuccessDevicesSelected = tvSuccessDevicesSelected;
  }

  /**
   * Returns the same view that was given to bind, typed as FrameLayout rather than the plain View
   * of the ViewBinding contract so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params for the root, so
   * the root's own layout size attributes are not applied as params and nothing is attached.
   */
  @NonNull
  public static ActivityScanDeimosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used during inflation only to create the root's layout params;
   * attaching is a separate step, so bind always receives the inflated root and never the parent.
   */
  @NonNull
  public static ActivityScanDeimosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_deimos, parent, false);
    // Passing attachToParent as true with a null parent fails here with a NullPointerException, so
    // that combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-view error thrown by bind leaves the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only a freshly inflated one,
   * but the view itself must be a FrameLayout for the final cast.
   */
  @NonNull
  public static ActivityScanDeimosBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    // Each step sets id before its lookup, so when a null result breaks out, id still holds
    // exactly the one that failed. For example, if btn_retry is absent, the six buttons before it
    // were found, id equals R.id.btn_retry, and no later lookups run.
    missingId: {
      id = R.id.btn_add_devices;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent. Its result is assigned straight to the declared type, so a view with the right id
      // but an incompatible class fails with a ClassCastException rather than the missing-view
      // error.
      QMUIRoundButton btnAddDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevices == null) {
        break missingId;
      }

      id = R.id.btn_add_more_devices;
      QMUIRoundButton btnAddMoreDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoreDevices == null) {
        break missingId;
      }

      id = R.id.btn_cancel_scan;
      QMUIRoundButton btnCancelScan = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelScan == null) {
        break missingId;
      }

      id = R.id.btn_find_devices;
      QMUIRoundButton btnFindDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnFindDevices == null) {
        break missingId;
      }

      id = R.id.btn_manually;
      QMUIRoundButton btnManually = ViewBindings.findChildViewById(rootView, id);
      if (btnManually == null) {
        break missingId;
      }

      id = R.id.btn_next;
      QMUIRoundButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      QMUIRoundButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_search_cancel;
      QMUIRoundButton btnSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCancel == null) {
        break missingId;
      }

      id = R.id.btn_search_find_devices;
      QMUIRoundButton btnSearchFindDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchFindDevices == null) {
        break missingId;
      }

      id = R.id.btn_search_ip;
      QMUIRoundButton btnSearchIp = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchIp == null) {
        break missingId;
      }

      id = R.id.btn_start_over;
      QMUIRoundButton btnStartOver = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOver == null) {
        break missingId;
      }

      id = R.id.btn_view_my_devices;
      QMUIRoundButton btnViewMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMyDevices == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.iv_add_contract_ing;
      ImageView ivAddContractIng = ViewBindings.findChildViewById(rootView, id);
      if (ivAddContractIng == null) {
        break missingId;
      }

      id = R.id.iv_scan_anim;
      ImageView ivScanAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivScanAnim == null) {
        break missingId;
      }

      id = R.id.ll_bottom_cancel;
      LinearLayout llBottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCancel == null) {
        break missingId;
      }

      // llWarn is declared as a QMUIRoundLinearLayout, not a plain LinearLayout like
      // llBottomCancel; the class in the layout must be compatible or this assignment throws.
      id = R.id.ll_warn;
      QMUIRoundLinearLayout llWarn = ViewBindings.findChildViewById(rootView, id);
      if (llWarn == null) {
        break missingId;
      }

      id = R.id.rl_deimos_contract;
      RelativeLayout rlDeimosContract = ViewBindings.findChildViewById(rootView, id);
      if (rlDeimosContract == null) {
        break missingId;
      }

      id = R.id.rl_deimos_empty;
      RelativeLayout rlDeimosEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlDeimosEmpty == null) {
        break missingId;
      }

      id = R.id.rl_deimos_list;
      RelativeLayout rlDeimosList = ViewBindings.findChildViewById(rootView, id);
      if (rlDeimosList == null) {
        break missingId;
      }

      id = R.id.rl_deimos_success;
      RelativeLayout rlDeimosSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rlDeimosSuccess == null) {
        break missingId;
      }

      id = R.id.rl_read_agreement;
      RelativeLayout rlReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlReadAgreement == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // This lookup uses the bare id rv and is separate from the rv_find_devices lookup below;
      // both lists are required.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_find_devices;
      RecyclerView rvFindDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvFindDevices == null) {
        break missingId;
      }

      id = R.id.stv_head_deimos_contract;
      SuperTextView stvHeadDeimosContract = ViewBindings.findChildViewById(rootView, id);
      if (stvHeadDeimosContract == null) {
        break missingId;
      }

      id = R.id.stv_head_deimos_empty;
      SuperTextView stvHeadDeimosEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stvHeadDeimosEmpty == null) {
        break missingId;
      }

      id = R.id.stv_head_deimos_list;
      SuperTextView stvHeadDeimosList = ViewBindings.findChildViewById(rootView, id);
      if (stvHeadDeimosList == null) {
        break missingId;
      }

      id = R.id.stv_head_deimos_success;
      SuperTextView stvHeadDeimosSuccess = ViewBindings.findChildViewById(rootView, id);
      if (stvHeadDeimosSuccess == null) {
        break missingId;
      }

      id = R.id.stv_head_read_agreement;
      SuperTextView stvHeadReadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (stvHeadReadAgreement == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_devices_found;
      TextView tvDevicesFound = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFound == null) {
        break missingId;
      }

      id = R.id.tv_devices_select_amount;
      TextView tvDevicesSelectAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesSelectAmount == null) {
        break missingId;
      }

      id = R.id.tv_devices_total_amount;
      TextView tvDevicesTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_finding_devices;
      TextView tvFindingDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvFindingDevices == null) {
        break missingId;
      }

      id = R.id.tv_success_devices_selected;
      TextView tvSuccessDevicesSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDevicesSelected == null) {
        break missingId;
      }

      // Reached only when all 38 lookups returned a view. The cast of rootView is the last check,
      // and it still throws if the root is not a FrameLayout.
      return new ActivityScanDeimosBinding((FrameLayout) rootView, btnAddDevices, btnAddMoreDevices,
          btnCancelScan, btnFindDevices, btnManually, btnNext, btnRetry, btnSearchCancel,
          btnSearchFindDevices, btnSearchIp, btnStartOver, btnViewMyDevices, etIp, ivAddContractIng,
          ivScanAnim, llBottomCancel, llWarn, rlDeimosContract, rlDeimosEmpty, rlDeimosList,
          rlDeimosSuccess, rlReadAgreement, rlScan, rlSearch, rv, rvFindDevices,
          stvHeadDeimosContract, stvHeadDeimosEmpty, stvHeadDeimosList, stvHeadDeimosSuccess,
          stvHeadReadAgreement, tvAddress, tvContactUs, tvDevicesFound, tvDevicesSelectAmount,
          tvDevicesTotalAmount, tvFindingDevices, tvSuccessDevicesSelected);
    }
    // Turns the numeric id into its full resource name for the message, e.g. R.id.btn_next becomes
    // "com.taltania.app:id/btn_next".
    String missingId = rootView.getResources().getResourceName(id);
    // The block label and this local share the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces. The exception is a NullPointerException
    // although nothing was dereferenced, so the missing id is reported only through the message
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
