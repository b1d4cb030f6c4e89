/*
 * Implements ExportPresenter by handing every startPage argument unchanged to the provider held by
 * the HybridManager singleton. attach and release add nothing to BasePresenter.
 */
package com.syronix.page.presenter;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.HybridManager;
import com.syronix.page.PageHost;

import java.util.List;

/**
 * 默认导出 Presenter 实现。
 */
public class DefaultExportPresenter extends BasePresenter implements ExportPresenter {

    @Override
    public void attach(PageHost page) {
        super.attach(page);
    }

    @Override
    public void startPage(Activity context, String url, String pageType,
                          String templateId, String moduleId, String stuId, String cid,
                          List<Integer> latitudes, HybridWebView.ActionCallback callback) {
        // Arguments pass straight through, so any checking of them happens in the provider.
        HybridManager.getInstance().getProvider().startPage(context, url, pageType, templateId, moduleId, stuId, cid, latitudes, callback);
    }

    @Override
    public void release() {
        // 无需特殊释放
    }
}
