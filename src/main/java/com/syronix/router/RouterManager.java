/*
 * queryRouteBy turns a router-scheme URL into a web address using the in-memory table.
 * getRouteModel fills that table lazily: from the stored file or, on first run, by a blocking
 * download. downloadRouter fetches the table, and only a table that converts is saved through
 * HybridStorage and published in the volatile routeModel. A single-thread scheduled executor
 * repeats the download every Constants.REQUEST_PERIOD minutes. resumeExecutorService,
 * scheduleAtOnce and shutdownNow are synchronized around that shared executor field, and after
 * shutdownNow nothing refreshes until resume or scheduleAtOnce runs.
 */
package com.syronix.router;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.syronix.export.HybridManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Resolves the page keys of "zyb://module/path" URLs to web addresses through the route table
 * (module list) that the app's router URL serves, and keeps that table fresh while the app is in
 * the foreground.
 */
public class RouterManager {

    /**
     * Used for the connect timeout, the read timeout and the main-thread wait on the first load,
     * 10 s each.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * volatile because the download thread writes it while queryRouteBy callers read it on any
     * thread.
     */
    private volatile RouteModel routeModel;
    private ScheduledExecutorService executorService;
    /**
     * Kept apart from the scheduled executor, so the first-load wait works even while the refresh
     * is shut down.
     */
    private final ExecutorService firstLoadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Holder idiom: the instance is built on the first instance() call, and class initialisation
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final RouterManager instance = new RouterManager();
    }

    public static RouterManager instance() {
        return SingletonHolder.instance;
    }

    private RouterManager() {
    }

    /**
     * The web address of a zyb:// URL (its query kept); other URLs, and keys the table does not
     * know, come back unchanged.
     */
    public String queryRouteBy(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(Constants.ROUTER_SCHEME)) {
            return url;
        }
        RouteModel model = getRouteModel();
        if (model == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String moduleName = uri.getHost();
        // Slashes are trimmed from the path. For example, host "live" with path "/room/detail/"
        // looks up the key "room/detail" in module "live".
        String path = uri.getPath() == null ? "" : trimSlashes(uri.getPath());
        RouteModel.Module module = model.modules == null || moduleName == null ? null : model.modules.get(moduleName);
        String target;
        if (module != null) {
            // A module's host and prefix override the table's. An empty or null module value falls
            // back to the table's value, and a missing table value becomes "".
            String base = firstNonEmpty(module.host, model.host) + firstNonEmpty(module.prefix, model.prefix);
            String route = module.routes == null ? null : module.routes.get(path);
            if (route != null && route.startsWith("http")) {
                target = route;
            } else if (route != null) {
                target = join(base, route);
            } else {
                // A key the module does not list still resolves, to its own path plus
                // Constants.SUFFIX_URL under the base.
                target = join(base, path + Constants.SUFFIX_URL);
            }
        } else if (!TextUtils.isEmpty(model.host)) {
            String prefix = TextUtils.isEmpty(model.prefix) ? Constants.DEFAULT_URL_PATH : model.prefix;
            target = join(model.host + prefix, moduleName + "/" + path + Constants.SUFFIX_URL);
        } else {
            return url;
        }
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            target = target + (target.contains("?") ? "&" : "?") + query;
        }
        return target;
    }

    /**
     * Starts the regular refresh of the table again after shutdownNow.
     */
    public synchronized void resumeExecutorService() {
        // A new executor is made only when none exists or it is shut down, so repeated calls do
        // not stack schedules. With a fixed delay, the next run starts REQUEST_PERIOD minutes
        // after the previous one ends.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadScheduledExecutor();
            executorService.scheduleWithFixedDelay(this::downloadRouter, Constants.REQUEST_PERIOD,
                    Constants.REQUEST_PERIOD, TimeUnit.MINUTES);
        }
    }

    /**
     * Downloads the table now.
     */
    public synchronized void scheduleAtOnce() {
        // Resuming first guarantees executorService is non-null. The immediate download then
        // shares the periodic single thread, so the two never overlap.
        resumeExecutorService();
        executorService.execute(this::downloadRouter);
    }

    public synchronized void shutdownNow() {
        if (executorService != null) {
            // shutdownNow interrupts a running download and drops queued ones; nulling the field
            // lets resume build a fresh executor.
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * Downloads the table now from the given router URL (the debug panel's environment switch).
     */
    public synchronized void debugDownloadRouterAtOnce(final String routerUrl) {
        resumeExecutorService();
        // The given URL is used for this run only; later periodic runs go back to
        // downloadRouter().
        executorService.execute(() -> downloadRouter(routerUrl));
    }

    private RouteModel getRouteModel() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same table.
        RouteModel model = routeModel;
        if (model == null) {
            // A stored table is cached in memory without any download, so from then on only the
            // scheduled refresh updates it.
            model = HybridStorage.load();
            if (model == null) {
                // First run: nothing stored yet, so the table is fetched once and waited for.
                try {
                    // On the main thread, the download runs on firstLoadExecutor and the caller
                    // waits at most TIMEOUT_MS; off it, the caller downloads itself. If the wait
                    // times out, the download may still finish later and publish its table.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        firstLoadExecutor.submit(() -> downloadRouter()).get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    } else {
                        downloadRouter();
                    }
                } catch (Exception e) {
                    HybridLogcat.e(e, "first route table load failed");
                }
                // Re-read because downloadRouter sets the field. It may still be null, and
                // queryRouteBy then returns the URL unchanged.
                model = routeModel;
            } else {
                routeModel = model;
            }
        }
        return model;
    }

    private void downloadRouter() {
        // The router URL here is the value of the provider's getDefaultCookie.
        downloadRouter(HybridManager.getInstance().getProvider().getDefaultCookie());
    }

    private void downloadRouter(String routerUrl) {
        // With a null or empty URL nothing is fetched and the current table stays.
        if (TextUtils.isEmpty(routerUrl)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(routerUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status but 200 is logged, and the table in use is kept.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                HybridLogcat.e("route table %s answered %d", routerUrl, connection.getResponseCode());
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            String json = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // Only a table that converts is saved and published, so a bad answer never overwrites
            // the stored good one.
            RouteModel model = RouteJSONHelper.convert(json);
            if (model != null) {
                HybridStorage.save(json);
                routeModel = model;
            }
        } catch (Exception e) {
            HybridLogcat.e(e, "route table %s failed", routerUrl);
        } finally {
            if (connection != null) {
                // In finally, so the connection is released on every path, the early non-200
                // return included.
                connection.disconnect();
            }
        }
    }

    /**
     * Never returns null. For example, ("", null) gives "" and ("", "h") gives "h".
     */
    private static String firstNonEmpty(String first, String second) {
        return !TextUtils.isEmpty(first) ? first : (second == null ? "" : second);
    }

    private static String join(String base, String path) {
        return trimTrailingSlash(base) + "/" + trimSlashes(path);
    }

    private static String trimTrailingSlash(String text) {
        // Removes every trailing slash, so "/" becomes "".
        while (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    private static String trimSlashes(String text) {
        while (text.startsWith("/")) {
            text = text.substring(1);
        }
        return trimTrailingSlash(text);
    }
}
