/*
 * Keeps a numeric field to a decimal no larger than maxValue with at most lengthBehindDot fraction
 * digits, trimming or clearing the Editable after each edit. Edits made here fire afterTextChanged
 * again, so one keystroke may pass through several rounds.
 */
package com.galbevel.wenwen.common.watcher;

import android.text.Editable;

import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

/**
 *
 * 可输入0.00~9999
 */

public class DoubleTextWatcher extends TextWatcherAdapter {

  private static final int DEFAULT_MAX_VALUE = 9999;
  private static final int DEFAULT_LENGTH_BEHIND_DOT = 2;
  private static final String DOT = ".";
  private static final String ENTER = "\n";

  private final int maxValue;
  private final int lengthBehindDot;

  public DoubleTextWatcher() {
    this(DEFAULT_MAX_VALUE, DEFAULT_LENGTH_BEHIND_DOT);
  }

  public DoubleTextWatcher(int lengthBehindDot) {
    this(DEFAULT_MAX_VALUE, lengthBehindDot);
  }

  public DoubleTextWatcher(int maxValue, int lengthBehindDot) {
    this.maxValue = maxValue;
    this.lengthBehindDot = lengthBehindDot;
  }

  @Override public void afterTextChanged(Editable s) {
    //如果输入为空，就不进行过滤操作
    String temp = s.toString();
    int size = temp.length();
    if (size == 0) {
      return;
    }

    if (temp.endsWith(ENTER)) {
      s.clear();
      return;
    }

    //限制第一个字符不可输入小数点
    if (size == 1 && temp.startsWith(DOT)) {
      s.clear();
      return;
    }

    try {
      //防止数字前面的多个0打头，并在输入第二个数字的时候清除掉
      if (size > 1 && "0".equals(temp.substring(0, 1)) && !DOT.equals(temp.substring(1, 2))) {
        // Keeps only the last character, so "05" becomes "5".
        s.delete(0, size - 1);
      }
      int dotIndex = temp.indexOf(DOT);

      if (dotIndex != -1 && (size - dotIndex - 1 > lengthBehindDot)) { // 限制小数位数
        // Drops the first surplus fraction digit. For "1.234" with 2 places, dotIndex is 1, so
        // index 4 is removed and the text becomes "1.23".
        s.delete(lengthBehindDot + dotIndex + 1, lengthBehindDot + dotIndex + 2);
        return;
      }

      // With the default 9999, "10000" parses above the limit and loses its last digit.
      if (dotIndex == -1 && (Integer.parseInt(temp) > maxValue && size >= 2)) { // 限制不能输入大于最大值
        s.delete(size - 1, size);
      }

      if (temp.endsWith(DOT)) { // 最后一位是小数点
        if (temp.charAt(size - 2) == '.') { // 如果最后一位小数点的前面一位还是小数点
          s.delete(size - 1, size);
          return;
        }
        //整数部分已达到最大值时，不允许再输入小数点
        if (!temp.startsWith("0") && (Integer.parseInt(temp.substring(0, (size - 1))) >= maxValue)) {
          s.delete(size - 1, size);
        }
      }
    } catch (Exception e) {
      // Unparsable or overflowing whole parts, such as "-" or eleven nines, empty the field.
      s.clear();
    }
  }
}
