/*
 * Holds shared camera values: a guide bar width in pixels, a default source string, three numeric
 * mode ids, and a minimal menu-item type.
 */
package com.syronix.appfactory.common.camera.util;

import com.syronix.design.menu.item.IMenuItem;

import java.util.List;

public class CameraConstants {

    /**
     * Converted from 136 dp once, when the class loads, through the application-wide context.
     */
    public static int guideBarWidthPx = ScreenUtils.dpToPx(136);
    public static String defaultSource = "autopicsearch";

    public static int modeOne = 0;
    public static int modeTwo = 1;
    public static int modeThree = 2;

    private static boolean configLoaded = false;


    /**
     * A plain text-and-id holder. It reports no child items (null), is never selected, and ignores
     * setItemSelected.
     */
    public static class MenuItem implements IMenuItem {
        public String itemText;
        public int itemId;

        @Override
        public int getItemId() {
            return itemId;
        }

        @Override
        public String getItemText() {
            return itemText;
        }

        @Override
        public List<? extends IMenuItem> getIItemData() {
            return null;
        }

        @Override
        public boolean getItemSelected() {
            return false;
        }

        @Override
        public void setItemSelected(boolean isSelected) {
        }
    }
}
