/*
 * Immutable menu entry pairing an int icon, such as a resource id, with its label.
 */
package com.calnodor.android_newparent.model;

/**
 * 九宫格/菜单的一项：图标和文字
 */
public class MineBean {
    private int icon;
    private String name;

    public MineBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
