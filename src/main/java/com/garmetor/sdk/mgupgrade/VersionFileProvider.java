/*
 * Subclasses FileProvider with no added behaviour, so FileProvider does all serving.
 */
package com.garmetor.sdk.mgupgrade;

import android.support.v4.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
