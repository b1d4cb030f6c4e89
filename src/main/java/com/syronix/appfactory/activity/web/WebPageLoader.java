/*
 * Starts the normal load, then checks connectivity and puts the list presenter into its no-network
 * state when offline; nothing extra happens when no presenters are attached.
 */
package com.syronix.appfactory.activity.web;

import com.baidu.homework.common.utils.NetUtils;
import com.syronix.page.loader.PageLoader;

/**
 * Loads the app's pages; with no network the page's no-network view shows over it until a
 * retry loads it again.
 */
public class WebPageLoader extends PageLoader {

    @Override
    public void loadPage() {
        super.loadPage();
        if (presenters != null && !NetUtils.isNetworkConnected()) {
            presenters.getListPresenter().showNoNetworkState();
        }
    }
}
