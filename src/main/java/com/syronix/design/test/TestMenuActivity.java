/*
 * Demonstrates the library's dropdown menus: six trigger views each open a menu from a builder,
 * anchored to a view and fed one of four item lists. initViews fills those lists once before any
 * listener is attached, and the lists are only read when a click fires. The last trigger keeps its
 * CommonMenuBuilder and the CommonMenuView it returned in fields. A repeat click while that menu
 * is showing therefore changes its items in place instead of stacking a second menu.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.menu.ChoiceMenuBuilder;
import com.syronix.design.menu.CommonMenuBuilder;
import com.syronix.design.menu.HintMenuBuilder;
import com.syronix.design.menu.MoreMenuBuilder;
import com.syronix.design.menu.SingleMenuBuilder;
import com.syronix.design.menu.bean.IconMenuBean;
import com.syronix.design.menu.bean.MenuBean;
import com.syronix.design.menu.bean.MoreMenuBean;
import com.syronix.design.menu.listener.MenuActionListener;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import java.util.ArrayList;
import java.util.List;

public class TestMenuActivity extends CompatTitleActivity {

    @Override
    public int checkMainThread() {
        return R.layout.activity_menu_test;
    }

    @Override
    public void isWindowTranslucent() {
        setTitle("下拉菜单");
        View hintMenu = findViewById(R.id.uxc_menu_pop);
        View singleLineMenu = findViewById(R.id.uxc_single_menu);
        View singleMenu1 = findViewById(R.id.uxc_more_menu);
        View singleMenu2 = findViewById(R.id.uxc_more_menu1);
        View singleMenu3 = findViewById(R.id.uxc_more_menu2);
        View singleMenu4 = findViewById(R.id.uxc_more_menu3);

        // Must precede any click, because every listener reads the list fields, which stay null
        // until this call fills them.
        initViews();
        hintMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a fresh HintMenuBuilder, so no menu state carries over
                // between openings. The callback ignores both item clicks and dismissal.
                new HintMenuBuilder(TestMenuActivity.this)
                        .setAnchorView(hintMenu)
                        .setItems(iconMenuItems)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })

                        .show();
            }
        });
        singleLineMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-line text menu over the three singleLineMenuBeans items, again with a
                // new builder per click.
                new SingleMenuBuilder(TestMenuActivity.this)
                        .setAnchorView(singleLineMenu)
                        .setItems(singleLineMenuBeans)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .show();
            }
        });
        singleMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice menu with its default column count, showing the five state items, of
                // which only the last was created as selected.
                new ChoiceMenuBuilder(TestMenuActivity.this)
                        .setAnchorView(singleMenu1)
                        .setItems(stateMenuBeans)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .show();
            }
        });
        singleMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same five items laid out in four columns with focusable set to true. The anchor
                // is singleMenu1, not the clicked view.
                new ChoiceMenuBuilder(TestMenuActivity.this)
                        .setAnchorView(singleMenu1)
                        .setItems(stateMenuBeans)
                        .setColumnCount(4)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .setFocusable(true)
                        .show();
            }
        });
        // A long press shows the four-column variant with dividers turned off.
        singleMenu2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ChoiceMenuBuilder(TestMenuActivity.this)
                        .setAnchorView(singleMenu1)
                        .setItems(stateMenuBeans)
                        .setShowDivider(false)
                        .setColumnCount(4)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .show();

                // Returning false leaves the long press unconsumed, so Android still runs this
                // view's click listener when the finger lifts.
                return false;
            }
        });

        singleMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grouped menu over moreMenuBeans, with a title, an OK button label, and both the
                // column count and span count set to 4. Item clicks are ignored.
                new MoreMenuBuilder(TestMenuActivity.this)
                        .setColumnCount(4)
                        .setAnchorView(singleMenu3)
                        .setItems(moreMenuBeans)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .setTitle("定位失败，重新定位中")
                        .setOkButtonText("确认")
                        .setSpanCount(4)
                        .show();
            }
        });

        // Long-press variant without dividers. It toasts the clicked position and handles the OK
        // button through a MoreMenuListener.
        singleMenu3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MoreMenuBuilder(TestMenuActivity.this)
                        .setColumnCount(4)
                        .setAnchorView(singleMenu3)
                        .setShowDivider(false)
                        .setItems(moreMenuBeans)
                        .setMenuCallback(new MenuActionListener() {
                            @Override
                            public void onItemClick(View view, int type, int position) {
                                Toast.makeText(TestMenuActivity.this, "点击了 " + position, Toast.LENGTH_SHORT).show();;

                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .setOkButtonCallback(new MoreMenuView.MoreMenuListener() {
                            @Override
                            public void onMoreClick() {
                                Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();;
                            }
                        })
                        .show();
                // Unconsumed, like the long press on singleMenu2, so the click menu for this view
                // also opens on release.
                return false;
            }
        });


        singleMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new menu on the first click, or once the previous one has stopped
                // showing. Both fields are replaced together, so isShowing is always asked of the
                // builder that produced commonMenuView.
                if (menuBuilder == null || !menuBuilder.isShowing()) {

                    // The builder is kept in menuBuilder for the isShowing check. It uses the
                    // grouped list with four columns and four spans, dividers on and focusable
                    // off.
                    menuBuilder = new CommonMenuBuilder(TestMenuActivity.this)
                            .setStyle(2)
                            .setAnchorView(singleMenu4)
                            .setItems(moreMenuBeans)
                            .setShowDivider(true)
                            .setFocusable(false)
                            .setColumnCount(4)
                            .setMenuCallback(new MenuActionListener() {
                                @Override
                                public void onItemClick(View view, int type, int position) {
                                    Toast.makeText(TestMenuActivity.this, "点击了 " + position, Toast.LENGTH_SHORT).show();;
                                }

                                @Override
                                public void onDismiss() {
                                }
                            })
                            .setTitle("定位失败，重新定位中")
                            .setOkButtonText("确认")
                            .setSpanCount(4)
                            .setButtonCallback(new CommonMenuView.ButtonCallback() {
                                @Override
                                public void onButtonClick() {
                                    Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();;
                                }
                            });
                    // The result of show() is cast to CommonMenuView and stored, because the else
                    // branch needs that object to call updateMenus while the menu is open.
                    commonMenuView = (CommonMenuView) menuBuilder.show();

                } else {
                    // menu already open: swap in the state items instead of opening another one
                    commonMenuView.updateMenus(stateMenuBeans, 1, true);
                }
            }
        });
    }

    /**
     * Both stay null until the first click on singleMenu4. The null check on menuBuilder guards
     * the later call on commonMenuView.
     */
    private CommonMenuBuilder menuBuilder;
    private CommonMenuView commonMenuView;

    /**
     * Filled once by initViews and handed to the builders on every click; nothing rebuilds them
     * afterwards.
     */
    private List<IconMenuBean> iconMenuItems;
    private List<MenuBean> singleLineMenuBeans;
    private List<MenuBean> stateMenuBeans;
    private List<MoreMenuBean> moreMenuBeans;


    private void initViews() {
        // Three icon items, one per loop pass: pass 0, 1 and 2 each pair a navigation drawable
        // with its title.
        iconMenuItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            IconMenuBean iconBean = new IconMenuBean();
            if (i == 0) {
                iconBean.setIconResId(R.drawable.nav_icon_share);
                iconBean.setTitle("分享");
                iconMenuItems.add(iconBean);
            } else if (i == 1) {
                iconBean.setIconResId(R.drawable.nav_icon_shopping);
                iconBean.setTitle("购物");
                iconMenuItems.add(iconBean);
            } else {
                iconBean.setIconResId(R.drawable.nav_icon_subscribe);
                iconBean.setTitle("收藏");
                iconMenuItems.add(iconBean);
            }
        }

        // Every branch builds the same kind of item: unselected, with the loop index appended to
        // the title and passed as the last argument. The result is items 0, 1 and 2.
        singleLineMenuBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                MenuBean bean = new MenuBean("列表文案单行" + i, false, i);
                singleLineMenuBeans.add(bean);
            } else if (i == 1) {
                MenuBean bean = new MenuBean("列表文案单行" + i, false, i);
                singleLineMenuBeans.add(bean);
            } else {
                MenuBean bean = new MenuBean("列表文案单行" + i, false, i);
                singleLineMenuBeans.add(bean);
            }
        }
        // Indices 0 to 3 take the k <= 3 branch and are created with false and the normal-state
        // label. Index 4 is created with true and the selected-state label, making it the only
        // selected item.
        stateMenuBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (i <= 3) {
                MenuBean bean = new MenuBean("正常态" + i, false, i);
                stateMenuBeans.add(bean);
            } else {
                MenuBean bean = new MenuBean("选中态" + i, true, i);
                stateMenuBeans.add(bean);
            }
        }

        // Builds three groups. Group 0 uses the first title and an inner loop that runs only for k
        // = 0, giving one unselected item. Groups 1 and 2 share the second title and each get 20
        // items.
        moreMenuBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                MoreMenuBean bean = new MoreMenuBean(i, "年级");
                List<MenuBean> menus = new ArrayList<>();
                for (int k = 0; k < 1; k++) {
                    if (k <= 3) {
                        MenuBean menu = new MenuBean("定位失败，重新定位中", false, k);
                        menus.add(menu);
                    } else {
                        MenuBean menu = new MenuBean("选中态" + k, true, k);
                        menus.add(menu);
                    }
                }
                bean.setMenuBeans(menus);
                moreMenuBeans.add(bean);
            } else {
                MoreMenuBean bean = new MoreMenuBean(i, "学科");
                List<MenuBean> menus = new ArrayList<>();
                // k from 0 to 3 yields four items created with false, and k from 4 to 19 yields
                // sixteen created with true.
                for (int k = 0; k < 20; k++) {
                    if (k <= 3) {
                        MenuBean menu = new MenuBean("正常态" + k, false, k);
                        menus.add(menu);
                    } else {
                        MenuBean menu = new MenuBean("选中态" + k, true, k);
                        menus.add(menu);
                    }
                }
                bean.setMenuBeans(menus);
                moreMenuBeans.add(bean);
            }
        }
    }

    public static Intent createTestMenuIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows the Intent to be started from a Context that is not an
        // Activity.
        Intent intent = new Intent(context, TestMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
