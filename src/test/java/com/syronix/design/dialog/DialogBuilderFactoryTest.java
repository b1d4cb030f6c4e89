/*
 * Exercises DialogBuilderFactory and ActivityDialog under Robolectric. Each test builds a toast or
 * dialog on a freshly set-up Activity and fetches what was shown through ShadowToast or
 * ShadowDialog. It then reads views by resource id and clicks them. Button and callback
 * invocations are appended to the shared events list, so assertions on it check both which
 * callbacks fired and in what order. ShadowDialog.getLatestDialog always returns the most recently
 * shown dialog, so each test must fetch a dialog right after the call that shows it and before the
 * next one opens.
 */
package com.syronix.design.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.dradenor.lib.R;
import com.syronix.design.dialog.template.callback.HeadImageCallBack;
import com.syronix.design.dialog.template.callback.OperationCallBack;
import com.syronix.design.dialog.template.callback.SlideBottomCallBack;
import com.syronix.design.menu.bean.MenuBean;
import com.syronix.design.menu.model.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Toasts, waiting dialogs, alert dialogs and bottom sheets as the screens ask DialogBuilderFactory for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogBuilderFactoryTest {

    private Activity activity;
    private DialogBuilderFactory factory;
    /**
     * Records callback names in call order; JUnit builds a new test instance per test method, so
     * the list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Shared listener for the two-button alert dialogs: the left callback logs "left" and the
     * right one logs "right", so a test can tell which button fired.
     */
    private final ActivityDialog.ButtonClickListener buttons = new ActivityDialog.ButtonClickListener() {
        @Override
        public void OnLeftButtonClick() {
            events.add("left");
        }

        @Override
        public void OnRightButtonClick() {
            events.add("right");
        }
    };

    @Before
    public void setUp() {
        // The activity is fully set up so dialogs built on it can be shown; a new factory per test
        // keeps no dialog reference over from another test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory = new DialogBuilderFactory();
    }

    /**
     * Toasts are shown through work posted to the main looper, so the looper is idled before the
     * latest toast is read. The text comes from the uxc_toast_message view inside the toast's
     * custom view, and this throws if no toast was shown or its view lacks that id.
     */
    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(com.syronix.design.R.id.uxc_toast_message)).getText().toString();
    }

    /**
     * Typed lookup so callers can call getText without a cast; findViewById gives null when the
     * dialog has no view with that id.
     */
    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void toastsShowTheirText() {
        // The application registers itself with the base library, which the toasts take their context from.
        new com.baidu.homework.framework.AppFlags(activity.getApplication(), null);
        // showToast gets only a message and no Context, which is why the application has to be
        // registered first.
        DialogBuilderFactory.showToast("saved");
        assertEquals("saved", toastText());
        // The resource-id overload is compared with the string resolved from the same id, so the
        // check holds whatever that string's text is.
        ActivityDialog.showToast(activity, com.syronix.appfactory.R.string.toast_app_network_check, false);
        assertEquals(activity.getString(com.syronix.appfactory.R.string.toast_app_network_check), toastText());
        ActivityDialog.showMessage("install QQ first");
        assertEquals("install QQ first", toastText());
    }

    @Test
    public void waitingAndLoadingDialogsShowAndClose() {
        // The waiting dialog is a ProgressDialog whose message view carries the given text. The
        // dismiss call afterwards must close that very instance, which the test checks on the
        // object it fetched.
        factory.showWaitingDialog(activity, "please wait");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog);
        assertTrue(waiting.isShowing());
        assertEquals("please wait", text(waiting, R.id.iknow_progress_dialog_message).getText().toString());
        factory.dismissWaitingDialog();
        assertFalse(waiting.isShowing());

        // An empty message with false as the last argument; the check below shows that this call
        // gives a dialog that cannot be cancelled.
        factory.showLoading(activity, "", false);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        factory.dismissLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void messageDialogsCallBackOnTheirButtons() {
        // An empty left label hides button1 (GONE) rather than showing a blank button. Clicking
        // button2 both fires OnRightButtonClick and closes the dialog.
        factory.messageDialog(activity).title("Log out").leftButton("").rightButton("Log out")
                .setListener(buttons).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Log out", text(dialog, R.id.iknow_alert_dialog_title_text).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iknow_alert_dialog_button1).getVisibility());
        dialog.findViewById(R.id.iknow_alert_dialog_button2).performClick();
        assertEquals(Arrays.asList("right"), events);
        assertFalse(dialog.isShowing());

        // The last string argument becomes the content message; clicking button1 of this dialog
        // fires OnLeftButtonClick.
        new ActivityDialog().showDialog(activity, "Cancel", "Download", buttons, "Not on Wi-Fi");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not on Wi-Fi", text(dialog, R.id.iknow_alert_dialog_content_message).getText().toString());
        dialog.findViewById(R.id.iknow_alert_dialog_button1).performClick();
        // events still holds the earlier "right", so the list shows both clicks in the order they
        // happened.
        assertEquals(Arrays.asList("right", "left"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customDialogTakesItsModifierAndCloses() {
        ActivityDialog dialogUtil = new ActivityDialog();
        // The builder comes from this ActivityDialog, which is how dialogUtil.dismissDialog below
        // can close the dialog that builder.show opens.
        DialogBuilder builder = dialogUtil.createBuilder(activity);
        TextView content = new TextView(activity);
        builder.content(content);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        // The modifier keeps the base customModify and then gives the passed view a 10 x 20 size.
        // The height check below shows this view is the panel that holds the title template.
        builder.modifier(new DialogModifier() {
            @Override
            protected void customModify(AlertController controller, View viewGroup) {
                super.customModify(controller, viewGroup);
                viewGroup.setLayoutParams(new FrameLayout.LayoutParams(10, 20));
            }
        });
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The panel is the title template's parent. The custom content sits two containers below
        // it: content, its parent, that parent's parent, then the panel.
        View panel = (View) dialog.findViewById(R.id.iknow_alert_dialog_title_template).getParent();
        assertEquals(20, panel.getLayoutParams().height);
        assertSame(panel, ((ViewGroup) content.getParent()).getParent().getParent());
        dialogUtil.dismissDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void operationAndHeadImageDialogsCallBack() {
        // build() both creates and shows the operation dialog. Its panel has no background and its
        // title template is GONE, so only the operation layout shows; the two clicks log
        // "operation" then "close".
        factory.createOperationDialog(activity).setText("New course").setCallback(new OperationCallBack() {
            @Override
            public void onOperationClick() {
                events.add("operation");
            }

            @Override
            public void onCloseClick() {
                events.add("close");
            }
        }).build();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = (View) dialog.findViewById(R.id.iknow_alert_dialog_title_template).getParent();
        assertNull(panel.getBackground());
        assertEquals(View.GONE, panel.findViewById(R.id.iknow_alert_dialog_title_template).getVisibility());
        dialog.findViewById(com.syronix.design.R.id.uxc_operation_content).performClick();
        dialog.findViewById(com.syronix.design.R.id.uxc_operation_close).performClick();

        // Building a second dialog while the first was already closed by its close button; the
        // first must not be showing once this one is up.
        factory.createHeadImageDialog(activity).setTitle("Hello").setContent("Start").setCircleHead(true)
                .setCallback(new HeadImageCallBack() {
                    @Override
                    public void onContentClick() {
                        events.add("content");
                    }

                    @Override
                    public void onCancelClick() {
                        events.add("cancel");
                    }
                }).build();
        assertFalse(dialog.isShowing());
        Dialog head = ShadowDialog.getLatestDialog();
        assertEquals("Hello", text(head, com.syronix.design.R.id.uxc_head_image_title).getText().toString());
        head.findViewById(com.syronix.design.R.id.uxc_head_image_content).performClick();
        // The head dialog's content click adds "content"; onCancelClick has not run, so the list
        // holds exactly three entries.
        assertEquals(Arrays.asList("operation", "close", "content"), events);
        // dismissViewDialog closes the dialog that createHeadImageDialog built through this
        // factory.
        factory.dismissViewDialog();
        assertFalse(head.isShowing());
    }

    @Test
    public void bottomSheetsShowTheirContentAndReportRows() {
        TextView content = new TextView(activity);
        // setContentView places the given view directly inside the uxc_bottom_sheet_content
        // container, as the parent identity check below confirms.
        factory.createBottomSheet(activity).setTitle("Share").setContentView(content).build();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Share", text(sheet, com.syronix.design.R.id.uxc_bottom_sheet_title).getText().toString());
        assertSame(sheet.findViewById(com.syronix.design.R.id.uxc_bottom_sheet_content), content.getParent());

        // Two rows; the second row's text, TEMP, is read back from child 1 of the list container,
        // so rows appear in list order.
        List<MenuItem> items = Arrays.asList(new MenuBean("ONLINE", false, 0), new MenuBean("TEMP", false, 1));
        factory.createSlideBottomList(activity).setCancelText("Cancel").setItems(items)
                .setCallback(new SlideBottomCallBack() {
                    @Override
                    public void onItemClick(View view, int position) {
                        events.add("row " + position);
                        // Dismissing from inside the row callback closes the list. onCancel does
                        // not run on that path, so events holds only the row entry.
                        factory.dismissDialog();
                    }

                    @Override
                    public void onCancel() {
                        events.add("cancel");
                    }
                }).build();
        Dialog list = ShadowDialog.getLatestDialog();
        ViewGroup rows = list.findViewById(com.syronix.design.R.id.uxc_slide_list_items);
        assertEquals("TEMP", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("row 1"), events);
        assertFalse(list.isShowing());

        List<MenuItem> chosen = new ArrayList<>();
        // Clicking the first row selects it, and the confirm button then passes the selection to
        // onConfirm. Here the selection is exactly items.get(0), so untouched rows are not
        // included.
        factory.createSlideCustomList(activity).setConfirmText("Done").setItems(items)
                .setCallback(new com.syronix.design.dialog.template.callback.SlideCustomCallBack() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onConfirm(List<MenuItem> selectedItems) {
                        chosen.addAll(selectedItems);
                    }
                }).build();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((ViewGroup) custom.findViewById(com.syronix.design.R.id.uxc_slide_list_items)).getChildAt(0).performClick();
        custom.findViewById(com.syronix.design.R.id.uxc_slide_custom_confirm).performClick();
        assertEquals(Arrays.asList(items.get(0)), chosen);
    }
}
