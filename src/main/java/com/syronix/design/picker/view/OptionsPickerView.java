/*
 * Three-level cascading list picker built on BasePicker, whose levels the code's comments call
 * province, city and district. setData supplies the top-level items, and choosing an item loads
 * its children from getIItemData into the next list, advances currentLevel and records the chosen
 * index for that level. A row of three tab TextViews shows the path so far, with an animated
 * underline under the current level, and tapping a tab returns to that level's list. The three
 * indices go to config.optionsSelectListener when a last-level item is chosen, when a middle-level
 * click finds no item, and on cancel.
 */
package com.syronix.design.picker.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.menu.model.MenuItem;
import com.syronix.design.picker.adapter.PickerListAdapter;
import com.syronix.design.picker.config.PickerOptions;
import com.syronix.design.title.CommonTitleBar;

import java.util.List;

public class OptionsPickerView extends BasePicker implements View.OnClickListener {

    private static final String TAG = "b";

    private CommonTitleBar titleBar;

    /**
     * 省级数据
     */
    private List<? extends MenuItem> provinceData;
    /**
     * 市级数据
     */
    private List<? extends MenuItem> cityData;
    /**
     * 区级数据
     */
    private List<? extends MenuItem> districtData;

    /**
     * 当前选择的级别：0 省，1 市，2 区
     */
    private int currentLevel = 0;

    /**
     * The underline that createIndicatorAnimator slides under the current tab.
     */
    private View selectedLine;

    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;

    private CustomRecyclerView provinceList;
    private CustomRecyclerView cityList;
    private CustomRecyclerView districtList;

    private PickerListAdapter provinceAdapter;
    private PickerListAdapter cityAdapter;
    private PickerListAdapter districtAdapter;

    /**
     * Copy of the constructor context; BasePicker's own field is private, so adapters and color
     * lookups read this one.
     */
    private Context context2;

    /**
     * Last clicked index per level, set only when that level's item is chosen; choosing a new
     * first-level item leaves cityIndex and districtIndex at their old values until those levels
     * are chosen again.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /**
     * Passing config.context up makes both classes share one context; the whole view is built
     * here, but the lists stay empty until setData.
     */
    public OptionsPickerView(PickerOptions config) {
        super(config.context);
        this.config = config;
        init(config.context);
    }

