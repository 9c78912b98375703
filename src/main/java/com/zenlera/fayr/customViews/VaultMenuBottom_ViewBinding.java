/*
 * Passes each click on the upload-photo, take-photo, upload-file and cancel buttons of a
 * VaultMenuBottom, along with the clicked view, to its matching handler method. The button views
 * are kept only so unbind can remove their listeners, and no fields of the target are assigned.
 */
package com.zenlera.fayr.customViews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlera.fayr.R;

public class VaultMenuBottom_ViewBinding implements Unbinder {
  private VaultMenuBottom target;

  private View uploadPhotoView;

  private View takePhotoView;

  private View uploadFileView;

  private View cancelView;

  /**
   * Searches from the target's window decor view, so the target's content must already be in place
   * when this runs.
   */
  @UiThread
  public VaultMenuBottom_ViewBinding(VaultMenuBottom target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if any of the four ids is absent under source.
   */
  @UiThread
  public VaultMenuBottom_ViewBinding(final VaultMenuBottom target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_upload_photo, "method 'onBtnUploadPhoto'");
    uploadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnUploadPhoto(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onBtnTakePhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnTakePhoto(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_file, "method 'onBtnUploadFile'");
    uploadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnUploadFile(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCancel(clicked);
      }
    });
  }

  /**
   * Fails on a second call because target is nulled first; afterwards the buttons no longer
   * forward clicks.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    uploadFileView.setOnClickListener(null);
    uploadFileView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
