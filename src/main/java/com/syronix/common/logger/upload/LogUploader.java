/*
 * Sends log files to a server as multipart form posts and renames those that fail so they can be
 * retried. uploadPending gathers failed zips from the log folder plus a writer's own files, and
 * uploadFiles takes any files; both hand each file to uploadFile. uploadFile builds the form from
 * the file, the subclass's common params and params decoded from the file name, then posts it
 * asynchronously. On a 2xx reply whose body is a JSON object with errno 0 the file is deleted;
 * otherwise markFailed adds _upload to its name.
 */
package com.syronix.common.logger.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syronix.airclass.okhttp.OkHttpManager;
import com.syronix.common.logger.file.LogFileWriter;
import com.syronix.common.logger.logcat.LoggerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志文件上传器，在上传失败时会修改文件名
 */
public abstract class LogUploader {

    private Context context;
    /**
     * Shared by all uploaders; the first constructor call fetches it and later ones reuse it.
     */
    private static OkHttpClient httpClient;

    public LogUploader(Context context) {
        if (context != null) {
            // Stays null when null is passed, and listUploadFiles then returns null.
            this.context = context.getApplicationContext();
        }
        if (httpClient == null) {
            httpClient = OkHttpManager.getInstance().getClient();
        }
    }

    private void uploadAll(File... files) {
        if (files == null) {
            return;
        }

        if (files.length > 0) {
            for (File file: files) {
                uploadFile(file);
            }
        }
    }

    /**
     * If the pending list is null the writer's list is used alone.
     */
    public void uploadPending(LogFileWriter writer) {
        List<File> files = getPendingFiles();
        if (writer != null) {
            if (files == null) {
                files = writer.listLogFiles();
            } else {
                files.addAll(writer.listLogFiles());
            }
        }

        if (files != null && files.size() > 0) {
            uploadAll(files.toArray(new File[0]));
        }
    }

    public void uploadFiles(File... files) {
        List<File> fileList = new ArrayList<>();
        if (files != null) {
            Collections.addAll(fileList, files);
        }
        if (fileList.size() <= 0) {
            return;
        }

        uploadAll(fileList.toArray(new File[0]));
    }

    /**
     * 获取需要上传的文件
     */
    protected List<File> getPendingFiles() {
        return LogFileWriter.listUploadFiles(context);
    }

    /**
     * 解析文件名中的netparams
     */
    protected HashMap<String, String> parseNetParams(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String netParamsStr = "";
        if (fileName.contains("netparams")) {
            String[] names = fileName.split("_");
            int namesLength = names.length;
            for (int i = 0; i < namesLength; i++) {
                // The bound keeps a trailing netparams without a token from reading past the
                // array.
                if (i < namesLength - 1 && TextUtils.equals(names[i], "netparams")) {
                    netParamsStr = names[i + 1];
                    break;
                }
            }
        }

        Gson gson = new Gson();
        HashMap<String,String> netParams = null;
        if (!TextUtils.isEmpty(netParamsStr)) {
            try {
                netParams = gson.fromJson(new String(Base64.decode(netParamsStr.replace('-', '/'), Base64.NO_WRAP)), new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return netParams;
    }

    protected void uploadFile(final File file) {
        // Missing or empty files are skipped without being marked.
        if (!file.exists() || file.length() <= 0) {
            return;
        }

        String upUrl = getUploadUrl(file);
        if (TextUtils.isEmpty(upUrl)) {
            // With no address the file is marked failed at once, so it stays in the retry list.
            try {
                throw new LoggerException("未设置上传URL");
            } catch (LoggerException e) {
                Log.e("lib_logger", e.getMessage(), e);
                markFailed(file);
            }
            return;
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // 上传文件
        String fileName = file.getName();

        // The mark is removed so the sent name and the netparams parsing see the archived name.
        if (fileName.contains("_upload")) {
            fileName = fileName.replace("_upload", "");
        }


        String cdnName = fileName;
        int length = cdnName.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char temp = cdnName.charAt(i);
            // Keeps only codes 32 to 126 in the sent name; the file on disk keeps its own name.
            if (temp <= 31 || temp >= 127) {
                continue;
            }
            sb.append(temp);
        }

        cdnName = sb.toString();
        builder.setType(MultipartBody.FORM).addFormDataPart("upload", cdnName, requestBody);

        // 通用参数
        HashMap<String, String> commonParams = getCommonParams();
        if (commonParams != null) {
            for (String key : commonParams.keySet()) {
                // addFormDataPart appends, so a key in both maps is sent twice.
                builder.addFormDataPart(key, commonParams.get(key));
            }
        }

        // 文件参数
        HashMap<String, String> fileParams = parseNetParams(fileName);
        if (fileParams != null) {
            for (String key : fileParams.keySet()) {
                builder.addFormDataPart(key, fileParams.get(key));
            }
        }
        // 请求接口
        Request.Builder requestBuilder = new Request.Builder().url(upUrl).post(builder.build());
        String cookie = getCookie(upUrl);
        // Added even when the cookie is empty.
        requestBuilder.addHeader("Cookie", cookie);
        Request request = requestBuilder.build();
        try {
            // enqueue returns at once; the callback runs later on an OkHttp thread, after
            // uploadFile has returned.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    markFailed(file);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            // The whole body is lower-cased first, so errno matches in any letter
                            // case.
                            jsonObject = new JSONObject(response.body().string().toLowerCase());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // optInt gives 0 when errno is missing or not a number, so such an object
                        // also counts as success.
                        if (jsonObject != null && jsonObject.optInt("errno") == 0) {
                            file.delete();
                        } else {
                            markFailed(file);
                        }
                    } else {
                        new IOException("error response code:" + response.code()).printStackTrace();
                        markFailed(file);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while queuing the call mark the file failed.
            e.printStackTrace();
            markFailed(file);
        }
    }

    /**
     * Renames X_0.zip to X_0_upload.zip, before the last dot; names already marked are left, so
     * the mark is added once.
     */
    protected void markFailed(File file) {
        if (file == null) {
            return;
        }
        String fileName = file.getName();
        if (fileName.contains("_upload")) {
            return;
        }

        String pathOld = file.getAbsolutePath();
        String pathNew = pathOld.substring(0, pathOld.lastIndexOf(".")) + "_upload" + pathOld.substring(pathOld.lastIndexOf("."));
        File newfile = new File(pathNew);
        file.renameTo(newfile);
    }

    /**
     * Null or empty makes uploadFile mark the file failed without sending.
     */
    protected abstract String getUploadUrl(File file);

    protected abstract String getCookie(String url);

    protected abstract HashMap<String, String> getCommonParams();

}
