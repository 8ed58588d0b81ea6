/*
 * Groups a title, message, image, icon, an int type and three optional AlertAction buttons as
 * public fields.
 */
package com.garmetor.hybrid.mgjsservice.model;

public class AlertDialogBean {
    public String title;
    public String message;
    public String image;
    public String icon;
    public int type;
    public AlertAction neutral;
    public AlertAction negative;
    public AlertAction positive;
}
