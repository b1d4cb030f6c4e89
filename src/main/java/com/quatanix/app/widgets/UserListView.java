/*
 * Fills the login screen with a fixed set of greeting rows, each showing an avatar, a greeting
 * text and a language flag icon. Every constructor calls initView. initView inflates the outer
 * layout into this view, builds the entry list in code and hands each entry to addItem, which
 * inflates one row and appends it. UserItem is a plain holder for the three values of a row. Rows
 * are created once per construction and are never updated or recycled afterwards.
 */
package com.quatanix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.partner.ai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：登录页的用户问候列表
 */
public class UserListView extends LinearLayoutCompat {
    public UserListView(Context context) {
        super(context);
        initView();
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from each constructor. Calling it a second time would inflate the outer layout again
     * and append another full set of rows.
     */
    private void initView() {
        inflate(getContext(), R.layout.user_login_user_list, this);

        // Rows are appended to this inner container from the inflated layout, not directly to this
        // view.
        LinearLayoutCompat itemList = this.findViewById(R.id.root_view_list);

        // The 36 entries cycle the language icon through four flags in a fixed order (French,
        // Spanish, Chinese, German) and the avatar through nine icons. Because 36 is the least
        // common multiple of 4 and 9, each avatar appears exactly once with each flag; the first
        // avatar, for example, pairs with French at entry 1, Spanish at 10, Chinese at 19 and
        // German at 28. Each greeting is written in the language its flag icon names.
        List<UserItem> itemDataList = new ArrayList<>();
        itemDataList.add(new UserItem(R.drawable.user_icon_kanye_west, "Yeezy vous salue!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_elon_musk, "Saludos del hombre espacial.", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_taylor_swift, "嗨，我是泰勒，你好!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_donald_trump, "Hallo Leute, ich bin zurück!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_michael_jackson, "Bonjour, c'est le roi qui parle!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_harry_potte, "¡Hola, colega mago!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_kimberly, "大家好，我是Kim K!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_goku, "Hey, ich bin Goku!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_batman, "Je suis la vengeance. Bonjour.", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_kanye_west, "¡Saludos de Yeezy!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_elon_musk, "太空人问候你!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_taylor_swift, "Hey, hier ist Taylor, hallo!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_donald_trump, "Bonjour tout le monde, je suis de retour!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_michael_jackson, "¡Hola, habla el rey!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_harry_potte, "您好，我的巫师伙伴!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_kimberly, "Hi, ihr Lieben, hier ist Kim K!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_goku, "Salut, je suis Goku!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_batman, "Soy la venganza. Hola.", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_kanye_west, "Yeezy 问候你!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_elon_musk, "Grüße vom Raumfahrer.", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_taylor_swift, "Salut, c'est Taylor, bonjour!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_donald_trump, "¡Hola a todos, estoy de vuelta!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_michael_jackson, "您好，这里是国王!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_harry_potte, "Hallo, lieber Zauberer-Kollege!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_kimberly, "Salut mes amours, c'est Kim K!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_goku, "¡Hola, soy Goku!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_batman, "我是复仇使者。你好。", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_kanye_west, "Yeezy sendet seine Grüße!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_elon_musk, "Salutations de l'homme de l'espace.", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_taylor_swift, "¡Hola, soy Taylor, hola!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_donald_trump, "大家好，我回来了!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_michael_jackson, "Hallo, hier spricht der König!", R.drawable.language_icon_german));
        itemDataList.add(new UserItem(R.drawable.user_icon_harry_potte, "Bonjour, collègue sorcier!", R.drawable.language_icon_french));
        itemDataList.add(new UserItem(R.drawable.user_icon_kimberly, "¡Hola amores, soy Kim K!", R.drawable.language_icon_spanish));
        itemDataList.add(new UserItem(R.drawable.user_icon_goku, "嘿，我是悟空!", R.drawable.language_icon_chinese));
        itemDataList.add(new UserItem(R.drawable.user_icon_batman, "Ich bin die Rache. Hallo.", R.drawable.language_icon_german));
        // forEach keeps list order, so rows are appended in the order the entries were added
        // above.
        itemDataList.forEach(userItem -> addItem(itemList, userItem));
    }

    private void addItem(LinearLayoutCompat itemList, UserItem userItem) {
        // Inflating against itemList with attachToRoot false gives the row layout params suited to
        // that container, while the actual attach is left to the single addView call below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.user_login_user_list_item, itemList, false);
        ImageView imageView = itemView.findViewById(R.id.image);
        // Each call inflates a fresh row, so these views never carry state over from a previous
        // entry. The row layout must contain the image, text and language ids.
        imageView.setImageResource(userItem.iconRes);
        TextView textView = itemView.findViewById(R.id.text);
        textView.setText(userItem.message);
        ImageView languageView = itemView.findViewById(R.id.language);
        languageView.setImageResource(userItem.languageIconRes);
        // One child is added per call, so the container ends with one row per list entry, 36 here.
        itemList.addView(itemView);
    }


    /**
     * Static, so it holds no reference to the enclosing view. Its fields are public and mutable,
     * but addItem reads them only once when building a row, so later changes never reach the
     * screen.
     */
    public static class UserItem {
        public int iconRes;
        public String message;
        public int languageIconRes;

        /**
         * iconRed is stored as iconRes. Both ints are drawable resource ids passed to
         * setImageResource in addItem, and message is shown exactly as given.
         */
        public UserItem(int iconRed, String message, int languageIconRes) {
            this.iconRes = iconRed;
            this.message = message;
            this.languageIconRes = languageIconRes;
        }
    }

}
