/*
 * Fills the ExportPresenter contract on top of BasePresenter. startPage has an empty body, so
 * calling it opens no page and never invokes the callback.
 */
package com.syronix.appfactory.activity.web;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.presenter.BasePresenter;
import com.syronix.page.presenter.ExportPresenter;

import java.util.List;

/**
 * 兼容老页面的BasePresenter方法调用
 */
public class ZybExportPresenter extends BasePresenter implements ExportPresenter {

    @Override
    public void startPage(Activity activity, String url, String from, String sn, String popSource, String source, String ext, List<Integer> popType, HybridWebView.ActionCallback callback) {
    }
}
