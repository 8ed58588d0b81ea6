package com.garmetor.widget.mgbanner.model;

import java.util.List;

/**
 * Content of a BannerDialog: its title and pages.
 */
public class BannerDialogBean {
    public String title;
    public List<BannerBean> list;
}
