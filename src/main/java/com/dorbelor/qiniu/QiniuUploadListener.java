/*
 * Receives the outcome of one image upload: a progress value, then either the file's public
 * address or an error code with a message.
 */
package com.dorbelor.qiniu;

/**
 * Callbacks of QiniuUploadUitls.uploadImage2, all on the main thread.
 */
public interface QiniuUploadListener {

    void onProgress(int progress);

    /**
     * @param fileRealUrl the public address of the uploaded file
     */
    void onSuccess(String fileRealUrl);

    void onError(int errorCode, String message);
}
