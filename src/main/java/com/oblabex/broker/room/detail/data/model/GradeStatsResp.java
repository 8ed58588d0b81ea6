/*
 * Holds a broker's profile summary and a list of named scores. zhimaScore is boxed and can be
 * null, while brokerRank and score default to zero.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;
import java.util.List;

public class GradeStatsResp implements Serializable {

    public BrokerBean broker;
    public List<GradesBean> grades;

    public static class BrokerBean implements Serializable{
        public String brokerIcon;
        public int brokerId;
        public String brokerName;
        public int brokerRank;
        public String labelIcon;
        public Integer zhimaScore;
    }

    public static class GradesBean implements Serializable{
        public String gradeName;
        public float score;
    }
}
