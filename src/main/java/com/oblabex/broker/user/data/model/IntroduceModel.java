/*
 * Plain holder for a public list of strings, with an empty constructor.
 */
package com.oblabex.broker.user.data.model;

import java.util.List;

public class IntroduceModel {

    public List<String> list;

    public IntroduceModel() {
    }
}
