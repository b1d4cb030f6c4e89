/*
 * Mutable holder of flags and settings; every field is public except isCollegeLevel, which goes
 * through the final getter and setter. correctRefer starts at 31, imageGuideUrl empty, the rest
 * false or zero.
 */
package com.syronix.appfactory.common.camera;

import com.baidu.homework.common.utils.INoProguard;

public final class TransferEntityJson
        implements INoProguard {
    public boolean isCloseErrorQuestion;
    private boolean isCollegeLevel;
    public boolean isMultiQuestions;
    public int searchTag;
    public int correctRefer = 31;
    public String imageGuideUrl = "";

    public final boolean isCollegeLevel() {
        return isCollegeLevel;
    }

    public final void setCollegeLevel(boolean flag) {
        isCollegeLevel = flag;
    }
}
