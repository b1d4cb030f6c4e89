/*
 * Handles "uploadFile". Once storage read and write permissions are held, it opens a system
 * picker, which is PDF-only when fileType is 1. In onActivityResult it copies the chosen content
 * into a temp file, checks the size and optionally sends the display name to the page. It then
 * renames the file into the DOC directory under its content MD5 and uploads it. The fields set in
 * onAction carry the request across the picker round trip, so onAction must come first. While an
 * upload runs, RequestState holds uploadTag and the request, and both listeners reset them to 0
 * and null.
 */
package com.syronix.appfactory.hybrid.actions

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.quatanix.app.common.managers.SafeRunner
import com.quatanix.app.common.managers.TempFileCreator
import com.syronix.appfactory.common.CommonPreference
import com.syronix.appfactory.common.camera.CameraCallbacks
import com.syronix.appfactory.common.net.model.v1.Upload
import com.syronix.appfactory.common.upload.UploadHelper
import com.syronix.appfactory.hybrid.CallbackBuilderFactory
import com.syronix.appfactory.hybrid.NativeCallbackSender
import com.syronix.design.dialog.DialogBuilderFactory
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionRequester
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

@FeAction(name = "uploadFile")
class UploadFileAction : WebAction() {
    private var returnCallback: HybridWebView.ReturnCallback? = null
    /**
     * Tag from the page, recorded in RequestState for as long as this upload is in flight.
     */
    private var uploadTag = 0
    /**
     * 1 selects the PDF-only picker; any other value, including the 0 optInt gives for a missing
     * key, allows every type.
     */
    private var fileType = 0
    /**
     * Generated once per action instance and used to start the picker.
     */
    private val requestCode = generateRequestCode()
    private val dialog: DialogBuilderFactory = DialogBuilderFactory()
    /**
     * Name of a page callback that receives the picked file's display name; when empty, no name is
     * sent.
     */
    private var nameCallback = ""
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        this.returnCallback = returnCallback
        fileType = jsonObject.optInt("fileType")
        uploadTag = jsonObject.optInt("uploadTag")
        nameCallback = jsonObject.optString("nameCallback")

        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // With both permissions already granted the picker opens at once; otherwise the user is
        // asked first.
        if (PermissionRequester.hasPermissions(activity, *permissions)) {
            openFilePicker(activity)
        } else {
            // A grant opens the same picker; a denial sends nothing back to the page.
            PermissionRequester.request(activity, {
                onPermissionGranted(activity, it)
            }, {
                onPermissionDenied(it)
            }, *permissions)
        }
    }

    private fun onPermissionGranted(activity: Activity, permissions: List<String>) {
        openFilePicker(activity)
    }

    private fun onPermissionDenied(permissions: List<String>) {
    }

    private fun openFilePicker(activity: Activity) {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT)
        // fileType 1 limits the picker to openable PDF content; anything else accepts any MIME
        // type.
        if (fileType == 1) {
            intent.type = "application/pdf"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
        } else {
            intent.type = "*/*"
        }
        activity.startActivityForResult(Intent.createChooser(intent, "Choose a Pdf"), requestCode)
    }

    public override fun onActivityResult(
        activity: Activity?,
        view: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(activity, view, requestCode, resultCode, data)
        val uri = data?.data
        // The picked content is reachable only through the URI's input stream, so it is copied
        // into this temp file, which is later renamed and uploaded.
        val file = TempFileCreator.createTempFile(null)
        val fos = FileOutputStream(file)
        if (uri != null) {
            // Looked up before the copy; it is an empty string when the provider gives no row or
            // no name column.
            val fileName = queryDisplayName(uri, activity?.contentResolver!!)
            activity?.contentResolver?.openInputStream(uri)?.use {
                // The size is the count of bytes copied into the temp file, so the whole stream is
                // read before the limits are checked.
                val fileSize = fos.use { output -> it.copyTo(output) }
                // Preference limit in kilobytes; a value of 0 or below turns this check off.
                val limitSize = PreferenceHelper.getInt(
                    CommonPreference.COMMON_FILE_SIZE_UPLOAD_LIMIT
                )
                // sizes are compared in kilobytes
                if (fileSize / 1000 > limitSize && limitSize > 0) {
                    // A rejected file is deleted and the method returns, so the page gets no
                    // callback.
                    file.delete()
                    Toast.makeText(activity, "Upload failed. Maximum file size: 10 MB.", Toast.LENGTH_SHORT).show()
                    return
                } else if (fileSize / 1000 > 10000) {
                    file.delete()
                    Toast.makeText(activity, "Upload failed. Maximum file size: 10 MB.", Toast.LENGTH_SHORT).show()
                    return
                } else if (nameCallback.isNotEmpty()) {
                    try {
                        // The picked file's display name is sent to the page before the upload
                        // starts.
                        NativeCallbackSender().sendTextCallback(view!!, nameCallback, fileName)
                    } catch (e: Exception) {
                        // A failed name callback is only logged; the upload still goes ahead.
                        e.printStackTrace()
                    }
                }
                if (file.exists()) {
                    // The file is renamed with a ".pdf" suffix even when the picker allowed other
                    // types.
                    val pdfFile = moveToDocDirectory(file)
                    uploadPdf(activity, pdfFile, fileName)
                }
            }
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the provider's answer. It returns "" for a null
     * cursor, no rows or a missing column.
     */
    private fun queryDisplayName(uri: Uri, resolver: ContentResolver): String {
        resolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (displayNameIndex >= 0) {
                    return it.getString(displayNameIndex)
                }
            }
            it.close()
        }
        return ""
    }

    private fun buildPdfName(doc: File?): String {
        // Naming by content MD5 maps files with identical bytes to the same name in the DOC
        // directory.
        return if (doc != null) FileUtils.getFileMd5(doc) + ".pdf" else ""
    }

    /**
     * Returns null for a null or missing file; otherwise it returns the target File in the DOC
     * directory.
     */
    fun moveToDocDirectory(doc: File?): File? {
        if (doc == null) return null
        if (!doc.exists()) return null
        val tp = buildPdfName(doc)
        val p = File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DOC),
            tp
        )
        doc.renameTo(p)
        return p
    }

    private fun uploadPdf(activity: Activity?, file: File?, oldName: String) {
        if (file == null) {
            return
        }
        // The returned request object stays in RequestState until one of the listeners clears it.
        val request = UploadHelper.uploadFileDefault(
            activity, file, object : CameraCallbacks.SuccessListener<Upload>() {
                override fun onSuccess(result: Upload) {
                    SafeRunner.runSafely {
                        // "name" carries the original display name, not the MD5-based file name
                        // used for the upload.
                        CallbackBuilderFactory()
                            .newBuilder(returnCallback!!)
                            .put("name", oldName)
                            .put("url", result.url)
                            .put("pid", result.pid)
                            .send()
                    }
                    // A code of 0 and a null request mark that no upload is in progress.
                    RequestState.setRequestCode(0)
                    RequestState.setRequest(null)
                }
            }, object : CameraCallbacks.ErrorListener() {
                override fun onError(code: Int, error: String) {
                    CallbackBuilderFactory().newBuilder(returnCallback!!)
                        .put("name", oldName)
                        .put("url", "")
                        .put("pid", "")
                        .send()
                    RequestState.setRequestCode(0)
                    RequestState.setRequest(null)
                }
            })
        // Records the page's tag and the running request right after the upload starts.
        RequestState.setRequestCode(uploadTag)
        RequestState.setRequest(request)
    }
}
