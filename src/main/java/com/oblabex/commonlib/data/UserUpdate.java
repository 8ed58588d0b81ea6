/*
 * Serializable holder for a virtual number and a nullable review status.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

public class UserUpdate implements Serializable{
    /**
     * 虚拟号
     */
    public String virtualNum;
    public Integer status; // 审核状态
}
