/*
 * Returns the outcome of a photo fetch: a success flag and the result model.
 */
package com.syronix.export;

public interface FetchImgCallback {
    void fetchImgCallback(boolean success, FetchImgResultModel result);
}
