/*
 * Holds an account balance as an int and a list of recharge package entries. Each entry carries an
 * id, a name, several price fields, a currency denomination, a store product id, a symbol and a
 * unit. Every member is a public field with a plain getter and setter, and nothing converts
 * between the price fields, so callers choose which one to show.
 */
package com.solreto.recorderpen.recordPen.model;

import java.util.ArrayList;

public class RechargePackageMode {

    public int accountBalance;
    /**
     * Typed as the concrete ArrayList rather than List, so any setter argument must be an
     * ArrayList. getSetmeallist returns the same instance, not a copy.
     */
    public ArrayList<SetmeallistBean> setmeallist;

    public int getAccountBalance() {
        return accountBalance;
    }


    public ArrayList<SetmeallistBean> getSetmeallist() {
        return setmeallist;
    }



    public void setAccountBalance(int accountBalance) {
        this.accountBalance = accountBalance;
    }


    public void setSetmeallist(ArrayList<SetmeallistBean> setmeallist) {
        this.setmeallist = setmeallist;
    }


    /**
     * Not Serializable, unlike the beans in PurchaseDownloadMode. It has no subtitle or time
     * length, and currencyDenomination here is an int.
     */
    public static class SetmeallistBean {

        /**
         * Each price is a separate double with no link between them, so setting price does not
         * update cnyPrice, hkdPrice or setmealPrice.
         */
        public double cnyPrice;
        public int currencyDenomination;
        public String googleProductId;
        public double hkdPrice;
        public int id;
        public String name;
        public double price;
        public double setmealPrice;
        public String symbol;
        public String unit;

        public double getCnyPrice() {
            return cnyPrice;
        }

        public int getCurrencyDenomination() {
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

        public String getSymbol() {
            return symbol;
        }

        public String getUnit() {
            return unit;
        }

        public void setCnyPrice(double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setCurrencyDenomination(int currencyDenomination) {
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

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
