/*
 * Plain serializable holder with public fields for one advert entry; it has no logic, and every
 * field but showDuration may be null.
 */
package com.oblabex.broker.account.data.model;

import java.io.Serializable;

public class HomeAdContent implements Serializable {

    public String title;

    public String subtitle;

    public String bannerUrl;

    public String opsButtonText;

    public String jumpScheme;

    public Long currDate;

    public int showDuration;

    public String advertId;

    public Long nextPopTime;

}