    private void init(Context context) {
        this.context2 = context;
        updateCancelable();
        initView();

        // The default path wires the title bar, tab clicks, list clicks and the cancel button; the
        // custom path only looks up the views and attaches no click handling here.
        if (config.customListener == null) {
            // Inflating with contentContainer as root attaches the layout there, which is where
            // findView searches.
            LayoutInflater
                    .from(context)
                    .inflate(config.layoutRes, contentContainer);
            titleBar = (CommonTitleBar) findView(R.id.title_bar);
            // Hiding the left button leaves the right-hand cancel button set below as the only
            // title button.
            ImageButton buttonLeft = titleBar.getLeftButton();
            if (buttonLeft != null) {
                buttonLeft.setVisibility(View.GONE);
            }
            TextView titleTV = titleBar.getTitleTextView();

            // The right buttons are replaced with one icon, and that button becomes the cancel
            // control.
            ImageButton cancelBtn = titleBar.setRightButtons(new int[]{R.drawable.nav_icon_delete_left}).getRightButton();
            // Must run before the listeners below, which use the fields it fills.
            findTabViews();

            provinceText.setOnClickListener(this);
            cityText.setOnClickListener(this);
            areaText.setOnClickListener(this);

            // Each list highlights the clicked row and then calls onItemSelected, which decides
            // the level from currentLevel, not from which list was clicked.
            provinceList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int adapterPosition) {
                    highlightItems(adapterPosition, provinceList);
                    onItemSelected(adapterPosition);
                }

                @Override
                public void onItemLongClick(View view, int adapterPosition) {
                }

            });
            cityList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int adapterPosition) {
                    highlightItems(adapterPosition, cityList);
                    onItemSelected(adapterPosition);
                }

                @Override
                public void onItemLongClick(View view, int adapterPosition) {
                }

            });
            districtList.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int adapterPosition) {
                    highlightItems(adapterPosition, districtList);
                    onItemSelected(adapterPosition);
                }

                @Override
                public void onItemLongClick(View view, int adapterPosition) {
                }

            });

            // onClick sends any tagged view to the cancel check and tells views apart by id only
            // when they have no tag.
            cancelBtn.setTag("cancel");
            cancelBtn.setOnClickListener(this);

            //顶部标题
            titleTV.setText(TextUtils.isEmpty(config.titleText) ? "" : config.titleText);

            // 设置文本的显示方式
            if (config.titleColor == 0) {
                // A titleColor of 0 counts as unset and falls back to the title bar's default text
                // color resource.
                titleTV.setTextColor(context.getResources().getColor(
                        R.color.common_ui_titlebar_layout_text_color));
            } else {
                titleTV.setTextColor(config.titleColor);
            }

            //顶部标题组件背景色
            titleBar.setBackgroundColor(config.titleBackgroundColor);
            titleTV.setTextSize(config.titleSize);
        } else {
            // inflate with a root returns that root, so the listener receives contentContainer
            // rather than the layout's top view.
            config.customListener.accept(LayoutInflater
                    .from(context)
                    .inflate(config.layoutRes, contentContainer));
            findTabViews();
        }

        ((LinearLayout) findView(R.id.optionspicker)).setBackgroundColor(config.backgroundColor);
        // Has an effect only in overlay mode, where rootLayout exists.
        setTouchDismissEnabled(config.cancelable);
        animateIndicator();
        updateTabs(0);
        // provinceData is still null at construction, so this returns early; setData fills the
        // list later.
        loadProvinceData();
    }

    /**
     * 列表中加亮选项
     */
    public void highlightItems(int position, CustomRecyclerView recyclerView) {
        // Recolors only fully visible rows. For example, with first 3, last 7 and position 5, row
        // 5 gets c7_1 and rows 3, 4, 6 and 7 get c1_2.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        for (int index = first; index <= last; index++) {
            PickerListAdapter.ViewHolder holder = (PickerListAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            // The first row lacking a holder or text view ends the loop, so later rows in the
            // range keep their color.
            if (holder == null || holder.textView == null) {
                break;
            }
            if (position == index) {
                holder.textView.setTextColor(context2.getResources().getColor(R.color.c7_1));
            } else {
                holder.textView.setTextColor(context2.getResources().getColor(R.color.c1_2));
            }
        }
    }

    private void loadProvinceData() {
        // Null or empty data returns without touching the adapter, so the list keeps what it
        // showed before.
        if (provinceData == null || provinceData.isEmpty()) {
            return;
        }

        // The adapter and layout manager are created once; later calls only replace the data.
        if (provinceAdapter == null) {
            provinceAdapter = new PickerListAdapter<>(context2);
            provinceList.setLayoutManager(new LinearLayoutManager(context2));
            provinceList.setAdapter(provinceAdapter);
        }
        provinceAdapter.setData(provinceData);
    }

    /**
     * 刷新选项显示
     */
    private void reload() {
        // Resets the tab row to the first level, but currentLevel, the visible list and the
        // underline target keep their current level.
        animateIndicator();
        updateTabs(0);
        loadProvinceData();
    }

    /**
     * 设置数据
     */
    public void setData(List<? extends MenuItem> data) {
        // The elements become the first level, and each item's getIItemData supplies the next
        // level when that item is chosen.
        this.provinceData = data;
        reload();
    }

    @Override
    public void onClick(View v) {
        // The cast assumes any tag on a clicked view is a String.
        final String tagStr = (String) v.getTag();
        if (tagStr != null) {
            if (tagStr.equals("cancel")) {
                // Cancel reports the current indices first, then calls the optional
                // cancelListener, then dismisses.
                dispatchSelection();
                if (config.cancelListener != null) {
                    config.cancelListener.onClick(v);
                }
                dismiss();
            }
        } else {
            // Tab clicks only change currentLevel and the shown list; recorded indices and loaded
            // child data are kept.
            if (v.getId() == R.id.province_tv) {
                currentLevel = 0;
                switchTab();
            } else if (v.getId() == R.id.city_tv) {
                currentLevel = 1;
                switchTab();
            } else if (v.getId() == R.id.area_tv) {
                currentLevel = 2;
                switchTab();
            }
        }
    }

    public void dispatchSelection() {
        // Null-checked report of the three recorded indices, used by the cancel button.
        if (config.optionsSelectListener != null) {
            config.optionsSelectListener.onOptionsSelect(provinceIndex, cityIndex, districtIndex, rootView);
        }
    }

    private void onItemSelected(int index) {
        // For example, at level 0 a click on row 4 sets provinceIndex to 4, fills the next list
        // from that item's children, sets currentLevel to 1, then shows the next list, its tab and
        // the underline beneath it.
        switch (currentLevel) {
            case 0:
                final MenuItem menuItem = provinceAdapter.getItem(index);
                if (menuItem != null) {
                    provinceIndex = index;
                    // "" + turns the item text into a String, writing null as "null".
                    provinceText.setText("" + menuItem.getItemText());
                    // The next level's tab shows a placeholder prompt until an item there is
                    // chosen.
                    cityText.setText("请选择");
                    provinceAdapter.setSelectedPosition(index);
                    if (cityAdapter == null) {
                        cityAdapter = new PickerListAdapter<>(context2);
                        cityList.setLayoutManager(new LinearLayoutManager(context2));
                        cityList.setAdapter(cityAdapter);
                    }
                    // Advancing before the shared tail below makes the next list and tab visible.
                    currentLevel = 1;

                    cityData = menuItem.getIItemData();
                    // Clearing the third level's data lets updateTabVisibility hide its tab,
                    // although the district adapter keeps its old rows.
                    districtData = null;
                    cityAdapter.setData(menuItem.getIItemData());
                }
                break;
            case 1:
                // A null item fails instanceof and gives null, so the click reports the current
                // selection instead of advancing.
                final MenuItem city = cityAdapter.getItem(index) instanceof MenuItem ? cityAdapter.getItem(index) : null;
                if (city != null) {
                    cityIndex = index;
                    cityText.setText("" + city.getItemText());
                    areaText.setText("请选择");
                    cityAdapter.setSelectedPosition(index);
                    if (districtAdapter == null) {
                        districtAdapter = new PickerListAdapter<>(context2);
                        districtList.setLayoutManager(new LinearLayoutManager(context2));
                        districtList.setAdapter(districtAdapter);
                    }
                    currentLevel = 2;
                    districtData = city.getIItemData();
                    districtAdapter.setData(city.getIItemData());
                } else {
                    // Reports without advancing, so currentLevel stays 1.
                    notifySelection();
                }
                break;

            case 2:
                // The last level never advances: choosing an item reports the three indices and
                // keeps currentLevel at 2.
                MenuItem district = districtAdapter.getItem(index);
                if (district != null) {
                    districtIndex = index;
                    areaText.setText(district.getItemText());
                    districtAdapter.setSelectedPosition(index);
                    animateIndicator();
                    notifySelection();
                }
                break;
        }
        // Runs after every branch, even when no item was found, so the list, tabs and underline
        // follow currentLevel.
        updateListVisibility();
        updateTabs(currentLevel);
        animateIndicator();
    }

    private void notifySelection() {
        // Unlike dispatchSelection, there is no null check, so config.optionsSelectListener must
        // be set before this path is reached.
        config.optionsSelectListener.onOptionsSelect(provinceIndex, cityIndex, districtIndex, rootView);
    }

    private void switchTab() {
        // Scrolls the shown list to its adapter's selected position; a list whose adapter was
        // never created is left alone.
        updateListVisibility();
        switch (currentLevel) {
            case 0:
                if (provinceAdapter != null) {
                    provinceList.scrollToPosition(provinceAdapter.getSelectedPosition());
                }
                break;
            case 1:
                if (cityAdapter != null) {
                    cityList.scrollToPosition(cityAdapter.getSelectedPosition());
                }
                break;
            case 2:
                if (districtAdapter != null) {
                    districtList.scrollToPosition(districtAdapter.getSelectedPosition());
                }
                break;
        }

        // Unlike updateTabs, tab visibility here depends on whether each level has data, so
        // returning to level 0 keeps later tabs visible while their data is loaded.
        updateTabVisibility();
        animateIndicator();
        updateTabColors(currentLevel);
    }

    private void updateListVisibility() {
        // Shows exactly one of the three lists; any other currentLevel value leaves visibility
        // unchanged.
        switch (currentLevel) {
            case 0:
                provinceList.setVisibility(View.VISIBLE);
                cityList.setVisibility(View.GONE);
                districtList.setVisibility(View.GONE);
                break;

            case 1:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.VISIBLE);
                districtList.setVisibility(View.GONE);
                break;

            case 2:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                districtList.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateTabVisibility() {
        // A tab is shown only when its level's list is non-null and non-empty.
        this.provinceText.setVisibility(provinceData != null && !provinceData.isEmpty() ? View.VISIBLE : View.GONE);
        cityText.setVisibility(cityData != null && !cityData.isEmpty() ? View.VISIBLE : View.GONE);
        areaText.setVisibility(districtData != null && !districtData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void findTabViews() {
        // All seven views must exist in config.layoutRes, because the casts and later calls rely
        // on them.
        provinceText = (TextView) findView(R.id.province_tv);
        cityText = (TextView) findView(R.id.city_tv);
        areaText = (TextView) findView(R.id.area_tv);
        selectedLine = findView(R.id.selected_line);
        provinceList = (CustomRecyclerView) findView(R.id.province_listview);
        cityList = (CustomRecyclerView) findView(R.id.city_listview);
        districtList = (CustomRecyclerView) findView(R.id.district_listview);
    }

    private void animateIndicator() {
        // contentContainer is null only before initView, so earlier calls do nothing.
        if (contentContainer == null) {
            return;
        }

        // Posting defers reading tab widths to a later turn of the UI thread, after layout has
        // sized them, since getWidth returns 0 before layout.
        contentContainer.post(new Runnable() {
            @Override
            public void run() {
                switch (currentLevel) {
                    case 0:
                        createIndicatorAnimator(provinceText).start();
                        break;
                    case 1:
                        createIndicatorAnimator(cityText).start();
                        break;
                    case 2:
                        createIndicatorAnimator(areaText).start();
                        break;
                }
            }
        });
    }

    private ObjectAnimator createIndicatorAnimator(TextView textView) {
        // Animates from the underline's current X to the chosen tab's center plus an 8dp offset,
        // taking the tabs as laid side by side from x 0 in order.
        float startPosition = selectedLine.getX();

        float selectedLineMatMargin = ScreenUtil.dp2px(8.0F);
        int pivot = 0;
        // Any view other than the first two tabs is treated as the third.
        if (textView == provinceText) {
            pivot = provinceText.getWidth() / 2;
        } else if (textView == cityText) {
            pivot = provinceText.getWidth() + cityText.getWidth() / 2;
        } else {
            pivot = provinceText.getWidth() + cityText.getWidth() + areaText.getWidth() / 2;
        }
        // For example, with tab widths 100, 80 and 60 px, an underline 20 px wide and 8dp equal to
        // 16 px, the middle tab gives pivot 100 + 40 = 140 and end X 140 + 16 - 10 = 146; an odd
        // underline width is halved with integer division.
        float endPosition = pivot + selectedLineMatMargin - selectedLine.getWidth() / 2;
        // The "X" property drives View.setX, and the caller starts the animator.
        return ObjectAnimator.ofFloat(selectedLine, "X", startPosition, endPosition);
    }

    private void updateTabs(int currentLevel) {
        // Shows the tabs up to and including the given level, then colors them; the parameter
        // shadows the field, so the caller chooses the level.
        switch (currentLevel) {
            case 0:
                provinceText.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.GONE);
                areaText.setVisibility(View.GONE);
                break;
            case 1:
                provinceText.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.VISIBLE);
                areaText.setVisibility(View.GONE);
                break;
            case 2:
                provinceText.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.VISIBLE);
                areaText.setVisibility(View.VISIBLE);
                break;
        }
        updateTabColors(currentLevel);
    }

    private void updateTabColors(int currentLevel) {
        // The tab at the given level gets c7_1 and the others get c1_2, the same pair
        // highlightItems uses for rows.
        switch (currentLevel) {
            case 0:
                provinceText.setTextColor(context2.getResources().getColor(R.color.c7_1));
                cityText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                areaText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                break;
            case 1:
                provinceText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                cityText.setTextColor(context2.getResources().getColor(R.color.c7_1));
                areaText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                break;
            case 2:
                provinceText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                cityText.setTextColor(context2.getResources().getColor(R.color.c1_2));
                areaText.setTextColor(context2.getResources().getColor(R.color.c7_1));
                break;
        }
    }

    @Override
    public boolean isDialogMode() {
        // Reads config, so it is valid only after the constructor assigns it; BasePicker's
        // initView relies on it to choose between dialog and overlay.
        return config.isDialog;
    }

}
