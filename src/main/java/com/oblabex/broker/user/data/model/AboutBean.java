/*
 * Read-only holder for four text values (logo, wechatAccount, platformIntroduction and
 * platformRules), exposed only through getters, with no setters or constructor logic.
 */
package com.oblabex.broker.user.data.model;

public class AboutBean {

    private String logo;
    private String wechatAccount;
    private String platformIntroduction;
    private String platformRules;

    public String getLogo() {
        return this.logo;
    }

    public String getPlatformIntroduction() {
        return this.platformIntroduction;
    }

    public String getPlatformRules() {
        return this.platformRules;
    }

    public String getWechatAccount() {
        return this.wechatAccount;
    }
}
