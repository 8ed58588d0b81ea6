/*
 * Response for either the province or the city list; both arrive in the same city field.
 */
package com.oblabex.broker.wallet.bank.data.model.resp;

import com.oblabex.broker.wallet.bank.data.model.ProvinceCityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceCityContent implements Serializable {
    public ArrayList<ProvinceCityBean> city;

}
