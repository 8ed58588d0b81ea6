/*
 * Pairs a user-entered key with its standard mapped value.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

public class KeyValueEntity implements Serializable {
	

	/** 
	 * 用户输入的key
	 */
	public String key;
	
	/**
	 * 标准key-map-value
	 */
	public String value;
}
