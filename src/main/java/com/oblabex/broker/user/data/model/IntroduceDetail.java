/*
 * Plain holder for a single selfIntroduction string, with an empty constructor.
 */
package com.oblabex.broker.user.data.model;

public class IntroduceDetail {

    public String selfIntroduction;

    public IntroduceDetail() {
    }

}
