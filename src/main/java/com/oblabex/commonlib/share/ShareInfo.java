/*
 * Serializable holder for share texts, the content link and an image URL, with public fields and
 * no logic.
 */
package com.oblabex.commonlib.share;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public String shareTitle;
    public String shareContent;
    public String momentsContent;
    public String shareSinaContent;
    public String contentUrl;
    public String shareImgUrl;
}
