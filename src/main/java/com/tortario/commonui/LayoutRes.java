/*
 * Keeps layout resource IDs in public int fields, each set once from R.layout when the class is
 * first initialised.
 */
package com.tortario.commonui;

/**
 * Layouts of commonui views and dialogs. Set in the static block, so not inlined.
 */
public final class LayoutRes {

    public static final int ELDER_BOTTOM_BAR;
    public static final int TOUCH_SENSORS;
    public static final int iconGrid;
    public static final int imagePairTextItem;
    public static final int imageTextItem;
    public static final int recyclerList;
    public static final int spellDialog;
    public static final int textItem;

    static {
        ELDER_BOTTOM_BAR = R.layout.elder_bottom_bar;
        TOUCH_SENSORS = R.layout.touch_sensors;
        iconGrid = R.layout.icon_grid;
        // imagePairTextItem, imageTextItem and textItem are the layouts that the uses item, device
        // item and section header bindings inflate.
        imagePairTextItem = R.layout.view_muggle_things_uses_item;
        imageTextItem = R.layout.view_muggle_things_device_item;
        recyclerList = R.layout.recycler_list;
        spellDialog = R.layout.spell_dialog;
        textItem = R.layout.view_muggle_things_section_header;
    }
}
