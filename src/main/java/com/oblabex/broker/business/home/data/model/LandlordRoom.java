/*
 * One landlord room card. It holds room identifiers, price, subway and intro texts, a main
 * picture, label image addresses, a jump scheme and a rented flag.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class LandlordRoom implements Serializable {
    public String roomNo;
    public Integer roomId;
    public String title;
    public String priceDesc;
    public String subwayDesc;
    public String roomIntro;
    public String mainPic;
    public String jumpScheme;
    public String rentPrice;
    public String brokerageCharge;
    public List<String> labelURLs;
    public boolean hasRented;
}
