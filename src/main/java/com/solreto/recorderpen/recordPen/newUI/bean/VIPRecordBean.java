package com.solreto.recorderpen.recordPen.newUI.bean;

import java.util.List;

/**
 * The member recharges (memberRechargeList answer).
 */
public class VIPRecordBean {

    public List<MemberRechargrLsitBean> memberRechargrLsit;

    public List<MemberRechargrLsitBean> getMemberRechargrLsit() {
        return memberRechargrLsit;
    }

    /**
     * One member recharge: createTime in milliseconds, sn the order number, unit 1 for yuan and any
     * other value for dollars.
     */
    public static class MemberRechargrLsitBean {
        public long createTime;
        public String sn;
        public String setmealName;
        public int unit;
        public String amount;

        public long getCreateTime() {
            return createTime;
        }

        public String getSn() {
            return sn;
        }

        public String getSetmealName() {
            return setmealName;
        }

        public int getUnit() {
            return unit;
        }

        public String getAmount() {
            return amount;
        }
    }
}
