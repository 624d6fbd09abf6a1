package com.solreto.recorderpen.recordPen.newUI.bean;

import java.util.List;

/**
 * One page of recharge records (rechargelist answer). nextPage above 0 means more pages follow.
 */
public class RechargeRecordBean {

    public List<BilllistBean> billlist;
    public int nextPage;

    public List<BilllistBean> getBilllist() {
        return billlist;
    }

    public int getNextPage() {
        return nextPage;
    }

    /**
     * One bill: createTime in milliseconds, sn the order number, unit the currency sign put before
     * amount.
     */
    public static class BilllistBean {
        public long createTime;
        public String sn;
        public String setmealName;
        public String unit;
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

        public String getUnit() {
            return unit;
        }

        public String getAmount() {
            return amount;
        }
    }
}
