/*
 * Response wrapper holding a list of AdEntity items.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class RespAd implements Serializable {

    public List<AdEntity> ls_SpeakerInfo;
}
