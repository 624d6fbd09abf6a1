/*
 * Holds a message and a list of SetmeallistBean entries, each a flat record of ids, names, several
 * price fields, a unit, a symbol and an int time length. All fields are public with plain getters
 * and setters; the list getter returns the stored list itself and nothing is defaulted, so an
 * unset list or object field is null.
 */
package com.solreto.recorderpen.recordPen.model;

import java.util.List;

public class TimeRechargeMenuMode {

    public String message;
    public List<SetmeallistBean> setmeallist;

    public String getMessage() {
        return message;
    }

    public List<SetmeallistBean> getSetmeallist() {
        return setmeallist;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSetmeallist(List<SetmeallistBean> setmeallist) {
        this.setmeallist = setmeallist;
    }

    public static class SetmeallistBean {

        public String id;
        public String name;
        /**
         * The price fields use boxed Double, so they can be null; unboxing a null one, as in
         * getPrice() * 2, throws NullPointerException, so check before doing arithmetic.
         */
        public Double setmealPrice;
        public String unit;
        public Double price;
        /**
         * Unlike the prices this is a primitive int, so an unset value reads as 0 rather than
         * null.
         */
        public int timeLength;
        public Double hkdPrice;
        public Double cnyPrice;
        public String symbol;
        public String googleProductId;

        public Double getCnyPrice() {
            return cnyPrice;
        }

        public String getGoogleProductId() {
            return googleProductId;
        }

        public Double getHkdPrice() {
            return hkdPrice;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Double getPrice() {
            return price;
        }

        public Double getSetmealPrice() {
            return setmealPrice;
        }

        public String getSymbol() {
            return symbol;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public String getUnit() {
            return unit;
        }

        public void setCnyPrice(Double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setGoogleProductId(String googleProductId) {
            this.googleProductId = googleProductId;
        }

        public void setHkdPrice(Double hkdPrice) {
            this.hkdPrice = hkdPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setSetmealPrice(Double setmealPrice) {
            this.setmealPrice = setmealPrice;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
