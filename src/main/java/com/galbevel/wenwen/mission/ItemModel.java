/*
 * Holds one label and value row for the mission detail list, with color resource ids for each
 * text. MissionDetailViewHolder skips the color when its id is 0.
 */
package com.galbevel.wenwen.mission;

public class ItemModel {
    String key;
    String value;
    int keyColor;
    int valueColor;

    public ItemModel(String key, String value, int keyColor, int valueColor) {
        this.key = key;
        this.value = value;
        this.keyColor = keyColor;
        this.valueColor = valueColor;
    }
}
