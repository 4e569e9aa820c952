/*
 * Shows share targets as icon-over-title rows in a full-width PopupWindow with a close icon, and
 * reports the tapped target. The constructor inflates the popup and wires the close icon and
 * dismiss handling, and setDatas then rebuilds one row per HotItemBean into LLContent. A tap marks
 * that bean checked, closes the window and passes its title and URL to the click listener. Showing
 * and dismissing are reported to the visibility listener as true and false.
 */
package com.vallalor.yoshang.widge;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.vallalor.yoshang.R;
import com.vallalor.yoshang.bean.HotItemBean;
import com.vallalor.yoshang.listener.OnItemClickListener;
import com.vallalor.yoshang.listener.OnVisibleListener;

import java.util.List;

public class ShareItemPopupwindow {
    
    private Activity             context;
    private PopupWindow          popupWindow;
    private LinearLayout         LLContent;
    
    private List<HotItemBean>    datas;
    private OnVisibleListener    onVisibleListener;
    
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
    
    public ShareItemPopupwindow(Activity context) {
        this.context = context;
        initLayout();
    }
    
    /**
     * 初始布局
     */
    private void initLayout() {
        // The popup spans the display width in pixels and fills the parent's height.
        int w = this.context.getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popupwindow_share, null);
        ImageView close = (ImageView) view.findViewById(R.id.IVClose);
        popupWindow = new PopupWindow(view, w, LayoutParams.MATCH_PARENT);
        // The close icon goes through dismiss(), so the visibility listener hears about it like
        // any other close.
        close.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /* 设置弹出消失监听 */
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing by outside touch or back key also lands here, so those closes report
                // false to the visibility listener as well.
                dismiss();
            }
        });
        /* 设置弹出窗口特征 */
        popupWindow.setFocusable(true);
        // Focus and outside touch, with the non-null transparent background set below, let taps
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
        // Old rows are removed first so repeated setDatas calls don't stack lists; a null or empty
        // list leaves the popup empty.
        LLContent.removeAllViews();
        if (datas != null && datas.size() > 0) {
            for (final HotItemBean bean : datas) {
                final View parent = LayoutInflater.from(context).inflate(R.layout.item_share, null);
                final TextView textView = (TextView) parent.findViewById(R.id.TVItemName);
                final String key = bean.getTitle();
                textView.setText(key);
                // getImageId must be a drawable resource id. Otherwise Resources throws
                // NotFoundException.
                Drawable image = context.getResources().getDrawable(bean.getImageId());
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to a 58 dp square; a fresh drawable's bounds are empty, so without this the icon
                // would not show.
                image.setBounds(0, 0, getRawSize(TypedValue.COMPLEX_UNIT_DIP, 58), getRawSize(TypedValue.COMPLEX_UNIT_DIP, 58));
                // The size is given explicitly in scaled pixels, so it follows the user's font
                // scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Only the top slot is filled, which places the icon above the title.
                textView.setCompoundDrawables(null, image, null, null); // 设置上方图标
                textView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Other beans' checked flags are left as they are, and nothing in this
                        // class reads the flag back.
                        bean.setChecked(true);
                        dismiss();
                        if (clickListener != null) {
                            clickListener.onclick(bean.getTitle(), bean.getUrl());
                        }
                    }
                });
                LLContent.addView(parent);
            }
        }
    }
    
    /**
     * 显示弹出框
     * 
     * @param parent
     */
    public void showAsDropDown(View parent) {
        // Rows are not recoloured before showing, so the window appears as setDatas built it.
        popupWindow.showAsDropDown(parent);
        if (onVisibleListener != null) {
            onVisibleListener.onVisibleChanged(true);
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
    
    /**
     * Converts a value in the given TypedValue unit to pixels and truncates it to int: 58 dp at
     * density 2.75 gives 159.5, returned as 159, and at density 2.0 gives 116.
     */
    public int getRawSize(int unit, float size) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }
}
