/*
 * Binds the fragment_docs_descriptions layout, a FrameLayout holding thirty-one child views looked
 * up by id: a Lottie animation, three buttons, a RecyclerView, an EditText, three ImageViews, a
 * ProgressBar and twenty-one TextViews. inflate builds the view tree and delegates to bind. bind
 * resolves the ids one after another into locals and only then calls the private constructor to
 * copy them into public final fields. A missing id aborts the whole bind with an exception naming
 * it, so no partly filled binding exists. The root appears as both rootView and
 * fragmentDocsDescriptions.
 */
package com.melmemex.educshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmemex.educshare.R;

public final class FragmentDocsDescriptionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and also stored as fragmentDocsDescriptions.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animDocs;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final Button buttonSendComment;

  /**
   * bind sets no adapter or layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final EditText editTextNewComment;

  /**
   * Identical to rootView: bind casts the root instead of looking up a child, so the id search
   * never runs for it.
   */
  @NonNull
  public final FrameLayout fragmentDocsDescriptions;

  @NonNull
  public final ImageView imageViewDocPreview;

  @NonNull
  public final ImageView imageViewDocumentIcon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView senderAndSendDate;

  @NonNull
  public final ImageView shareImageView;

  /**
   * The numbered TextViews are bound purely by id, and each field name matches its layout id; for
   * example, textView252 is found through R.id.textView252.
   */
  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView25;

  /**
   * textView252, textView253 and textView254 are ids separate from textView25, and each has its
   * own lookup.
   */
  @NonNull
  public final TextView textView252;

  @NonNull
  public final TextView textView253;

  @NonNull
  public final TextView textView254;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView273;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewDocumentDetails;

  @NonNull
  public final TextView textViewDocumentTitle;

  @NonNull
  public final TextView textViewFileSize;

  @NonNull
  public final TextView textViewSharedBy;

  @NonNull
  public final TextView textViewSubject;

  @NonNull
  public final TextView textViewUE;

  /**
   * Typed as TextView, not Button, so only TextView and View APIs, such as click listeners, apply
   * to it.
   */
  @NonNull
  public final TextView tvBtnRemove;

  /**
   * viewIs is the last lookup in bind, so it is reported missing only when every other id is
   * present.
   */
  @NonNull
  public final TextView viewIs;

  /**
   * Private. Its thirty-three parameters are the root, the thirty-one children and the root again
   * as fragmentDocsDescriptions. They must stay in the same order as the call in bind, since many
   * share the TextView type and a swap would still compile.
   */
  private FragmentDocsDescriptionsBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animDocs, @NonNull Button buttonDownload,
      @NonNull Button buttonOpen, @NonNull Button buttonSendComment,
      @NonNull RecyclerView commentsList, @NonNull TextView downloadCount,
      @NonNull EditText editTextNewComment, @NonNull FrameLayout fragmentDocsDescriptions,
      @NonNull ImageView imageViewDocPreview, @NonNull ImageView imageViewDocumentIcon,
      @NonNull TextView likeCount, @NonNull ProgressBar progressBar2,
      @NonNull TextView senderAndSendDate, @NonNull ImageView shareImageView,
      @NonNull TextView textView21, @NonNull TextView textView23, @NonNull TextView textView25,
      @NonNull TextView textView252, @NonNull TextView textView253, @NonNull TextView textView254,
      @NonNull TextView textView27, @NonNull TextView textView273, @NonNull TextView textView30,
      @NonNull TextView textViewCategory, @NonNull TextView textViewDocumentDetails,
      @NonNull TextView textViewDocumentTitle, @NonNull TextView textViewFileSize,
      @NonNull TextView textViewSharedBy, @NonNull TextView textViewSubject,
      @NonNull TextView textViewUE, @NonNull TextView tvBtnRemove, @NonNull TextView viewIs) {
    // Plain field copies; no view is checked again here, because bind has already rejected nulls.
    this.rootView = rootView;
    this.animDocs = animDocs;
    this.buttonDownload = buttonDownload;
    this.buttonOpen = buttonOpen;
    this.buttonSendComment = buttonSendComment;
    this.commentsList = commentsList;
    this.downloadCount = downloadCount;
    this.editTextNewComment = editTextNewComment;
    this.fragmentDocsDescriptions = fragmentDocsDescriptions;
    this.imageViewDocPreview = imageViewDocPreview;
    this.imageViewDocumentIcon = imageViewDocumentIcon;
    this.likeCount = likeCount;
    this.progressBar2 = progressBar2;
    this.senderAndSendDate = senderAndSendDate;
    this.shareImageView = shareImageView;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView25 = textView25;
    this.textView252 = textView252;
    this.textView253 = textView253;
    this.textView254 = textView254;
    this.textView27 = textView27;
    this.textView273 = textView273;
    this.textView30 = textView30;
    this.textViewCategory = textViewCategory;
    this.textViewDocumentDetails = textViewDocumentDetails;
    this.textViewDocumentTitle = textViewDocumentTitle;
    this.textViewFileSize = textViewFileSize;
    this.textViewSharedBy = textViewSharedBy;
    this.textViewSubject = textViewSubject;
    this.textViewUE = textViewUE;
    this.tvBtnRemove = tvBtnRemove;
    this.viewIs = viewIs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same FrameLayout instance that bind received and that fragmentDocsDescriptions holds.
    return rootView;
  }

  @NonNull
  public static FragmentDocsDescriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container: null parent and no attach, so the inflated root receives no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocsDescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root that bind needs; with
    // true, the inflater would return parent instead, and bind's cast would test the wrong view.
    View root = inflater.inflate(R.layout.fragment_docs_descriptions, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocsDescriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so break carries the failing id out of this block.
    // For example, if editTextNewComment is missing, the first six lookups succeed, id becomes
    // R.id.editTextNewComment, the seventh returns null, and the exception names that id; later
    // ids are never checked.
    missingId: {
      id = R.id.animDocs;
      // findChildViewById is generic, so a view with this id but another type fails with
      // ClassCastException at this assignment rather than returning null.
      LottieAnimationView animDocs = ViewBindings.findChildViewById(rootView, id);
      if (animDocs == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.buttonSendComment;
      Button buttonSendComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendComment == null) {
        break missingId;
      }

      // The layout id comments_list maps to the field commentsList; this lookup uses the
      // underscore form.
      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.downloadCount;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.editTextNewComment;
      EditText editTextNewComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewComment == null) {
        break missingId;
      }

      // Casting instead of searching means a root that is not a FrameLayout fails here with
      // ClassCastException, before the lookups that follow run.
      FrameLayout fragmentDocsDescriptions = (FrameLayout) rootView;

      id = R.id.imageViewDocPreview;
      ImageView imageViewDocPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocPreview == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentIcon;
      ImageView imageViewDocumentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocumentIcon == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.senderAndSendDate;
      TextView senderAndSendDate = ViewBindings.findChildViewById(rootView, id);
      if (senderAndSendDate == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView252;
      TextView textView252 = ViewBindings.findChildViewById(rootView, id);
      if (textView252 == null) {
        break missingId;
      }

      id = R.id.textView253;
      TextView textView253 = ViewBindings.findChildViewById(rootView, id);
      if (textView253 == null) {
        break missingId;
      }

      id = R.id.textView254;
      TextView textView254 = ViewBindings.findChildViewById(rootView, id);
      if (textView254 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView273;
      TextView textView273 = ViewBindings.findChildViewById(rootView, id);
      if (textView273 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewDocumentDetails;
      TextView textViewDocumentDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentDetails == null) {
        break missingId;
      }

      id = R.id.textViewDocumentTitle;
      TextView textViewDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentTitle == null) {
        break missingId;
      }

      id = R.id.textViewFileSize;
      TextView textViewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileSize == null) {
        break missingId;
      }

      id = R.id.textViewSharedBy;
      TextView textViewSharedBy = ViewBindings.findChildViewById(rootView, id);
      if (textViewSharedBy == null) {
        break missingId;
      }

      id = R.id.textViewSubject;
      TextView textViewSubject = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubject == null) {
        break missingId;
      }

      id = R.id.textViewUE;
      TextView textViewUE = ViewBindings.findChildViewById(rootView, id);
      if (textViewUE == null) {
        break missingId;
      }

      id = R.id.tvBtnRemove;
      TextView tvBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRemove == null) {
        break missingId;
      }

      id = R.id.viewIs;
      TextView viewIs = ViewBindings.findChildViewById(rootView, id);
      if (viewIs == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned views; the root is cast again for
      // rootView, giving the same object as fragmentDocsDescriptions.
      return new FragmentDocsDescriptionsBinding((FrameLayout) rootView, animDocs, buttonDownload,
          buttonOpen, buttonSendComment, commentsList, downloadCount, editTextNewComment,
          fragmentDocsDescriptions, imageViewDocPreview, imageViewDocumentIcon, likeCount,
          progressBar2, senderAndSendDate, shareImageView, textView21, textView23, textView25,
          textView252, textView253, textView254, textView27, textView273, textView30,
          textViewCategory, textViewDocumentDetails, textViewDocumentTitle, textViewFileSize,
          textViewSharedBy, textViewSubject, textViewUE, tvBtnRemove, viewIs);
    }
    // Reached only by break; getResourceName converts the numeric id into its package:id/name
    // form, giving a message ending in id/editTextNewComment for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view throws this same NullPointerException, so only the message tells one
    // layout mismatch from another.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
