/*
 * Holder for two integer ids, named as a GIF resource id and a model-name id, each 0 until set.
 */
package com.zenvevia.bigball.bean;

public class RecordLightViewPager2Data {

    private int gifResId = 0;
    private int modelNameId = 0;

    public int getGifResId() {
        return gifResId;
    }

    public int getModelNameId() {
        return modelNameId;
    }

    public void setGifResId(int gifResId) {
        this.gifResId = gifResId;
    }

    public void setModelNameId(int modelNameId) {
        this.modelNameId = modelNameId;
    }
}
