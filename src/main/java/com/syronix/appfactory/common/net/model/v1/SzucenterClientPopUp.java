/*
 * Lists pop-ups to show. Each has a type, task and level ids, a total, a num string, a link and a
 * flag that is 1 once the last level is reached.
 */
package com.syronix.appfactory.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 周计划-获取周计划状态
 **/
public class SzucenterClientPopUp implements Serializable {

    public List<PopUpsItem> PopUps = new ArrayList<>();

    public static class PopUpsItem implements Serializable {
        public int type = 0;

        public int taskId = 0;//任务id

        public int level = 0;//关卡id

        public int total = 0;

        public String num = "";

        public String link = "";

        public int isFullLevel = 0;//是否走到最后一关（0或不存在：未走到；1：走到）
    }

}
