/*
 * A single grade entry: a float score with its grade name.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * 成绩单
 */
public class GradesEnity implements Serializable {
    public float score;
    public String gradeName;
}
