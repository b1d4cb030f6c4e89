/*
 * Hosts a picker's content either in a bottom-sheet dialog or as a full-screen overlay added to a
 * decor view, chosen by isDialogMode. A subclass assigns config and then calls initView, which
 * inflates the shared base layout and exposes contentContainer for the subclass's own layout. In
 * dialog mode initView also builds one of two dialog types, picked by config.useBottomSheetDialog.
 * show and dismiss branch on the same mode: dialog mode delegates to the dialog, while overlay
 * mode adds or removes rootLayout and tracks shown and closing. Both paths report dismissal to
 * dismissListener.
 */
package com.syronix.design.picker.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syronix.design.R;
import com.syronix.design.dialog.widget.BottomSheetDialog;
import com.syronix.design.dialog.widget.DialogTouchBinder;
import com.syronix.design.picker.config.PickerOptions;
import com.syronix.design.picker.listener.OnPickerDismissListener;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class BasePicker {
    /**
     * The constructor leaves this null, so a subclass must assign it before initView, since
     * initView, show, dismiss and createDialog all read it.
     */
    protected PickerOptions config;
    /**
     * 根布局
     */
    private ViewGroup rootLayout;
    /**
     * 中间的内容，inflate customLayout的时候，只inflate在此布局下
     */
    protected ViewGroup contentContainer;

    /**
     * 根布局
     */
    protected View rootView;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 从底部弹出
     */
    private CustomHeightBottomSheetDialog customSheetDialog;
    /**
     * Built by createDialog only when config.useBottomSheetDialog is true; showDialog and
     * hideDialog check the same flag to choose a dialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Root of the base layout in dialog mode; it becomes the dialog content and is searched in
     * showDialog for the coordinator and list views.
     */
    private ViewGroup dialogContentView;

    /**
     * Overlay mode only: set in show, cleared in dismiss, and ORed by isShowing with whether
     * rootLayout has a parent.
     */
    private boolean shown;
    /**
     * True only while dismiss removes rootLayout, so a nested dismiss during removeView returns at
     * once.
     */
    private boolean closing;

    /**
     * dialog消失的回调函数
     */
    private OnPickerDismissListener dismissListener;

    public BasePicker(Context context) {
        this.context = context;
    }

    /**
     * 初始化View
     */

    protected void initView() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the content fills the width, wraps its
        // height and sits at the bottom of its FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2,
                Gravity.BOTTOM);
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (isDialogMode()) {
            dialogContentView = (ViewGroup) mInflater.inflate(
                    R.layout.common_ui_base_picker_view, null, false);
            contentContainer = (ViewGroup) dialogContentView
                    .findViewById(R.id.content_container);
            contentContainer.setLayoutParams(params);
            createDialog();
        } else {
            // The fallback casts the context to Activity, so without a configured decorView the
            // context must be an Activity.
            if (config.decorView == null) {
                config.decorView = (ViewGroup) ((Activity) context).getWindow()
                        .getDecorView();
            }
            /* 获取最外层布局 */
            rootLayout = (ViewGroup) mInflater.inflate(
                    R.layout.common_ui_base_picker_view, config.decorView,
                    false);
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            //  设置空白区域的背景色
            if (config.outSideColor != -1) {
                // -1 is treated as unset and leaves the inflated layout's own background.
                rootLayout.setBackgroundColor(config.outSideColor);
            }

            contentContainer = rootLayout
                    .findViewById(R.id.content_container);
            contentContainer.setLayoutParams(params);
        }

        // Runs last because setFocusable reads dialogContentView or rootLayout, which the branches
        // above have just inflated.
        setFocusable(true);
    }

    /**
     * 显示的方法
     */
    public void show() {
        //dialog显示模式
        if (isDialogMode()) {
            // No showing check here, because isShowing always returns false in dialog mode.
            showDialog();
        } else {
            // Guards against adding rootLayout twice, which throws IllegalStateException because a
            // view can have only one parent.
            if (isShowing()) {
                return;
            }
            shown = true;
            addToContainer(rootLayout);
            // Focus lets keyListener receive the back key without a prior touch.
            rootLayout.requestFocus();
        }
    }

    /**
     * add self to parent
     */
    private void addToContainer(View pickerView) {
        config.decorView.addView(pickerView);
    }

    // 是否正在显示
    public boolean isShowing() {
        // Because dialog mode never reports showing, keyListener does not consume the back key
        // there, and the dialog's own handling applies.
        if (isDialogMode()) {
            return false;
        }

        return rootLayout.getParent() != null || shown;
    }

    // 关闭选择器
    public void dismiss() {
        //dialog显示模式
        if (isDialogMode()) {
            hideDialog();
        } else {
            // In non-dialog mode dismiss removes the view from the decor view; a call made while
            // closing does nothing.
            if (closing) {
                return;
            }

            // Set before removeView so a dismiss re-entered during removal returns early; it is
            // reset before the listener runs.
            closing = true;
            config.decorView.removeView(rootLayout);
            shown = false;
            closing = false;
            // Overlay mode notifies here; dialog mode notifies from the OnDismissListener set in
            // createDialog.
            if (dismissListener != null) {
                dismissListener.onDismiss(BasePicker.this);
            }
        }
    }

    /**
     * 监听返回键
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN makes one press dismiss once; true consumes the event and
            // false passes it on.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isShowing()) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 设置可焦点
     */
    public void setFocusable(boolean focusable) {
        // Uses the root of the active mode; the other field is never assigned, so initView must
        // have run first.
        ViewGroup contentView = (isDialogMode() ? dialogContentView
                : rootLayout);
        contentView.setFocusable(focusable);
        contentView.setFocusableInTouchMode(focusable);
        if (focusable) {
            contentView.setOnKeyListener(keyListener);
        } else {
            contentView.setOnKeyListener(null);
        }
    }

    // 监听touch，点击屏幕空白处消失
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the touch continue to other handlers after dismissing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    protected BasePicker setTouchDismissEnabled(boolean enabled) {
        // rootLayout exists only in overlay mode, so in dialog mode this does nothing and outside
        // touches follow the dialog's settings.
        if (rootLayout != null) {
            View outmost_container = rootLayout
                    .findViewById(R.id.outmost_container);

            if (enabled) {
                outmost_container.setOnTouchListener(touchListener);
            } else {
                outmost_container.setOnTouchListener(null);
            }
        }

        return this;
    }

    /**
     * Only customSheetDialog is updated; bottomSheetDialog takes config.cancelable once, when
     * createDialog builds it.
     */
    public void updateCancelable() {
        if (customSheetDialog != null) {
            customSheetDialog.setCancelable(config.cancelable);
        }
    }

    /**
     * Searches only under contentContainer, so it needs initView to have run first.
     */
    public View findView(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * 是否是dialog显示模式
     */
    public boolean isDialogMode() {
        // Subclasses override this, and the value must stay constant because initView, show,
        // dismiss and setFocusable each re-read it to pick a branch.
        return true;
    }

    /**
     * 创建dialog
     */
    public void createDialog() {
        Drawable bottom_dialog_bg = context.getResources().getDrawable(
                R.drawable.skin_common_alert_dialog_shape_t_round);
        // Does nothing until initView has inflated dialogContentView, so overlay mode creates no
        // dialog.
        if (dialogContentView != null) {
            if (config.useBottomSheetDialog) {
                bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView(dialogContentView);
                bottomSheetDialog.setCancelable(config.cancelable);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.getLayoutCallback().setState(BottomSheetBehavior.STATE_COLLAPSED);

                // Both dialog variants forward any dismissal to dismissListener, with this picker
                // as the argument.
                bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(BasePicker.this);
                        }
                    }
                });

            } else {
                customSheetDialog = new CustomHeightBottomSheetDialog(
                        context, config.peekHeight,
                        config.maxHeight);
                customSheetDialog.setCancelable(config.cancelable);
                customSheetDialog.setContentView(dialogContentView);
                // Material's design_bottom_sheet container in the dialog window gets the rounded
                // drawable loaded above.
                View v = customSheetDialog
                        .getWindow()
                        .findViewById(
                                com.google.android.material.R.id.design_bottom_sheet);
                v.setBackgroundDrawable(bottom_dialog_bg);

                customSheetDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss(BasePicker.this);
                                }

                            }
                        });
            }
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Each show creates a new DialogTouchBinder over the coordinator and the three list views,
        // whose ids come from the layout a subclass inflates into contentContainer.
        if (config.useBottomSheetDialog) {
            if (bottomSheetDialog == null) {
                return;
            } 
                bottomSheetDialog.show();
                CoordinatorLayout coordinator = dialogContentView
                        .findViewById(R.id.coordinator);
                DialogTouchBinder binder = new DialogTouchBinder(
                        coordinator, bottomSheetDialog.getLayoutCallback(),
                        bottomSheetDialog.getSheet());
                CustomRecyclerView province_listview = dialogContentView
                        .findViewById(R.id.province_listview);
                CustomRecyclerView city_listview = dialogContentView
                        .findViewById(R.id.city_listview);
                CustomRecyclerView district_listview = dialogContentView
                        .findViewById(R.id.district_listview);

                binder.addTouchTarget(province_listview);
                binder.addTouchTarget(city_listview);
                binder.addTouchTarget(district_listview);
                binder.bindTouchListeners();

        } else {
            if (customSheetDialog != null) {
                customSheetDialog.show();
            }
        }

    }

    /**
     * 隐藏dialog
     */
    private void hideDialog() {
        if (config.useBottomSheetDialog) {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        } else {
            if (customSheetDialog != null) {
                customSheetDialog.dismiss();
            }
        }

    }

}
