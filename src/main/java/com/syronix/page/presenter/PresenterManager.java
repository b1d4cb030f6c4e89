/*
 * Creates each presenter lazily on its first getter call, binds it to the stored PageHost,
 * initializes it and caches it until releaseAll. attach must set the page before any getter runs,
 * because initPresenter passes the stored page on; with none, BasePresenter.attach fails when it
 * calls page.getParams(). Subclasses swap implementations by overriding the create methods.
 */
package com.syronix.page.presenter;

import com.syronix.page.PageHost;

/**
 * Presenter 管理器。
 * <p>持有所有 Presenter 实例，以统一入口管理生命周期。</p>
 * <h3>设计原则</h3>
 * <ul>
 *   <li>每个 Presenter 通过 {@link PagePresenter#attach(PageHost)} 绑定到页面</li>
 *   <li>每个 Presenter 实现 {@link PagePresenter#initialize()} 和 {@link PagePresenter#release()} 管理自身生命周期</li>
 * </ul>
 */
public class PresenterManager implements PresenterRegistry {

    /**
     * Set only by attach; every presenter created afterwards receives this same host.
     */
    private PageHost page;

    // Presenter 实例（懒加载）
    protected KeyboardControl keyboardPresenter;
    protected ExportPresenter exportPresenter;
    protected ListStateController listPresenter;
    protected WebPresenter webPresenter;
    protected TimerControl timerPresenter;

    @Override
    public void attach(PageHost page) {
        this.page = page;
    }

    @Override
    public void releaseAll() {
        // Each presenter is released and its field cleared, so a getter called after releaseAll
        // builds and initializes a fresh instance. The release order is keyboard, export, web,
        // list, timer.
        if (keyboardPresenter != null) {
            keyboardPresenter.release();
            keyboardPresenter = null;
        }
        if (exportPresenter != null) {
            exportPresenter.release();
            exportPresenter = null;
        }
        if (webPresenter != null) {
            webPresenter.release();
            webPresenter = null;
        }
        if (listPresenter != null) {
            listPresenter.release();
            listPresenter = null;
        }
        if (timerPresenter != null) {
            timerPresenter.release();
            timerPresenter = null;
        }
    }

    // ========== Presenter 获取方法（懒初始化） ==========

    @Override
    public KeyboardControl getKeyboardPresenter() {
        // On the first call, createKeyboardPresenter builds a KeyboardPresenter and initPresenter
        // attaches and initializes it. Later calls return the cached instance without re-running
        // initialize.
        if (keyboardPresenter == null) {
            keyboardPresenter = createKeyboardPresenter();
            initPresenter(keyboardPresenter);
        }
        return keyboardPresenter;
    }

    @Override
    public ExportPresenter getExportPresenter() {
        if (exportPresenter == null) {
            exportPresenter = createExportPresenter();
            initPresenter(exportPresenter);
        }
        return exportPresenter;
    }

    @Override
    public ListStateController getListPresenter() {
        if (listPresenter == null) {
            listPresenter = createListPresenter();
            initPresenter(listPresenter);
        }
        return listPresenter;
    }

    @Override
    public WebPresenter getWebPresenter() {
        if (webPresenter == null) {
            webPresenter = createWebPresenter();
            initPresenter(webPresenter);
        }
        return webPresenter;
    }

    @Override
    public TimerControl getTimerPresenter() {
        if (timerPresenter == null) {
            timerPresenter = createTimerPresenter();
            initPresenter(timerPresenter);
        }
        return timerPresenter;
    }

    // ========== 工厂方法（子类可覆写） ==========

    protected KeyboardControl createKeyboardPresenter() {
        // An override of any create method replaces that presenter, and the replacement still goes
        // through attach and initialize.
        return new KeyboardPresenter();
    }

    protected ExportPresenter createExportPresenter() {
        return new DefaultExportPresenter();
    }

    protected ListStateController createListPresenter() {
        return new ListPresenter();
    }

    protected WebPresenter createWebPresenter() {
        return new DefaultWebPresenter();
    }

    protected TimerControl createTimerPresenter() {
        return new TimerPresenter();
    }

    // ========== 内部初始化 ==========

    /**
     * 初始化 Presenter：调用 attach 注入 PageHost，再调用 initialize 初始化自身。
     */
    protected void initPresenter(PagePresenter presenter) {
        // attach comes first because initialize implementations such as ListPresenter's read the
        // fields that attach fills.
        presenter.attach(page);
        presenter.initialize();
    }
}
