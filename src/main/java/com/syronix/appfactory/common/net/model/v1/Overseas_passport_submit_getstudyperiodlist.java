/*
 * Serializable list of study period strings, starting empty.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Overseas_passport_submit_getstudyperiodlist implements Serializable {
    public List<String> studyPeriodList = new ArrayList<>();
}
