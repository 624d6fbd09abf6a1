/*
 * Pairs two flags given to the only constructor; no no-arg constructor exists, yet the public
 * fields stay writable.
 */
package com.solreto.recorderpen.recordPen.model;

import java.io.Serializable;

public class UploadCompressMode implements Serializable {

    public UploadCompressMode(boolean onlyCompress, boolean tempUpload) {
        this.onlyCompress = onlyCompress;
        this.tempUpload = tempUpload;
    }

    public boolean onlyCompress;//是否只是压缩文件
    public boolean tempUpload;  //是否是从首页选择并压缩上传
}
