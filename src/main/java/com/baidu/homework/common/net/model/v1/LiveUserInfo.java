/*
 * Serializable model of a user's profile and of per-feature entry settings, with public fields.
 * Nearly every field has a non-null default: an empty string, zero, or an empty nested object.
 * When Gson fills it through the implicit no-arg constructor, an absent key therefore keeps that
 * default. Nested static classes group each feature's settings, usually an int isShow flag plus a
 * URL. ShoppingMall is the only one with a helper method, and its title comes from the
 * supervisionName key.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.sapi2.social.config.Sex;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveUserInfo implements Serializable {

    /**
     * A long, defaulting to 0 until a value is parsed in.
     */
    public long uid = 0;
    public String h5Url = "";   // H5个人中心页面地址
    public String uname = "";       // 用户昵称
    public String phone = "";     // 用户手机号码
    public String avatar = "";     // 用户头像URL
    /**
     * Starts as Sex.UNKNOWN rather than null.
     */
    public Sex sex = Sex.UNKNOWN;

    public String birthDay = "";  // 用户生日
    public int gradeId = 0;    // 用户年级ID
    public String schoolName = "";  // 用户学校名称
    public String classId = "";  // 用户班级Id
    public int enrollmentYear = 0; // 用户入学年限

    public String qq = "";     // 用户QQ号码

    public String userHomepageUrl = "";   // H5个人主页URL
    public String medalImg = "";    // 徽章图片
    /**
     * Nested objects are created up front, so reading adData.clickUrl on a fresh instance gives ""
     * instead of throwing.
     */
    public AdData adData = new AdData(); // 广告数据
    public int coupon = 0;  // 优惠券数量
    public int isCouponShow = 0; //优惠券控件是否显示
    public int coin = 0;    // 金币数量
    public MessageSwitch messageSwitch = new MessageSwitch();   // 消息开关
    public int realSale = 0;       // 是否为个性化销售方案
    public String pendantUrl = ""; // 挂件Url
    public Zbpet zbpet = new Zbpet();
    public ScoreShop scoreShop = new ScoreShop();   // 积分商城
    public Raccoon raccoon = new Raccoon();       // 浣熊
    public ExerciseNote exerciseNote = new ExerciseNote();      // 错题本
    public String attentionTeacherListUrl = "";   // 老师列表地址
    public String studentNameToast = "";    // 提醒信息
    public String studentName = "";  // 学生帐号名称
    public String orderDesc = "";   // 订单描述
    public String orderUrl = "";    // 订单地址
    public int schoolCid = 0;
    /**
     * A real boolean, unlike the int 0/1-style flags around it.
     */
    public boolean bindPhone = false;
    public String grantUrl = "";
    public String cancellation = "";
    public String addressPageUrl = "";
    public String shoppingCartUrl = "";
    public Supervision supervision = new Supervision();
    public CdKey cdKey = new CdKey();
    /**
     * The only nested object with no initializer, so it stays null unless the data supplies it.
     * Check for null before reading its fields.
     */
    public ShoppingMall shopping;

    /**
     * No initializer, so it is 0 by default like the other ints.
     */
    public int showStudentName;

    public static class ShoppingMall implements Serializable {
        public int isShow = 0;
        public String url = "";
        /**
         * Read from the "supervisionName" key, not from "title".
         */
        @SerializedName("supervisionName")
        public String title = "";
        public String subTitle = "";
        public String icon = "";
        public int activeId = 0;
        public int isShowPoint = 0;

        /**
         * Any positive isShowPoint counts, e.g. 2 gives true, while 0 or -1 gives false.
         */
        public boolean isShowRedPoint() {
            return isShowPoint > 0;
        }
    }

    public static class CdKey implements Serializable {
        public int isShow = 0;
        public String jumpUrl = "";
    }

    public static class Supervision implements Serializable {
        public int isShow = 0;
        public String url = "";
        /**
         * Here supervisionName keeps its own name, whereas ShoppingMall maps the same key onto
         * title.
         */
        public String supervisionName = "";
    }

    public static class ExerciseNote implements Serializable {
        public int isShow = 0;
        public String url = "";
    }

    public static class Raccoon implements Serializable {
        public int isShow = 0;
        public String jumpUrl = "";
        public String tips = "";
        public int isHorizontal = 0;
    }

    public static class ScoreShop implements Serializable {
        public String coinScoreUrl = "";
        public String scoreShopUrl = "";
        public String tipMessage = "";
        public String scoreShopRuleUrl = "";
        public int isShow = 0;
        public int myScore = 0;
    }

    public static class Zbpet implements Serializable {
        public int isShow = 0;
        public String jumpUrl = "";
        public String desc = "";
        public String icon = "";
    }

    public static class MessageSwitch implements Serializable {
        public int liveIMChatMsgClose = 0;
    }

    /**
     * Every field defaults to "" or 0, so an empty AdData has no click target.
     */
    public static class AdData implements Serializable {
        public int adId = 0;
        public String name = "";
        public int clickType = 0;
        public String clickUrl = "";
        public String cardImg = "";
        public int hightProportion = 0;
        public int widthProportion = 0;
        public String lastfrom = "";
        public String fr = "";
    }
}
