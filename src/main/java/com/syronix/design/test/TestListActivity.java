/*
 * Shows four list-item layouts and styles the two tag labels inside each one identically: a
 * background color with the default radius, fixed label text, a 10sp text size and a text color.
 * isWindowTranslucent finds each item's root view and passes it to wrapWithSwapBack. That method
 * searches only inside the given root, so items sharing the same tag ids are styled one at a time
 * without clashing.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

public class TestListActivity extends CompatTitleActivity {

    @Override
    public int checkMainThread() {
        return R.layout.activity_list_test;
    }

    @Override
    public void isWindowTranslucent() {
        setTitle("list item");
        View singleline = findViewById(R.id.singleline_title_list_style_test1);
        wrapWithSwapBack(singleline);
        View list2 = findViewById(R.id.doubleline_list_style1_test1);
        wrapWithSwapBack(list2);
        View list3 = findViewById(R.id.doubleline_list_style1_test2);
        wrapWithSwapBack(list3);
        View list4 = findViewById(R.id.doubleline_list_style2_test1);
        wrapWithSwapBack(list4);
    }

    /**
     * Looks the tag views up by id inside the given item, so every item layout must contain both
     * tag ids. findViewById returns null for a missing id, and the first setter call would then
     * throw.
     */
    private void wrapWithSwapBack(View item) {
        TagTextView firstTip = item.findViewById(R.id.tag_title_left_first_tv);
        // setBgRadius returns the view itself, which lets setText be chained onto it.
        firstTip.setBgRadius(ContextCompat.getColor(this, R.color.c7_1),
                TagTextView.DEFAULT_RADIUS).setText("标签");
        firstTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        firstTip.setTextColor(ContextCompat.getColor(this, R.color.c2_1));

        TagTextView secondTip = item.findViewById(R.id.tag_title_right_first_tv);
        secondTip.setBgRadius(ContextCompat.getColor(this, R.color.c7_1),
                TagTextView.DEFAULT_RADIUS).setText("标签");
        secondTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        secondTip.setTextColor(ContextCompat.getColor(this, R.color.c2_1));

    }

    public static Intent createTestListIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows the Intent to be started from a Context that is not an
        // Activity.
        Intent intent = new Intent(context, TestListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
