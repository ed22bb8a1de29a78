/*
 * ObjectBox entity for an arrived waybill whose equality and hash depend on waybillNo alone.
 * Records with the same number but a different company or store id count as equal in sets and
 * maps.
 */
package com.galbevel.wenwen.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class NewWaybillArrivedWaybill {

  /**
   * Managed by ObjectBox: 0 marks an object not yet stored, and a put assigns the id.
   */
  @Id
  private long objectBoxId;

  @Index
  public String waybillNo;

  public String expressCompanyName;

  public String expressCompanyId;

  /**
   * No-argument constructor that ObjectBox uses to create instances when reading.
   */
  public NewWaybillArrivedWaybill() {
  }

  public NewWaybillArrivedWaybill(String waybillNo, String expressCompanyName,
          String expressCompanyId) {
      this.waybillNo = waybillNo;
      this.expressCompanyName = expressCompanyName;
      this.expressCompanyId = expressCompanyId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NewWaybillArrivedWaybill that = (NewWaybillArrivedWaybill) o;
    // Two null waybill numbers are equal, and a null never equals a non-null one.
    return waybillNo != null ? waybillNo.equals(that.waybillNo) : that.waybillNo == null;
  }

  @Override
  public int hashCode() {
    // Matches equals: the same waybillNo gives the same hash, and null gives 0.
    return waybillNo != null ? waybillNo.hashCode() : 0;
  }

  @Override
  public String toString() {
    // Leaves out objectBoxId.
    return "NewWaybillArrivedWaybill{" +
            "waybillNo='" + waybillNo + '\'' +
            ", expressCompanyName='" + expressCompanyName + '\'' +
            ", expressCompanyId='" + expressCompanyId + '\'' +
            '}';
  }

  public long getObjectBoxId() {
    return objectBoxId;
  }

  public void setObjectBoxId(long objectBoxId) {
    this.objectBoxId = objectBoxId;
  }

  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  public String getExpressCompanyName() {
    return expressCompanyName;
  }

  public void setExpressCompanyName(String expressCompanyName) {
    this.expressCompanyName = expressCompanyName;
  }

  public String getExpressCompanyId() {
    return expressCompanyId;
  }

  public void setExpressCompanyId(String expressCompanyId) {
    this.expressCompanyId = expressCompanyId;
  }

}
