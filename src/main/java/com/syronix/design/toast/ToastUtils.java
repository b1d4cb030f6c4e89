/*
 * Shows toasts built from custom layouts. The full showToast uses a caller-supplied view, or
 * inflates one: a text layout for type 0, or an icon layout whose icon is chosen by type 1, 2 or
 * 3. A zero gravity or offset keeps the toast's own default. postToast drops null text and moves
 * the call onto the main looper when invoked from another thread. The two short overloads always
 * pass 2000, Gravity.CENTER and offsets of 1.
 */
package com.syronix.design.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.ui.dialog.DialogViewUtils;
import com.syronix.design.R;

public class ToastUtils {
	
	private static String TAG = "ToastUtils";

	/**
	 * Toast的显示（提供全参数设置）<br>
	 * 
	 */
	public static void showToast(Context context, int type, View toastView,
			CharSequence text, int duration, int gravity, int xOffset,
			int yOffset) {
		Toast toast = null;
		try {
			// Creating a Toast can throw on some devices; any Exception or
			// IncompatibleClassChangeError here ends the call with no toast.
			toast = new Toast(context.getApplicationContext());
		}catch(Exception | IncompatibleClassChangeError e){
			return;
		}
		// A caller-supplied view is used unchanged, so type and text are ignored for it.
		if (toastView == null) {
			if (type == 0) {//文本Toast
				toastView = View.inflate(context.getApplicationContext(),R.layout.uxc_toast_text_layout, null);
				TextView textMsg = (TextView) toastView.findViewById(R.id.uxc_toast_message);
				textMsg.setText(text);
				textMsg.setVisibility(View.VISIBLE);
			} else {//图文Toast
				toastView = View.inflate(context.getApplicationContext(),R.layout.uxc_toast_icon_layout, null);
				ImageView utilTipsIcon = (ImageView) toastView.findViewById(R.id.util_tips_icon);
				TextView utilTipsTxt = (TextView) toastView.findViewById(R.id.util_tips_txt);
				// Any type other than 0 to 3 inflates the icon layout but leaves its icon and text
				// unset.
				if (type == 1) {//√
					utilTipsIcon.setImageResource(R.drawable.uxc_toast_right);
					utilTipsTxt.setText(text);
				} else if (type == 2) {//！
					utilTipsIcon.setImageResource(R.drawable.uxc_toast_error);
					utilTipsTxt.setText(text);
				} else if (type == 3) {//？
					utilTipsIcon.setImageResource(R.drawable.uxc_toast_warning);
					utilTipsTxt.setText(text);
				}
			}
		} 
		// Zero means keep the toast default for each value, so an offset of exactly 0 cannot be
		// requested; for example, gravity 0 keeps toast.getGravity().
		toast.setGravity(gravity == 0 ? toast.getGravity() : gravity,
				xOffset == 0 ? toast.getXOffset() : xOffset,
				yOffset == 0 ? toast.getYOffset() : yOffset);
		DialogViewUtils.prepare(toastView);
		toast.setView(toastView);
		toast.setDuration(duration);//Toast.LENGTH_SHORT Toast.LENGTH_LONG 或 自定义
		try {
			if(toast.getView() != null){
				// Adds the full-screen layout flag to the view just before showing; any failure
				// here or in show() is only printed.
				toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			toast.show();//显示
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	/**
	 * 文本提示
	 *
	 * @param text
	 */
	public static void showToast(CharSequence text) {
		// Offsets of 1 are nonzero, so they replace the toast's default offsets instead of falling
		// back to them.
		postToast(AppFlags.getContext(), 0, null, text, 2000, Gravity.CENTER, 1, 1);
	}

	/**
	 * 按类型显示 Toast
	 *
	 * @param type
	 * @param text
	 */
	public static void showToast(int type, CharSequence text) {
		postToast(AppFlags.getContext(), type, null, text, 2000, Gravity.CENTER, 1, 1);
	}

	public static void postToast(final Context context, final int type, final View toastView,
			final CharSequence text, final int duration, final int gravity, final int xOffset, final int yOffset) {
		// Null text is logged and dropped before any thread hop, even when a custom view is
		// supplied.
		if (text == null) {
			Log.e(TAG, "IllegalArgumentException :text == null");
			return;
		}
		// Off the main thread, the arguments are captured and posted to the context's main looper,
		// because the Toast is created and shown inside showToast.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					showToast(context, type, toastView, text, duration, gravity, xOffset, yOffset);
				}
			});
		} else {
			showToast(context, type, toastView, text, duration, gravity, xOffset, yOffset);
		}
	}
}
