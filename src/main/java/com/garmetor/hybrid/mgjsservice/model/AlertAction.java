/*
 * Holds a button's label text and a URL as public fields, with no behavior.
 */
package com.garmetor.hybrid.mgjsservice.model;

public class AlertAction {
    public String url;
    public String text;
}
