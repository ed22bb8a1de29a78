/*
 * Holds a value, its label and a regular-expression string, with no behaviour.
 */
package com.galbevel.wenwen.data;

public class ExpressData {
  public String value;
  public String label;
  public String regularExpression;
}
