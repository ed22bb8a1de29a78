/*
 * Holds one area number mode code, which PutInService sends to set the mode and receives when
 * checking it.
 */
package com.galbevel.wenwen.data.source.network.response;

public class AreaNumType {
    /** 货架号 */
    public static final int MODE_SHELF = 0;
    /** 数字 */
    public static final int MODE_NUMBER = 1;
    public int areaNumType;

    public AreaNumType() {
    }

    public AreaNumType(int areaNumType) {
        this.areaNumType = areaNumType;
    }
}
