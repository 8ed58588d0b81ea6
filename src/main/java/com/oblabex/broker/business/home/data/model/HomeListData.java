/*
 * Three HomeList groups (task, privilege and recommend) together with the task section's titles,
 * tip text and tip jump target.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class HomeListData implements Serializable {
    public String taskTitle;
    public String taskTip;
    public String taskTipJump;
    public String taskSubTitle;
    public List<HomeList> taskList;
    public String privilegeTitle;
    public List<HomeList> privilegeList;
    public List<HomeList> recommendList;
}
