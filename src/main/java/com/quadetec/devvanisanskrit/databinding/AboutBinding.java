/*
 * Holds an ImageView and a nested ToolBarBinding as final fields set once by the constructor;
 * getRoot throws UnsupportedOperationException instead of returning a view.
 */
package com.quadetec.devvanisanskrit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding whose getRoot returns the Toolbar it wraps.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  public AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ToolBarBinding toolBar) {
    this.imageView = imageView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
