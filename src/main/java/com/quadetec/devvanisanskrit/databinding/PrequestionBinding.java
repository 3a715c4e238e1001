/*
 * Exposes a Button and a nested ToolBarBinding as final fields; getRoot throws
 * UnsupportedOperationException, so the layout root cannot be reached through this binding.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrequestionBinding implements ViewBinding {
  @NonNull
  public final Button button;

  /**
   * Reach the Toolbar itself through toolBar.toolbar or toolBar.getRoot().
   */
  @NonNull
  public final ToolBarBinding toolBar;

  public PrequestionBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ToolBarBinding toolBar) {
    this.button = button;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
