package com.garmetor.lib.payment.base;

/**
 * What one payment channel needs to start a payment (the order as its SDK takes it).
 */
public interface IPayInfo {
}
