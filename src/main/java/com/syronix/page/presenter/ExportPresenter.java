/*
 * Declares the single page-launch call that export presenters add to the PagePresenter lifecycle;
 * DefaultExportPresenter forwards it to the HybridManager provider.
 */
package com.syronix.page.presenter;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/**
 * 导出 Presenter 接口。
 */
public interface ExportPresenter extends PagePresenter {

    void startPage(Activity context, String url, String pageType, String templateId,
                   String moduleid, String stuId, String cid, List<Integer> latitudes,
                   HybridWebView.ActionCallback callback);
}
