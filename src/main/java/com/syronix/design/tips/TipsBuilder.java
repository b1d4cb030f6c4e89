/*
 * Builds and shows a tip bubble in a popup anchored below a view. The constructor makes one
 * focusable, outside-touchable MenuPopupWindow with an empty ColorDrawable background. The chained
 * setters only store values. show() then builds a fresh UxcTipsView from the stored style, trigon
 * gravity, tag offset and text, sets it as the popup content, and shows the popup under the anchor
 * only if it is not already showing.
 */
package com.syronix.design.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syronix.design.widget.MenuPopupWindow;
import com.syronix.design.widget.UxcTipsView;

public class TipsBuilder {
	protected PopupWindow popupWindow;
	protected boolean outsideTouchable = true;
	protected Context context;
	protected View anchor;
	protected int offsetX, offsetY;
	/**
	 * Passed to the UxcTipsView constructor in show(); stays 2 unless setTipsStyle is called.
	 */
	private int tipsStyle = 2;
	private String contentText;
	private int trigonGravity;
	private int tagOffset;

	public TipsBuilder(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public TipsBuilder(Context context, int width, int height) {
		this.context = context;
		if (this.popupWindow == null) {
			popupWindow = new MenuPopupWindow(width, height);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setOutsideTouchable(outsideTouchable);
			popupWindow.setFocusable(true);
		}
	}

	/**
	 * 设置显示的锚点
	 *
	 * @param anchor
	 * @return
	 */
	public TipsBuilder setAnchor(View anchor) {
		// Must be set before show(), which passes it to showAsDropDown.
		this.anchor = anchor;
		return this;
	}


	/**
	 * 设置提示框的样式
	 *
	 * @param tipsStyle
	 * @return
	 */
	public TipsBuilder setTipsStyle(int tipsStyle) {
		this.tipsStyle = tipsStyle;
		return this;
	}

	/**
	 * 设置提示框的内容
	 *
	 * @param contentText
	 * @return
	 */
	public TipsBuilder setContentText(String contentText) {
		this.contentText = contentText;
		return this;
	}

	public TipsBuilder setTrigonGravity(int trigonGravity) {
		this.trigonGravity = trigonGravity;
		return this;
	}

	public UxcTipsView show() {
		UxcTipsView tipsView = new UxcTipsView(context, tipsStyle);
		tipsView.setTrigonGravity(trigonGravity);
		tipsView.setTipsTagOffset(tagOffset);
		tipsView.setContentText(contentText);
		popupWindow.setContentView(tipsView);
		// If the popup is already visible, the content is swapped in place without moving or
		// re-showing the popup.
		if (popupWindow.isShowing()) {
			return tipsView;
		} else {
			// offsetX and offsetY stay 0 unless a subclass sets these protected fields.
			popupWindow.showAsDropDown(anchor, offsetX, offsetY);
		}
		return tipsView;
	}
}
