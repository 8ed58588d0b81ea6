/*
 * One promise entry, made of an icon string and a name.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;

public class SysPromisesResp implements Serializable {

    public String icon;
    public String name;

}
