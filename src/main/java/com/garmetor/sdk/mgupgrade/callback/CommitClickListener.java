/*
 * Single callback fired when a commit action is clicked.
 */
package com.garmetor.sdk.mgupgrade.callback;

public interface CommitClickListener {
    void onCommitClick();
}
