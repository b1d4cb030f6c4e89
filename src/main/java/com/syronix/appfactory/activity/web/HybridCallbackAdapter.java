package com.syronix.appfactory.activity.web;

/**
 * The export presenter that the app's web screens use: the old pages' one.
 */
public class HybridCallbackAdapter extends ZybExportPresenter {
}
