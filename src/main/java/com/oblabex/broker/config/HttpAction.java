/*
 * Holds one shared relative request path for upgrade info lookups.
 */
package com.oblabex.broker.config;

public class HttpAction {

    public static String loadMemberLevelUpgrade = "broker/point/findUpgradeInfo";

}
