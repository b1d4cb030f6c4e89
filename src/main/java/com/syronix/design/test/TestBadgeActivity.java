/*
 * A demo screen that attaches each kind of badge built by BadgeFactory, a dot, numbers, text and a
 * capsule, to separate image views from its layout. The first number badge is kept so that tapping
 * its image increments a counter and shows the new value.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syronix.design.R;
import com.syronix.design.badge.BadgeFactory;
import com.syronix.design.badge.BadgeTextView;
import com.syronix.design.base.CompatTitleActivity;

public class TestBadgeActivity extends CompatTitleActivity {

    /**
     * Starts independently of the 3 first shown on badge1, so the first tap displays 6, then 7,
     * and so on.
     */
    int clickCount = 5;

    public static Intent createTestBadgeIntent(Context context) {
        Intent intent = new Intent(context, TestBadgeActivity.class);
        // NEW_TASK lets the intent be started from a Context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int checkMainThread() {
        // Returns the layout resource this screen uses. The views looked up below come from it.
        return R.layout.activity_badge_test;
    }

    @Override
    public void isWindowTranslucent() {

        setTitle("Badge组件");

        ImageView img = findViewById(R.id.img);
        BadgeFactory.createDot(this).attachTo(img);

        ImageView img1 = findViewById(R.id.img1);
        BadgeTextView badge1 = BadgeFactory.createNumber(this).setNumberText(3).attachTo(img1);

        ImageView img2 = findViewById(R.id.img2);
        BadgeFactory.createNumber(this).setNumberText(35).attachTo(img2);

        ImageView img3 = findViewById(R.id.img3);
        BadgeFactory.createText(this).setText("限时").attachTo(img3);

        ImageView img4 = findViewById(R.id.img4);
        BadgeFactory.createCapsuleText(this).setText("New").attachTo(img4);

        ImageView img5 = findViewById(R.id.img5);
        BadgeFactory.createNumber(this).setNumberText(100).attachTo(img5);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                badge1.setNumberText(clickCount);
            }
        });
    }
}
