/*
 * Binds the fragment_modify_profile layout: a Lottie animation, an avatar image, two buttons, and
 * five label and edit-text pairs, plus the root frame. Callers either inflate the layout or pass
 * an existing root to bind. bind resolves each required child under that root one by one; the
 * instance exists only if every lookup succeeds, otherwise a NullPointerException carries the
 * resource name of the first missing ID. The public fields are final, so a binding always refers
 * to the views of the one tree it was built from.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melmemex.educshare.R;

/**
 * Final with a private constructor, so instances come only from inflate or bind.
 */
public final class FragmentModifyProfileBinding {
  /**
   * Root FrameLayout of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the Lottie view class, so the view under R.id.animation must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final Button changeAvatarButton;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final TextView confirmPasswordLabel;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameLabel;

  /**
   * Filled from rootView by a cast in bind, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout fragmentModifyProfile;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final TextView modifyProfileTitle;

  @NonNull
  public final EditText newPasswordEditText;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ShapeableImageView profileAvatar;

  @NonNull
  public final Button saveButton;

  /**
   * Parameters follow the field order; adding a view means changing the field, this parameter
   * list, the assignment and the lookup in bind together.
   */
  private FragmentModifyProfileBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull Button changeAvatarButton,
      @NonNull EditText confirmPasswordEditText, @NonNull TextView confirmPasswordLabel,
      @NonNull EditText emailEditText, @NonNull TextView emailLabel,
      @NonNull EditText firstNameEditText, @NonNull TextView firstNameLabel,
      @NonNull FrameLayout fragmentModifyProfile, @NonNull EditText lastNameEditText,
      @NonNull TextView lastNameLabel, @NonNull TextView modifyProfileTitle,
      @NonNull EditText newPasswordEditText, @NonNull TextView newPasswordLabel,
      @NonNull EditText phoneEditText, @NonNull TextView phoneLabel,
      @NonNull ShapeableImageView profileAvatar, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.animation = animation;
    this.changeAvatarButton = changeAvatarButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordLabel = confirmPasswordLabel;
    this.emailEditText = emailEditText;
    this.emailLabel = emailLabel;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLabel = firstNameLabel;
    this.fragmentModifyProfile = fragmentModifyProfile;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLabel = lastNameLabel;
    this.modifyProfileTitle = modifyProfileTitle;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLabel = newPasswordLabel;
    this.phoneEditText = phoneEditText;
    this.phoneLabel = phoneLabel;
    this.profileAvatar = profileAvatar;
    this.saveButton = saveButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the result is the layout root that bind expects; parent is
    // used only for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_modify_profile, parent, false);
    // Adding the root here instead of during inflation keeps the returned root unchanged; parent
    // must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id first, so on any early exit id names exactly the view that was missing.
   */
  @NonNull
  public static FragmentModifyProfileBinding bind(@NonNull View rootView) {
    // Leaving this block early means a required view was not found; id holds its ID.
    int id;
    missingId: {
      // Checks run in this fixed order, and only the first absent view is reported even if several
      // are missing.
      id = R.id.animation;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this ID throws ClassCastException, not the missing-view error.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.changeAvatarButton;
      Button changeAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatarButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLabel;
      TextView confirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLabel;
      TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout, before the remaining
      // views are checked.
      FrameLayout fragmentModifyProfile = (FrameLayout) rootView;

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLabel;
      TextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.modifyProfileTitle;
      TextView modifyProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (modifyProfileTitle == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      EditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordLabel;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      ShapeableImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView is cast again here, giving rootView and fragmentModifyProfile the same object.
      return new FragmentModifyProfileBinding((FrameLayout) rootView, animation, changeAvatarButton,
          confirmPasswordEditText, confirmPasswordLabel, emailEditText, emailLabel, firstNameEditText,
          firstNameLabel, fragmentModifyProfile, lastNameEditText, lastNameLabel, modifyProfileTitle,
          newPasswordEditText, newPasswordLabel, phoneEditText, phoneLabel, profileAvatar, saveButton);
    }
    // Example: if every view up to phoneEditText is found but phoneLabel is not, id holds
    // R.id.phoneLabel and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
