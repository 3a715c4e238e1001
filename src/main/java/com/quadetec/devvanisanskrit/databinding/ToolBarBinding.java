/*
 * Wraps a single Toolbar, exposing it both as the toolbar field and as the root view.
 */
package com.quadetec.devvanisanskrit.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  public final Toolbar toolbar;

  public ToolBarBinding(@NonNull Toolbar rootView) {
    this.toolbar = rootView;
  }

  /**
   * Narrows the return type to Toolbar, returning the same object as the toolbar field.
   */
  @Override
  @NonNull
  public Toolbar getRoot() {
    return toolbar;
  }
}
