/*
 * Connects the fragment_add_new_doc layout to code by inflating it, finding its seventeen child
 * views by id and storing each in a public final field, with the FrameLayout root held as both
 * rootView and fragmentAddNewDoc. The children are a Lottie animation, a ComposeView, an EditText,
 * three Spinners, a LinearProgressIndicator, two buttons and eight TextViews. Callers use inflate,
 * or bind on a view inflated elsewhere. Either way, bind checks every lookup before the private
 * constructor runs, so all fields are non-null once a binding exists.
 */
package com.melmemex.educshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melmemex.educshare.R;

public final class FragmentAddNewDocBinding implements ViewBinding {
  /**
   * The layout's root; getRoot returns it, and fragmentAddNewDoc points to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationAdd;

  @NonNull
  public final MaterialButton btnChooseFile;

  @NonNull
  public final Button btnShareDocument;

  @NonNull
  public final ComposeView composeFilePicker;

  @NonNull
  public final EditText etDocumentTitle;

  /**
   * Not looked up by id in bind: it is the root view cast to FrameLayout, so it is always
   * identical to rootView.
   */
  @NonNull
  public final FrameLayout fragmentAddNewDoc;

  @NonNull
  public final TextView mbTV1;

  @NonNull
  public final TextView mbTV2;

  @NonNull
  public final LinearProgressIndicator myBar;

  @NonNull
  public final Spinner spDocumentType;

  @NonNull
  public final Spinner spSubject;

  @NonNull
  public final Spinner spUe;

  @NonNull
  public final TextView tvDocumentTitle;

  @NonNull
  public final TextView tvDocumentType;

  @NonNull
  public final TextView tvFileStatus;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvUe;

  @NonNull
  public final TextView tvWelcomeMessage;

  /**
   * Private, and its parameters follow the order in which bind passes them. Reordering one side
   * without the other would compile, because many arguments share a type, such as the eight
   * TextViews, but would assign views to the wrong fields.
   */
  private FragmentAddNewDocBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationAdd, @NonNull MaterialButton btnChooseFile,
      @NonNull Button btnShareDocument, @NonNull ComposeView composeFilePicker,
      @NonNull EditText etDocumentTitle, @NonNull FrameLayout fragmentAddNewDoc,
      @NonNull TextView mbTV1, @NonNull TextView mbTV2, @NonNull LinearProgressIndicator myBar,
      @NonNull Spinner spDocumentType, @NonNull Spinner spSubject, @NonNull Spinner spUe,
      @NonNull TextView tvDocumentTitle, @NonNull TextView tvDocumentType,
      @NonNull TextView tvFileStatus, @NonNull TextView tvSubject, @NonNull TextView tvUe,
      @NonNull TextView tvWelcomeMessage) {
    this.rootView = rootView;
    this.animationAdd = animationAdd;
    this.btnChooseFile = btnChooseFile;
    this.btnShareDocument = btnShareDocument;
    this.composeFilePicker = composeFilePicker;
    this.etDocumentTitle = etDocumentTitle;
    this.fragmentAddNewDoc = fragmentAddNewDoc;
    this.mbTV1 = mbTV1;
    this.mbTV2 = mbTV2;
    this.myBar = myBar;
    this.spDocumentType = spDocumentType;
    this.spSubject = spSubject;
    this.spUe = spUe;
    this.tvDocumentTitle = tvDocumentTitle;
    this.tvDocumentType = tvDocumentType;
    this.tvFileStatus = tvFileStatus;
    this.tvSubject = tvSubject;
    this.tvUe = tvUe;
    this.tvWelcomeMessage = tvWelcomeMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewDocBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and attachToParent
    // false keeps the absent parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the addView below is the only attach path and
    // bind always receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_new_doc, parent, false);
    if (attachToParent) {
      // parent must be non-null here despite @Nullable; a null parent with attachToParent true
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewDocBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null the break leaves
    // id set to that view's id for the message below. Lookups run in field order and stop at the
    // first miss: a layout missing both sp_subject and tv_ue reports only sp_subject.
    missingId: {
      id = R.id.animationAdd;
      // findChildViewById searches the views under rootView and returns null when nothing matches,
      // which is what the null checks rely on.
      LottieAnimationView animationAdd = ViewBindings.findChildViewById(rootView, id);
      if (animationAdd == null) {
        break missingId;
      }

      id = R.id.btn_choose_file;
      MaterialButton btnChooseFile = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFile == null) {
        break missingId;
      }

      id = R.id.btn_share_document;
      Button btnShareDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDocument == null) {
        break missingId;
      }

      id = R.id.composeFilePicker;
      ComposeView composeFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (composeFilePicker == null) {
        break missingId;
      }

      id = R.id.et_document_title;
      EditText etDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (etDocumentTitle == null) {
        break missingId;
      }

      // No lookup and no change to id: a root that is not a FrameLayout fails here with
      // ClassCastException, not with the missing-view message.
      FrameLayout fragmentAddNewDoc = (FrameLayout) rootView;

      id = R.id.mbTV1;
      TextView mbTV1 = ViewBindings.findChildViewById(rootView, id);
      if (mbTV1 == null) {
        break missingId;
      }

      id = R.id.mbTV2;
      TextView mbTV2 = ViewBindings.findChildViewById(rootView, id);
      if (mbTV2 == null) {
        break missingId;
      }

      id = R.id.myBar;
      LinearProgressIndicator myBar = ViewBindings.findChildViewById(rootView, id);
      if (myBar == null) {
        break missingId;
      }

      id = R.id.sp_document_type;
      Spinner spDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (spDocumentType == null) {
        break missingId;
      }

      id = R.id.sp_subject;
      Spinner spSubject = ViewBindings.findChildViewById(rootView, id);
      if (spSubject == null) {
        break missingId;
      }

      id = R.id.sp_ue;
      Spinner spUe = ViewBindings.findChildViewById(rootView, id);
      if (spUe == null) {
        break missingId;
      }

      id = R.id.tv_document_title;
      TextView tvDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentTitle == null) {
        break missingId;
      }

      id = R.id.tv_document_type;
      TextView tvDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentType == null) {
        break missingId;
      }

      id = R.id.tv_file_status;
      TextView tvFileStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFileStatus == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_ue;
      TextView tvUe = ViewBindings.findChildViewById(rootView, id);
      if (tvUe == null) {
        break missingId;
      }

      id = R.id.tv_welcome_message;
      TextView tvWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeMessage == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded, so every argument is non-null, as the
      // field annotations promise.
      return new FragmentAddNewDocBinding((FrameLayout) rootView, animationAdd, btnChooseFile,
          btnShareDocument, composeFilePicker, etDocumentTitle, fragmentAddNewDoc, mbTV1, mbTV2,
          myBar, spDocumentType, spSubject, spUe, tvDocumentTitle, tvDocumentType, tvFileStatus,
          tvSubject, tvUe, tvWelcomeMessage);
    }
    // Only reached through break. getResourceName gives the full name in package:type/entry form,
    // so a missing sp_subject yields a message ending in id/sp_subject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
