/*
 * Receives event reports, each with a label and parameters, and discards them all.
 */
package com.syronix.appfactory.hybrid;

import com.syronix.export.LoaderFactory;

/**
 * 空的事件处理实现
 */
public class EmptyEventHandler implements LoaderFactory {

    @Override
    public void onEvent(String event, String label, String... params) {
    }

}
