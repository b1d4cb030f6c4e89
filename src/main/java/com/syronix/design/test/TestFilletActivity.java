/*
 * Shows four rounded image views side by side, each bound to the same drawable and given a
 * different corner-radius dimension resource, so the radii can be compared. A static helper builds
 * the Intent that opens the screen.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.widget.RoundRecyclingImageView;

public class TestFilletActivity extends CompatTitleActivity {
    @Override
    public int checkMainThread() {
        return R.layout.activity_fillet_test;
    }

    /**
     * Sized for exactly the four views looked up below. Slots 0 to 3 are filled and configured in
     * order, each from the layout id with the matching number.
     */
    private RoundRecyclingImageView[] filletImages = new RoundRecyclingImageView[4];

    @Override
    public void isWindowTranslucent() {
        setTitle("Fillet");
        filletImages[0] = findViewById(R.id.roundRecyclingImageView1);
        filletImages[0].bind("", R.drawable.c3_1, R.drawable.c3_1);
        filletImages[0].setCornerRadiusForDimen(R.dimen.F_Mini);
        filletImages[1] = findViewById(R.id.roundRecyclingImageView2);
        filletImages[1].bind("", R.drawable.c3_1, R.drawable.c3_1);
        filletImages[1].setCornerRadiusForDimen(R.dimen.F_Small);
        filletImages[2] = findViewById(R.id.roundRecyclingImageView3);
        filletImages[2].bind("", R.drawable.c3_1, R.drawable.c3_1);
        filletImages[2].setCornerRadiusForDimen(R.dimen.F_Large);
        filletImages[3] = findViewById(R.id.roundRecyclingImageView4);
        filletImages[3].bind("", R.drawable.c3_1, R.drawable.c3_1);
        filletImages[3].setCornerRadiusForDimen(R.dimen.F_Max);
    }

    public static Intent createTestFilletIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a caller holding only an application or service Context
        // start this screen.
        Intent intent = new Intent(context, TestFilletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
