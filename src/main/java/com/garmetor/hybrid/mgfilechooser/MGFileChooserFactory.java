/*
 * Gives each Fragment its own MGFileChooser, which offers the gallery-or-camera dialog for image
 * selection.
 */
package com.garmetor.hybrid.mgfilechooser;

import android.support.v4.app.Fragment;

import com.garmetor.hybrid.mgwebkit.FileChooser;

public class MGFileChooserFactory extends FileChooser.Factory {
    @Override
    public FileChooser create(Fragment fragment) {
        return new MGFileChooser(fragment);
    }
}
