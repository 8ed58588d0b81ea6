/*
 * Serializable holder for the payment-apply response. MoGoPayPresenter branches on reqResult,
 * passing the whole object to the view when it is true and only reason when it is false; the other
 * fields are carried for the view.
 */
package com.oblabex.broker.pay.business.data.model;

import java.io.Serializable;

public class PaymentApplyVo implements Serializable {

  private String money;
  private String orderNum;
  private String param;
  private boolean reqResult;
  private String reason;

  public String getMoney() {
    return money;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public String getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(String orderNum) {
    this.orderNum = orderNum;
  }

  public String getParam() {
    return param;
  }

  public void setParam(String param) {
    this.param = param;
  }

  public boolean isReqResult() {
    return reqResult;
  }

  public void setReqResult(boolean reqResult) {
    this.reqResult = reqResult;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }
}
