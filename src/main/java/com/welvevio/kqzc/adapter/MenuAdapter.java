/*
 * Menu rows built on TextRowAdapter, with or without icons. The icon constructor takes icons first
 * but forwards names first.
 */
package com.welvevio.kqzc.adapter;

import android.content.Context;

/**
 * 菜单列表（个人中心、行程和订单的弹出菜单）
 */
public class MenuAdapter extends TextRowAdapter {

    public MenuAdapter(Context context, int[] icons, String[] names) {
        super(context, names, icons, null);
    }

    public MenuAdapter(Context context, String[] names) {
        super(context, names, null, null);
    }
}
