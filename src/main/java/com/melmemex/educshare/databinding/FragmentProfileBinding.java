/*
 * Binds the fragment_profile layout, whose root is a ScrollView holding an avatar, name, email,
 * status, join date, download and shared-document counts with their labels, two buttons and a
 * list. inflate builds the tree and forwards its root to bind. bind resolves each child by ID in a
 * fixed order and builds the instance only when all are present; otherwise it throws with the
 * first missing ID's resource name. The fields are final and point into that one tree for the life
 * of the binding.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melmemex.educshare.R;

public final class FragmentProfileBinding {
  /**
   * Root ScrollView of the inflated tree, reached through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonEditProfile;

  @NonNull
  public final Button buttonShareDocument;

  @NonNull
  public final TextView downloadsCount;

  @NonNull
  public final TextView downloadsLabel;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final ScrollView fragmentProfile;

  @NonNull
  public final TextView joinDate;

  @NonNull
  public final TextView joinDateLabel;

  /**
   * Uses the same ID name as the avatar in the modify-profile binding; each binding searches only
   * its own root, so the two never resolve to each other's view.
   */
  @NonNull
  public final ShapeableImageView profileAvatar;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileStatus;

  @NonNull
  public final RecyclerView recyclerViewSharedDocuments;

  @NonNull
  public final TextView sharedDocsCount;

  @NonNull
  public final TextView sharedDocsLabel;

  @NonNull
  public final TextView sharedDocumentsTitle;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull Button buttonEditProfile,
      @NonNull Button buttonShareDocument, @NonNull TextView downloadsCount,
      @NonNull TextView downloadsLabel, @NonNull ScrollView fragmentProfile,
      @NonNull TextView joinDate, @NonNull TextView joinDateLabel,
      @NonNull ShapeableImageView profileAvatar, @NonNull TextView profileEmail,
      @NonNull TextView profileName, @NonNull TextView profileStatus,
      @NonNull RecyclerView recyclerViewSharedDocuments, @NonNull TextView sharedDocsCount,
      @NonNull TextView sharedDocsLabel, @NonNull TextView sharedDocumentsTitle) {
    this.rootView = rootView;
    this.buttonEditProfile = buttonEditProfile;
    this.buttonShareDocument = buttonShareDocument;
    this.downloadsCount = downloadsCount;
    this.downloadsLabel = downloadsLabel;
    this.fragmentProfile = fragmentProfile;
    this.joinDate = joinDate;
    this.joinDateLabel = joinDateLabel;
    this.profileAvatar = profileAvatar;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
    this.profileStatus = profileStatus;
    this.recyclerViewSharedDocuments = recyclerViewSharedDocuments;
    this.sharedDocsCount = sharedDocsCount;
    this.sharedDocsLabel = sharedDocsLabel;
    this.sharedDocumentsTitle = sharedDocumentsTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root, which bind then searches; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Exits on the first absent view, so later views in the list are never looked up.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaving this block early means a required view was not found; id holds its ID.
    int id;
    missingId: {
      // id is set before each lookup so the final error names the view that failed.
      id = R.id.buttonEditProfile;
      Button buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.buttonShareDocument;
      Button buttonShareDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareDocument == null) {
        break missingId;
      }

      id = R.id.downloadsCount;
      TextView downloadsCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadsCount == null) {
        break missingId;
      }

      id = R.id.downloadsLabel;
      TextView downloadsLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadsLabel == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, before joinDate and the
      // later views are checked.
      ScrollView fragmentProfile = (ScrollView) rootView;

      id = R.id.joinDate;
      TextView joinDate = ViewBindings.findChildViewById(rootView, id);
      if (joinDate == null) {
        break missingId;
      }

      id = R.id.joinDateLabel;
      TextView joinDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (joinDateLabel == null) {
        break missingId;
      }

      // The result is cast to ShapeableImageView on assignment; a view of another class under this
      // ID throws ClassCastException.
      id = R.id.profileAvatar;
      ShapeableImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileEmail;
      TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileStatus;
      TextView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = R.id.recyclerViewSharedDocuments;
      RecyclerView recyclerViewSharedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSharedDocuments == null) {
        break missingId;
      }

      id = R.id.sharedDocsCount;
      TextView sharedDocsCount = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocsCount == null) {
        break missingId;
      }

      id = R.id.sharedDocsLabel;
      TextView sharedDocsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocsLabel == null) {
        break missingId;
      }

      id = R.id.sharedDocumentsTitle;
      TextView sharedDocumentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsTitle == null) {
        break missingId;
      }

      // rootView is cast once more here, so rootView and fragmentProfile hold the same object.
      return new FragmentProfileBinding((ScrollView) rootView, buttonEditProfile, buttonShareDocument,
          downloadsCount, downloadsLabel, fragmentProfile, joinDate, joinDateLabel, profileAvatar,
          profileEmail, profileName, profileStatus, recyclerViewSharedDocuments, sharedDocsCount,
          sharedDocsLabel, sharedDocumentsTitle);
    }
    // Example: if all views up to sharedDocsLabel are found but sharedDocumentsTitle is not, id
    // holds R.id.sharedDocumentsTitle and the message names that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
