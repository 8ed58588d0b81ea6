/*
 * One unit inside a home region: title, body and emphasis texts, an image address, a badge, a jump
 * scheme and an action title.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class HomeRvData implements Serializable {
    public String title;
    public String content;
    public String emphasisContent;
    public String imageURL;
    public String badge;
    public String jumpScheme;
    public String actionTitle;

    /**
     * Wraps each string field in single quotes for logging. A null field prints as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "HomeRvData{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", emphasisContent='" + emphasisContent + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", badge='" + badge + '\'' +
                ", jumpScheme='" + jumpScheme + '\'' +
                ", actionTitle='" + actionTitle + '\'' +
                '}';
    }
}
