/*
 * One counted work item for the broker: a title, its count kept as text, and tip texts with a
 * button label.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * 我的工作
 */
public class BrokerWork implements Serializable {
    public String title;
    public String countVal;
    public String tips;
    public String tipsTitle;
    public String tipsButton;
}
