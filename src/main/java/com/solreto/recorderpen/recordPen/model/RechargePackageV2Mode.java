/*
 * Describes a package listing split into two lists, online and offline, of RechargePackage
 * entries, plus an int isDiscount value and an InvitationCodeMode value. Each RechargePackage
 * mirrors the older SetmeallistBean but stores currencyDenomination as a String and adds a
 * subtitle and a time length. Members are public fields with plain accessors. Only toString adds
 * logic, printing a subset of an entry's fields.
 */
package com.solreto.recorderpen.recordPen.model;

import java.util.List;

public class RechargePackageV2Mode {
    /**
     * The field name starts with a capital letter, so it differs from the setter parameter
     * invitationCode, which lets the setter assign it without this.
     */
    public InvitationCodeMode InvitationCode;
    public int isDiscount;
    /**
     * The online and offline lists are separate references and either is null until set. The
     * getters hand out the stored lists directly.
     */
    public List<RechargePackage> offline;
    public List<RechargePackage> online;

    public InvitationCodeMode getInvitationCode() {
        return InvitationCode;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public List<RechargePackage> getOffline() {
        return offline;
    }

    public List<RechargePackage> getOnline() {
        return online;
    }

    public void setInvitationCode(InvitationCodeMode invitationCode) {
        InvitationCode = invitationCode;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setOffline(List<RechargePackage> offline) {
        this.offline = offline;
    }

    public void setOnline(List<RechargePackage> online) {
        this.online = online;
    }

    public static class RechargePackage  {

        public double cnyPrice;
        /**
         * A String here, where SetmeallistBean uses an int, so code moving values between the two
         * beans must convert.
         */
        public String currencyDenomination;
        public String googleProductId;
        public double hkdPrice;
        public int id;
        public String name;
        public double price;
        public double setmealPrice;
        public String subtitle;
        public String symbol;
        /**
         * Held as a long and, like subtitle, left out of toString, so debug output of an entry
         * never shows it.
         */
        public long timeLength;

        public String unit;

        public double getCnyPrice() {
            return cnyPrice;
        }

        public String getCurrencyDenomination() {
            return currencyDenomination;
        }

        public String getGoogleProductId() {
            return googleProductId;
        }

        public double getHkdPrice() {
            return hkdPrice;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getSetmealPrice() {
            return setmealPrice;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSymbol() {
            return symbol;
        }

        public long getTimeLength() {
            return timeLength;
        }

        public String getUnit() {
            return unit;
        }

        public void setCnyPrice(double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setCurrencyDenomination(String currencyDenomination) {
            this.currencyDenomination = currencyDenomination;
        }

        public void setGoogleProductId(String googleProductId) {
            this.googleProductId = googleProductId;
        }

        public void setHkdPrice(double hkdPrice) {
            this.hkdPrice = hkdPrice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSetmealPrice(double setmealPrice) {
            this.setmealPrice = setmealPrice;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setTimeLength(long timeLength) {
            this.timeLength = timeLength;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Builds the text by concatenation, so a null string prints as the word null, for example
         * name='null'. Because subtitle and timeLength are left out, two entries that differ only
         * in those fields print the same.
         */
        @Override
        public String toString() {
            return "RechargePackage{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", currencyDenomination='" + currencyDenomination + '\'' +
                    ", price=" + price +
                    ", setmealPrice=" + setmealPrice +
                    ", unit='" + unit + '\'' +
                    ", symbol='" + symbol + '\'' +
                    ", hkdPrice=" + hkdPrice +
                    ", cnyPrice=" + cnyPrice +
                    ", googleProductId='" + googleProductId + '\'' +
                    '}';
        }
    }
}
