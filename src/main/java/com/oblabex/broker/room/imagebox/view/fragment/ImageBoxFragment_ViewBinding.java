/*
 * Binds the picker fragment's two text views and the add-frame click target from its inflated
 * layout, and clears them again in unbind.
 */
package com.oblabex.broker.room.imagebox.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;

public class ImageBoxFragment_ViewBinding implements Unbinder {
  private ImageBoxFragment target;

  private View addFrameView;

  public ImageBoxFragment_ViewBinding(ImageBoxFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type.
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'tipView'", TextView.class);
    addFrameView = Utils.findRequiredView(source, R.id.add_frame, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // permission requests.
    addFrameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageBoxFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mAddBtn = null;
    target.tipView = null;

    // Removing the listener lets the view stop holding a reference to the fragment after unbind.
    addFrameView.setOnClickListener(null);
    addFrameView = null;
  }
}
