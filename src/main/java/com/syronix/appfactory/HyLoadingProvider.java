/*
 * Each Page is a BaseCacheHybridFragment whose layout holds a loading view. The web client it
 * supplies hides that view when the page finishes or fails. onRetry shows the view again before
 * reloading, so the next finish or error hides it once more. newPage passes the URL to the
 * fragment through its arguments.
 */
package com.syronix.appfactory;

import android.os.Bundle;
import android.view.View;

import com.syronix.common.web.WebView;
import com.syronix.page.callback.LoadTrackingWebClient;
import com.syronix.page.fragment.BaseCacheHybridFragment;

/**
 * Provides hybrid page fragments that show a loading view until their page has finished (or failed)
 * loading; the home screen's tabs are made of these.
 */
public class HyLoadingProvider {

    /** A page that can load itself again, e.g. after the user logged in. */
    public interface CanRefresh {
        void onRetry();
    }

    /**
     * The URL goes in the arguments bundle under ARG_URL rather than in a field, so it survives
     * when the system recreates the fragment.
     */
    public static Page newPage(String url) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString(BaseCacheHybridFragment.ARG_URL, url);
        page.setArguments(args);
        return page;
    }

    public static class Page extends BaseCacheHybridFragment implements CanRefresh {
        private View loadingView;

        @Override
        protected int getLayoutId() {
            return R.layout.hy_loading_page;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Looked up before the parent's setup runs, so a hideLoading call made during that
            // setup already finds the view.
            loadingView = view.findViewById(R.id.hy_loading_view);
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        protected LoadTrackingWebClient createWebViewClient() {
            // A finished load and a failed load both end the loading state, so an error does not
            // leave the view showing.
            return new LoadTrackingWebClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideLoading();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    hideLoading();
                }
            };
        }

        @Override
        public void hideLoading() {
            super.hideLoading();
            // loadingView is still null before onViewCreated has run.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRetry() {
            // With no web view yet there is nothing to reload, and the loading view is left as it
            // is.
            if (getWebView() == null) {
                return;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            getWebView().reload();
        }
    }
}
