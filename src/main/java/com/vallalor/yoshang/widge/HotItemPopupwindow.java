/*
 * Shows HotItemBean titles in a full-width PopupWindow and reports which one the user picks. The
 * constructor inflates and configures the window once, and setDatas then rebuilds one row per bean
 * into LLContent. Tapping a row makes that bean the only checked one, closes the popup and hands
 * its title and URL to the click listener. showAsDropDown recolours rows by their checked flag
 * before showing, and each show or dismiss is reported to the visibility listener.
 */
package com.vallalor.yoshang.widge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.bean.HotItemBean;
import com.vallalor.yoshang.listener.OnItemClickListener;
import com.vallalor.yoshang.listener.OnVisibleListener;

import java.util.List;

public class HotItemPopupwindow {

	private Activity context;
	private PopupWindow popupWindow;
	private LinearLayout LLContent;

	private List<HotItemBean> datas;
	private OnVisibleListener onVisibleListener;

	public OnVisibleListener getOnVisibleListener() {
		return onVisibleListener;
	}

	public void setOnVisibleListener(OnVisibleListener onVisibleListener) {
		this.onVisibleListener = onVisibleListener;
	}

	private OnItemClickListener clickListener;

	public OnItemClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public List<HotItemBean> getDatas() {
		return datas;
	}

	public void setDatas(List<HotItemBean> datas) {
		this.datas = datas;
		initData();
	}

	public HotItemPopupwindow(Activity context) {
		this.context = context;
		initLayout();
	}

	/**
	 * 初始布局
	 */
	private void initLayout() {
		// Width is the display width in pixels, so the popup spans the screen, and its height
		// fills the parent.
		int w = this.context.getWindowManager().getDefaultDisplay().getWidth();
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindow_hot_item,
				null);

		popupWindow = new PopupWindow(view, w, LayoutParams.MATCH_PARENT);

		/* 设置弹出消失监听 */
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Because the window's own dismiss goes through dismiss(), closing by outside
				// touch or back key also reports false to the visibility listener.
				dismiss();
			}
		});
		/* 设置弹出窗口特征 */
		popupWindow.setFocusable(true);
		// Focus and outside touch, with the non-null transparent background set below, let a tap
		// outside the window or the back key close it.
		popupWindow.setOutsideTouchable(true);
		/* 实例化一个ColorDrawable颜色为透明 */
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		/* 设置弹出窗口的背景 */
		popupWindow.setBackgroundDrawable(dw);
		/* 设置弹出窗口的动画 */
		popupWindow.setAnimationStyle(R.style.popupwindow_anim);
		LLContent = (LinearLayout) view.findViewById(R.id.LLContent);
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		// A null or empty list adds no rows. Each call first removes the rows of the last list, so
		// row i always stays built from datas.get(i).
		LLContent.removeAllViews();
		if (datas != null && datas.size() > 0) {
			for (final HotItemBean bean : datas) {
				final View parent = LayoutInflater.from(context).inflate(
						R.layout.item_select, null);

				final View line = parent.findViewById(R.id.line);
				final TextView textView = (TextView) parent
						.findViewById(R.id.TVItemName);
				textView.setTextAppearance(context, R.style.hot_item_text);
				final String key = bean.getTitle();
				textView.setText(key);
				// This call comes after setTextAppearance, so 14 scaled pixels wins over any size
				// the style carries.
				textView.setTextSize(14);

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing every flag before setting this bean's flag leaves exactly one
						// bean checked, and updateUI colours that row on the next show.
						refresh();
						bean.setChecked(true);
						dismiss();
						if (clickListener != null) {
							clickListener.onclick(bean.getTitle(),
									bean.getUrl());
						}
					}
				});
				// Beans are compared with equals, so a bean equal to the last element loses its
				// divider; with three distinct beans only the third row has no line.
				if (bean.equals(datas.get(datas.size()-1))) {
					line.setVisibility(View.GONE);
				}
				LLContent.addView(parent);
			}
		}
	}

	/**
	 * This needs datas to be non-null, which holds because it is only reached from a row click,
	 * and rows exist only when datas had items.
	 */
	private void refresh() {
		for (HotItemBean bean : datas) {
			bean.setChecked(false);
		}
	}

	/**
	 * 显示弹出框
	 * 
	 * @param parent
	 */
	public void showAsDropDown(View parent) {
		updateUI();
		popupWindow.showAsDropDown(parent);
		if (onVisibleListener != null) {
			onVisibleListener.onVisibleChanged(true);
		}
	}

	private void updateUI() {
		if (LLContent != null && LLContent.getChildCount() > 0) {
			for (int i = 0; i < LLContent.getChildCount(); i++) {
				// Child i is read as datas.get(i), which matches because initData adds one row per
				// bean in list order.
				HotItemBean bean = datas.get(i);
				// Only rows whose root is a LinearLayout are recoloured: green for the checked
				// bean and mid grey for the rest.
				if (LLContent.getChildAt(i) instanceof LinearLayout) {
					if (bean.isChecked()) {
						((TextView) LLContent.getChildAt(i).findViewById(
								R.id.TVItemName))
								.setTextColor(context
										.getResources()
										.getColor(R.color.color_ff3eb742));
					} else {
						((TextView) LLContent.getChildAt(i).findViewById(
								R.id.TVItemName)).setTextColor(context
								.getResources().getColor(R.color.mid_grey));
					}
				}
			}
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (onVisibleListener != null) {
			onVisibleListener.onVisibleChanged(false);
		}
	}
}
