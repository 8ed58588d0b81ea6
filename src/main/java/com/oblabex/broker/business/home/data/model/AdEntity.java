package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * Serializable, so fields can be passed whole between components; all fields may be null.
 */
public class AdEntity implements Serializable {

    /**
     * desc : 纽约约克大道1局部改善型 灵水北 2室1厅 65平 7楼，总租金1000元/月
     * type : 小黑板
     * url : mogoBroker:///MainActivity
     */
    public String desc;
    public String type;
    public String url;
    public String labelUrl;
}
