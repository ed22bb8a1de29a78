/*
 * Response holder for a total count and a list of MissionData, with a readable toString.
 */
package com.galbevel.wenwen.data.source.network.response;

import com.galbevel.wenwen.data.MissionData;

import java.util.List;

public class MissionListModel
{
    public int totalSize;

    public List<MissionData> list;

    @Override
    public String toString()
    {
        // Example output: MissionListModel{totalSize='3', list=[...]}; a null list prints as null.
        return "MissionListModel{" +
                "totalSize='" + totalSize + '\'' +
                ", list=" + list +
                '}';
    }
}
