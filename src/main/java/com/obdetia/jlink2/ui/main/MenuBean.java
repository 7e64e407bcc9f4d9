/*
 * Plain holder for one menu entry: label, icon resource, the mode it selects and the visibility
 * applied to its button.
 */
package com.obdetia.jlink2.ui.main;

import com.obdetia.jlink2.model.parser.SMode;

public class MenuBean {

    public String name;

    public int imgResId;

    public SMode type;

    public int visibility;

    /**
     * Leaves visibility at its default 0, which equals View.VISIBLE, so the button is shown.
     */
    public MenuBean(String name, int imgResId,SMode type) {
        this.name = name;
        this.imgResId = imgResId;
        this.type = type;
    }

    public MenuBean(String name, int imgResId,SMode type,int visibility) {
        this.name = name;
        this.imgResId = imgResId;
        this.type = type;
        this.visibility = visibility;
    }
}
