/*
 * Models a purchase-and-download response as nested Serializable beans. The outer object carries
 * an account balance, an end time, a status code, one ConfigInfoBean and a list of
 * ResourceInfoBean entries. Each of those beans has a url, a size and a size after decompression.
 * All fields are public with plain getters and setters, and no setter validates its argument.
 * ResourceInfoBean also offers a constructor that clones another entry under a new code.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the nested bean classes implement
 * Serializable too. The list held in resourceInfo must also be a serializable List implementation
 * for the whole object to serialize.
 */
public class PurchaseDownloadMode implements Serializable {

    public double accountBalance;
    public ConfigInfoBean configInfo;
    public long endTime;
    public int status;
    /**
     * Stored and returned by reference, so changes made through the list from getResourceInfo are
     * seen by every holder of this object.
     */
    public List<ResourceInfoBean> resourceInfo;

    public double getAccountBalance() {
        return accountBalance;
    }

    public ConfigInfoBean getConfigInfo() {
        return configInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<ResourceInfoBean> getResourceInfo() {
        return resourceInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setConfigInfo(ConfigInfoBean configInfo) {
        this.configInfo = configInfo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResourceInfo(List<ResourceInfoBean> resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public static class ConfigInfoBean implements Serializable  {

        public long afterDecompressionSize;
        public long size;
        public String url;

        public long getAfterDecompressionSize() {
            return afterDecompressionSize;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setAfterDecompressionSize(long afterDecompressionSize) {
            this.afterDecompressionSize = afterDecompressionSize;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ResourceInfoBean implements Serializable {
        public int code;
        public long afterDecompressionSize;
        public long size;
        public int isExchange;
        public String url;

        public int isCanDownload;

        /**
         * Declared explicitly because the two-argument constructor below would otherwise remove
         * Java's implicit no-argument constructor. It leaves every field at its default, 0 or
         * null.
         */
        public ResourceInfoBean() {
        }

        public long getAfterDecompressionSize() {
            return afterDecompressionSize;
        }

        public int getCode() {
            return code;
        }

        public int getIsCanDownload() {
            return isCanDownload;
        }

        public int getIsExchange() {
            return isExchange;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setAfterDecompressionSize(long afterDecompressionSize) {
            this.afterDecompressionSize = afterDecompressionSize;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Accepts a boxed Integer and unboxes it into the int field, so passing null throws
         * NullPointerException.
         */
        public void setIsCanDownload(Integer isCanDownload) {
            this.isCanDownload = isCanDownload;
        }

        public void setIsExchange(int isExchange) {
            this.isExchange = isExchange;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        /**
         * Copies url, size, afterDecompressionSize, isExchange and isCanDownload from the given
         * entry but takes code from the first argument. For example, code 7 with a source whose
         * code is 2 yields a copy whose code is 7. A null source throws NullPointerException at
         * the first getter call.
         */
        public ResourceInfoBean(int code, ResourceInfoBean resourceInfoBean) {
                this.code = code;
                this.url = resourceInfoBean.getUrl();
                this.size = resourceInfoBean.getSize();
                this.afterDecompressionSize = resourceInfoBean.getAfterDecompressionSize();
                this.isExchange = resourceInfoBean.getIsExchange();
                this.isCanDownload = resourceInfoBean.getIsCanDownload();
        }
    }
}
