/*
 * Keeps direct references to the views of the fragment_about layout so callers can reach them
 * without their own ID lookups. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up 43 child views by ID in a fixed order and, only when every one is found,
 * passes them with the root to the constructor. Each field is final and set once, so a binding
 * never changes after it is built. A layout missing any expected ID makes bind throw instead of
 * returning a partly filled binding.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.wb.goog.magiccasterwand.R;

/**
 * There are 44 public fields: the root plus 43 children. Each child field is named after its
 * resource ID in camel case, as bind shows: txt_box_fcc_id becomes txtBoxFccId and
 * img_wand_regulatory_icons becomes imgWandRegulatoryIcons.
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given, so it is the same object the caller passed
   * in, not a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four Guideline fields (bottom, left, right, top) draw nothing. They are kept because bind
   * requires each of them to be present.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView fccStatement;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgBoxRegulatoryIcons;

  @NonNull
  public final ImageView imgWand;

  @NonNull
  public final ImageView imgWandRegulatoryIcons;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * The NestedScrollView is a child found by ID, not the root; rootView is the ConstraintLayout
   * that contains it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialDivider topDivider;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The fourteen txtBox* TextViews parallel the thirteen txtWand* ones further down. Both sets
   * have Address, BleName, DeviceId, Edition, Family, FccId, FirmwareVersion, Ic, SerialNumber,
   * Sku, Title and UsbIn. Only the box set has Heading and UsbOut, and only the wand set has
   * TrademarkHeader.
   */
  @NonNull
  public final TextView txtBoxAddress;

  @NonNull
  public final TextView txtBoxBleName;

  @NonNull
  public final TextView txtBoxDeviceId;

  @NonNull
  public final TextView txtBoxEdition;

  @NonNull
  public final TextView txtBoxFamily;

  @NonNull
  public final TextView txtBoxFccId;

  @NonNull
  public final TextView txtBoxFirmwareVersion;

  @NonNull
  public final TextView txtBoxHeading;

  @NonNull
  public final TextView txtBoxIc;

  @NonNull
  public final TextView txtBoxSerialNumber;

  @NonNull
  public final TextView txtBoxSku;

  @NonNull
  public final TextView txtBoxTitle;

  @NonNull
  public final TextView txtBoxUsbIn;

  @NonNull
  public final TextView txtBoxUsbOut;

  /**
   * txtContent1, txtContent2, txtHeading1, txtHeading2 and txtTitle are the only TextViews outside
   * the box and wand sets, apart from fccStatement.
   */
  @NonNull
  public final TextView txtContent1;

  @NonNull
  public final TextView txtContent2;

  @NonNull
  public final TextView txtHeading1;

  @NonNull
  public final TextView txtHeading2;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWandAddress;

  @NonNull
  public final TextView txtWandBleName;

  @NonNull
  public final TextView txtWandDeviceId;

  @NonNull
  public final TextView txtWandEdition;

  @NonNull
  public final TextView txtWandFamily;

  @NonNull
  public final TextView txtWandFccId;

  @NonNull
  public final TextView txtWandFirmwareVersion;

  @NonNull
  public final TextView txtWandIc;

  @NonNull
  public final TextView txtWandSerialNumber;

  @NonNull
  public final TextView txtWandSku;

  @NonNull
  public final TextView txtWandTitle;

  @NonNull
  public final TextView txtWandTrademarkHeader;

  @NonNull
  public final TextView txtWandUsbIn;

  public FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull TextView fccStatement, @NonNull ImageView imgBg,
      @NonNull ImageView imgBoxRegulatoryIcons, @NonNull ImageView imgWand,
      @NonNull ImageView imgWandRegulatoryIcons, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull NestedScrollView scrollView,
      @NonNull MaterialDivider topDivider, @NonNull Guideline topGuideline,
      @NonNull TextView txtBoxAddress, @NonNull TextView txtBoxBleName,
      @NonNull TextView txtBoxDeviceId, @NonNull TextView txtBoxEdition,
      @NonNull TextView txtBoxFamily, @NonNull TextView txtBoxFccId,
      @NonNull TextView txtBoxFirmwareVersion, @NonNull TextView txtBoxHeading,
      @NonNull TextView txtBoxIc, @NonNull TextView txtBoxSerialNumber,
      @NonNull TextView txtBoxSku, @NonNull TextView txtBoxTitle, @NonNull TextView txtBoxUsbIn,
      @NonNull TextView txtBoxUsbOut, @NonNull TextView txtContent1, @NonNull TextView txtContent2,
      @NonNull TextView txtHeading1, @NonNull TextView txtHeading2, @NonNull TextView txtTitle,
      @NonNull TextView txtWandAddress, @NonNull TextView txtWandBleName,
      @NonNull TextView txtWandDeviceId, @NonNull TextView txtWandEdition,
      @NonNull TextView txtWandFamily, @NonNull TextView txtWandFccId,
      @NonNull TextView txtWandFirmwareVersion, @NonNull TextView txtWandIc,
      @NonNull TextView txtWandSerialNumber, @NonNull TextView txtWandSku,
      @NonNull TextView txtWandTitle, @NonNull TextView txtWandTrademarkHeader,
      @NonNull TextView txtWandUsbIn) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.fccStatement = fccStatement;
    this.imgBg = imgBg;
    this.imgBoxRegulatoryIcons = imgBoxRegulatoryIcons;
    this.imgWand = imgWand;
    this.imgWandRegulatoryIcons = imgWandRegulatoryIcons;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topDivider = topDivider;
    this.topGuideline = topGuideline;
    this.txtBoxAddress = txtBoxAddress;
    this.txtBoxBleName = txtBoxBleName;
    this.txtBoxDeviceId = txtBoxDeviceId;
    this.txtBoxEdition = txtBoxEdition;
    this.txtBoxFamily = txtBoxFamily;
    this.txtBoxFccId = txtBoxFccId;
    this.txtBoxFirmwareVersion = txtBoxFirmwareVersion;
    this.txtBoxHeading = txtBoxHeading;
    this.txtBoxIc = txtBoxIc;
    this.txtBoxSerialNumber = txtBoxSerialNumber;
    this.txtBoxSku = txtBoxSku;
    this.txtBoxTitle = txtBoxTitle;
    this.txtBoxUsbIn = txtBoxUsbIn;
    this.txtBoxUsbOut = txtBoxUsbOut;
    this.txtContent1 = txtContent1;
    this.txtContent2 = txtContent2;
    this.txtHeading1 = txtHeading1;
    this.txtHeading2 = txtHeading2;
    this.txtTitle = txtTitle;
    this.txtWandAddress = txtWandAddress;
    this.txtWandBleName = txtWandBleName;
    this.txtWandDeviceId = txtWandDeviceId;
    this.txtWandEdition = txtWandEdition;
    this.txtWandFamily = txtWandFamily;
    this.txtWandFccId = txtWandFccId;
    this.txtWandFirmwareVersion = txtWandFirmwareVersion;
    this.txtWandIc = txtWandIc;
    this.txtWandSerialNumber = txtWandSerialNumber;
    this.txtWandSku = txtWandSku;
    this.txtWandTitle = txtWandTitle;
    this.txtWandTrademarkHeader = txtWandTrademarkHeader;
    this.txtWandUsbIn = txtWandUsbIn;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete layout
   * class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the root is added to parent directly, so callers must then pass a
   * non-null parent.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes LayoutInflater return the layout's own root rather
    // than parent, while passing parent still lets the root's layout parameters be generated from
    // it. Attaching here would instead hand bind the parent, and both the ConstraintLayout cast
    // and the child lookups would act on the wrong view.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If an ID is missing, bind throws here after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Takes an already inflated view, which must be a ConstraintLayout holding every required ID
   * among its descendants. Otherwise the cast throws ClassCastException, or a missing ID throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump past the final return straight to the error
    // path, with id still holding the ID being searched. For example, if img_wand is absent, the
    // first four lookups succeed, id is set to R.id.img_wand, and the null check breaks out. The
    // thrown message then ends with id/img_wand.
    missingId: {
      // id is reassigned before every lookup because after a break it is the only record of which
      // view failed. When several views are absent, the first one in this sequence is the one
      // reported.
      id = R.id.bottom_guideline;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null on a miss. Its result is cast to the assigned type, so a view with this ID but
      // another class fails with ClassCastException here rather than reaching the null check.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.fcc_statement;
      TextView fccStatement = ViewBindings.findChildViewById(rootView, id);
      if (fccStatement == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_box_regulatory_icons;
      ImageView imgBoxRegulatoryIcons = ViewBindings.findChildViewById(rootView, id);
      if (imgBoxRegulatoryIcons == null) {
        break missingId;
      }

      id = R.id.img_wand;
      ImageView imgWand = ViewBindings.findChildViewById(rootView, id);
      if (imgWand == null) {
        break missingId;
      }

      id = R.id.img_wand_regulatory_icons;
      ImageView imgWandRegulatoryIcons = ViewBindings.findChildViewById(rootView, id);
      if (imgWandRegulatoryIcons == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_box_address;
      TextView txtBoxAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxAddress == null) {
        break missingId;
      }

      id = R.id.txt_box_ble_name;
      TextView txtBoxBleName = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxBleName == null) {
        break missingId;
      }

      id = R.id.txt_box_device_id;
      TextView txtBoxDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxDeviceId == null) {
        break missingId;
      }

      id = R.id.txt_box_edition;
      TextView txtBoxEdition = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxEdition == null) {
        break missingId;
      }

      id = R.id.txt_box_family;
      TextView txtBoxFamily = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxFamily == null) {
        break missingId;
      }

      id = R.id.txt_box_fcc_id;
      TextView txtBoxFccId = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxFccId == null) {
        break missingId;
      }

      id = R.id.txt_box_firmware_version;
      TextView txtBoxFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_box_heading;
      TextView txtBoxHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxHeading == null) {
        break missingId;
      }

      id = R.id.txt_box_ic;
      TextView txtBoxIc = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxIc == null) {
        break missingId;
      }

      id = R.id.txt_box_serial_number;
      TextView txtBoxSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxSerialNumber == null) {
        break missingId;
      }

      id = R.id.txt_box_sku;
      TextView txtBoxSku = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxSku == null) {
        break missingId;
      }

      id = R.id.txt_box_title;
      TextView txtBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxTitle == null) {
        break missingId;
      }

      id = R.id.txt_box_usb_in;
      TextView txtBoxUsbIn = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxUsbIn == null) {
        break missingId;
      }

      id = R.id.txt_box_usb_out;
      TextView txtBoxUsbOut = ViewBindings.findChildViewById(rootView, id);
      if (txtBoxUsbOut == null) {
        break missingId;
      }

      id = R.id.txt_content_1;
      TextView txtContent1 = ViewBindings.findChildViewById(rootView, id);
      if (txtContent1 == null) {
        break missingId;
      }

      id = R.id.txt_content_2;
      TextView txtContent2 = ViewBindings.findChildViewById(rootView, id);
      if (txtContent2 == null) {
        break missingId;
      }

      id = R.id.txt_heading_1;
      TextView txtHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading1 == null) {
        break missingId;
      }

      id = R.id.txt_heading_2;
      TextView txtHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_wand_address;
      TextView txtWandAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtWandAddress == null) {
        break missingId;
      }

      id = R.id.txt_wand_ble_name;
      TextView txtWandBleName = ViewBindings.findChildViewById(rootView, id);
      if (txtWandBleName == null) {
        break missingId;
      }

      id = R.id.txt_wand_device_id;
      TextView txtWandDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (txtWandDeviceId == null) {
        break missingId;
      }

      id = R.id.txt_wand_edition;
      TextView txtWandEdition = ViewBindings.findChildViewById(rootView, id);
      if (txtWandEdition == null) {
        break missingId;
      }

      id = R.id.txt_wand_family;
      TextView txtWandFamily = ViewBindings.findChildViewById(rootView, id);
      if (txtWandFamily == null) {
        break missingId;
      }

      id = R.id.txt_wand_fcc_id;
      TextView txtWandFccId = ViewBindings.findChildViewById(rootView, id);
      if (txtWandFccId == null) {
        break missingId;
      }

      id = R.id.txt_wand_firmware_version;
      TextView txtWandFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtWandFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_wand_ic;
      TextView txtWandIc = ViewBindings.findChildViewById(rootView, id);
      if (txtWandIc == null) {
        break missingId;
      }

      id = R.id.txt_wand_serial_number;
      TextView txtWandSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtWandSerialNumber == null) {
        break missingId;
      }

      id = R.id.txt_wand_sku;
      TextView txtWandSku = ViewBindings.findChildViewById(rootView, id);
      if (txtWandSku == null) {
        break missingId;
      }

      id = R.id.txt_wand_title;
      TextView txtWandTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWandTitle == null) {
        break missingId;
      }

      id = R.id.txt_wand_trademark_header;
      TextView txtWandTrademarkHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtWandTrademarkHeader == null) {
        break missingId;
      }

      id = R.id.txt_wand_usb_in;
      TextView txtWandUsbIn = ViewBindings.findChildViewById(rootView, id);
      if (txtWandUsbIn == null) {
        break missingId;
      }

      // This line is reached only when all 43 locals are non-null, and the arguments follow the
      // constructor's positional order. A root of another view class still throws
      // ClassCastException at this cast, after every lookup has passed.
      return new FragmentAboutBinding((ConstraintLayout) rootView, bottomGuideline, fccStatement,
          imgBg, imgBoxRegulatoryIcons, imgWand, imgWandRegulatoryIcons, leftGuideline,
          rightGuideline, scrollView, topDivider, topGuideline, txtBoxAddress, txtBoxBleName,
          txtBoxDeviceId, txtBoxEdition, txtBoxFamily, txtBoxFccId, txtBoxFirmwareVersion,
          txtBoxHeading, txtBoxIc, txtBoxSerialNumber, txtBoxSku, txtBoxTitle, txtBoxUsbIn,
          txtBoxUsbOut, txtContent1, txtContent2, txtHeading1, txtHeading2, txtTitle,
          txtWandAddress, txtWandBleName, txtWandDeviceId, txtWandEdition, txtWandFamily,
          txtWandFccId, txtWandFirmwareVersion, txtWandIc, txtWandSerialNumber, txtWandSku,
          txtWandTitle, txtWandTrademarkHeader, txtWandUsbIn);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message is readable without mapping numbers by hand.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than later as a null field access. With
    // fccStatement missing, the message reads "Missing required view with ID: " followed by a name
    // ending in id/fcc_statement.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
