/*
 * Binds one entry of a user list layout: a LinearLayout holding a send-message button, a Material
 * ShapeableImageView avatar, and four text views for name, email, shared-document count and its
 * label. inflate inflates the layout detached, optionally attaches it to parent, then calls bind,
 * which resolves each child by id before anything is constructed. If any child is absent, no
 * binding is returned and a NullPointerException names the missing resource. The public final
 * fields give callers direct access to the children without further lookups.
 */
package com.melmemex.educshare.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melmemex.educshare.AppResources;

public final class UsersListBinding {
  /**
   * Exposed through getRoot, typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final Button buttonSendMessage;

  public final ShapeableImageView profileAvatar;

  public final TextView profileEmail;

  public final TextView profileName;

  public final TextView sharedDocumentsCount;

  public final TextView sharedDocumentsText;

  private UsersListBinding(LinearLayout rootView, Button buttonSendMessage,
      ShapeableImageView profileAvatar, TextView profileEmail,
      TextView profileName, TextView sharedDocumentsCount,
      TextView sharedDocumentsText) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.profileAvatar = profileAvatar;
    this.profileEmail = profileEmail;
    this.profileName = profileName;
    this.sharedDocumentsCount = sharedDocumentsCount;
    this.sharedDocumentsText = sharedDocumentsText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UsersListBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach: the caller must add the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  public static UsersListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the returned View is the layout root; the
    // flag is honored by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UsersListBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = AppResources.id.button_send_message;
      Button buttonSendMessage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = AppResources.id.profileAvatar;
      // Cast to the Material subclass; a view with this id of another type fails with
      // ClassCastException rather than the missing-id message.
      ShapeableImageView profileAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = AppResources.id.profileEmail;
      TextView profileEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = AppResources.id.profileName;
      TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = AppResources.id.sharedDocumentsCount;
      TextView sharedDocumentsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsCount == null) {
        break missingId;
      }

      id = AppResources.id.sharedDocumentsText;
      TextView sharedDocumentsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedDocumentsText == null) {
        break missingId;
      }

      // Only reached after all six children are found; rootView must itself be a LinearLayout for
      // this cast.
      return new UsersListBinding((LinearLayout) rootView, buttonSendMessage, profileAvatar,
          profileEmail, profileName, sharedDocumentsCount, sharedDocumentsText);
    }
    // id keeps the last value set, so the message names exactly the first child not found, e.g.
    // profileEmail if the button and the avatar both exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
