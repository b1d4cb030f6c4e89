/*
 * A demo screen for button widgets. It marks three choice buttons as selected, looks up two
 * progress bars, and sets one switch on and one off, so each state can be seen side by side.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.button.SwitchButton;
import com.syronix.design.widget.refresh.UxcProgressBar;

public class TestButtonActivity extends CompatTitleActivity {

    public static Intent createTestButtonIntent(Context context) {
        Intent intent = new Intent(context, TestButtonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        return intent;
    }

    @Override
    public int checkMainThread() {
        return R.layout.activity_button_test;
    }

    private UxcProgressBar progressBar;
    private UxcProgressBar progressBar2;

    @Override
    public void isWindowTranslucent() {

        setTitle("Button组件");

        Button chooseA = findViewById(R.id.choose_a);
        // Selected state is set from code, not from the layout, so all three appear chosen at once
        // and show the selected look of each button style.
        chooseA.setSelected(true);
        Button chooseB = findViewById(R.id.choose_b);
        chooseB.setSelected(true);
        Button chooseC = findViewById(R.id.choose_c);
        chooseC.setSelected(true);

        progressBar = findViewById(R.id.progress_bar);
        progressBar2 = findViewById(R.id.progress_bar1);

        SwitchButton switchButton = findViewById(R.id.switchBtn);
        // One switch starts on and the other off, so both states are visible.
        switchButton.setChecked(true);
        SwitchButton switchButton2 = findViewById(R.id.switchBtn2);
        switchButton2.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
