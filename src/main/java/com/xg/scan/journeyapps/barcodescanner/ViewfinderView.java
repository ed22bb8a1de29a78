/*
 * Draws the scanning overlay on top of a camera preview. It paints a mask around the scan
 * rectangle, corner marks, an optional border, a laser line that moves or pulses (drawn with a
 * color or a drawable), a hint text, and dots for candidate result points; once a result bitmap is
 * set, that bitmap replaces the live display. The rectangles come from the CameraPreview passed to
 * setCameraPreview and are re-read on every onDraw and whenever the preview reports its size.
 * heightPercent (0–100) collapses the box upward from its bottom edge. viewFinderAnimate animates
 * it through ObjectAnimator, which relies on the setHeightPercent/getHeightPercent pair. While no
 * result bitmap is set, each draw schedules a redraw of the frame area after ANIMATION_DELAY, and
 * that loop drives the laser and the point fading.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.zxing.ResultPoint;
import com.xg.scan.google.zxing.R;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

  /**
   * Alpha sequence for the pulsing laser used when isMove is false; scannerAlpha indexes it and
   * wraps modulo its length of 8.
   */
  protected static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
  /**
   * Neither static nor final, because drawScanLineWithColor raises it to 80 ms in pulsing mode,
   * which slows the redraw loop started in onDraw.
   */
  protected long ANIMATION_DELAY = 10L;
  /**
   * Alpha of 160 out of 255, used for current result points and for the result bitmap; points from
   * the previous frame use half of it.
   */
  protected static final int CURRENT_POINT_OPACITY = 0xA0;
  /**
   * addPossibleResultPoint trims the list once it grows past this count.
   */
  protected static final int MAX_RESULT_POINTS = 20;
  protected static final String TAG = ViewfinderView.class.getSimpleName();
  /**
   * Radius in px of current points; previous points use half of it, and it also widens the delayed
   * invalidate region around the frame.
   */
  protected static final int POINT_SIZE = 6;
  /**
   * Default values in dp, converted with Util.dp2px when applied.
   */
  protected static final int DEF_LASER_WIDTH = 3;
  protected static final int DEF_SCAN_BOX_CORNER_WIDTH = 5;
  protected static final int DEF_SCAN_BOX_CORNER_COLOR = Color.WHITE;

  protected static final int DEF_REMIND_TEXT_SIZE = 15;
  protected static final int DEF_REMIND_TEXT_MARGIN = 40;

  protected CameraPreview cameraPreview;
  protected final Paint paint;
  protected Bitmap resultBitmap;
  protected int mMaskColor;  //扫码区域外的 遮罩
  /**
   * Replaces the mask color while a result bitmap is shown.
   */
  protected final int resultColor;
  protected int mLaserColor;  //激光灯 颜色
  protected final int resultPointColor;

  /**
   * Index into SCANNER_ALPHA, advanced once per pulsing-mode frame.
   */
  protected int scannerAlpha;
  /**
   * Points collected since the last draw. onDraw swaps in a fresh list and moves this one to
   * lastPossibleResultPoints, so each point is drawn once at full size and then once faded.
   */
  protected List<ResultPoint> possibleResultPoints;
  protected List<ResultPoint> lastPossibleResultPoints;

  protected Rect framingRect;  //扫描(框/区域)
  /**
   * Same scan area expressed in preview coordinates; the ratio of the two rectangles' sizes scales
   * result points into view coordinates.
   */
  protected Rect previewFramingRect;  //预览显示区域

  protected int mRemindTextColor;
  protected int mLaserWidth;
  protected String mRemindText;
  protected int mRemindTextSize;
  protected int mRemindTextMargin;
  /**
   * A value of 0 makes drawCorner use a quarter of the frame height instead.
   */
  protected int mScanBoxCornerLength;

  /**
   * A value of 0 makes drawCorner store the 5 dp default on the first draw. When corners are
   * drawn, this value also insets the laser line horizontally.
   */
  protected int mScanBoxCornerWidth;
  protected boolean mDrawCorner = true;
  /**
   * A value of 0 is replaced with white at the start of onDraw; the color setters turn corner
   * drawing off when they receive 0.
   */
  protected int mScanBoxCornerColor = 0;
  protected Drawable mLaserDrawable; //自定义图片作为扫描线

  /**
   * Laser position measured from frame.top. Each frame advances it by the line thickness, and it
   * resets to 0 when it reaches the bottom.
   */
  protected int scanLineOffset = 0;
  protected boolean isMove = true;
  private int heightPercent = 100;//取值范围0-100 0为完全收缩 100为完全展开
  //控制扫描线隐藏与显示的开关
  private boolean isScanLineShow = true;
  /**
   * When false, drawNoneNet fills the box with the mask color and writes an offline message over
   * it.
   */
  private boolean mNetConnected = true;
  private RemindTextGravity mRemindTextGravity = RemindTextGravity.BOTTOM;

  //扫码框的 边框 宽度
  private int mScanBorderWidth;
  //扫码框的 边框 画笔
  private Paint paintBorder=new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Used directly as the stroke width in px; 0 disables drawBorder.
   */
  public void setScanBorderWidth(int mScanBorderWidth){
    this.mScanBorderWidth=mScanBorderWidth;
  }

  /**
   * Reads three colors from the zxing_finder attributes, falling back to resource colors. It then
   * applies defaults through the setters (3 dp laser, 15 sp hint, a 40 margin taken as px because
   * isDp is false) and lets initCustomAttrs read the remaining attributes.
   */
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources resources = getResources();
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);

    resultColor = ta.getColor(R.styleable.zxing_finder_zxing_result_view, resources.getColor(R.color.zxing_result_view));
    mRemindTextColor = getResources().getColor(R.color.zxing_viewfinder_frame);
    mLaserColor = ta.getColor(R.styleable.zxing_finder_zxing_viewfinder_laser, resources.getColor(R.color.zxing_viewfinder_laser));
    resultPointColor = ta.getColor(R.styleable.zxing_finder_zxing_possible_result_points, resources.getColor(R.color.zxing_possible_result_points));
    ta.recycle();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    setMaskColor(R.color.zxing_viewfinder_mask);
    setLaserWidth(DEF_LASER_WIDTH);
    setRemindText("将二维码对入取景框，即可自动扫描");
    setRemindTextSize(DEF_REMIND_TEXT_SIZE);
    setRemindTextMargin(DEF_REMIND_TEXT_MARGIN, false);

    scannerAlpha = 0;

    possibleResultPoints = new ArrayList<>(5);
    lastPossibleResultPoints = null;
    initCustomAttrs(attrs);
  }

  /**
   * -1 marks an absent dimension attribute. The corner length is read in px, converted to dp with
   * px2dp, and converted back by setScanBoxCornerLength. A missing color reads as 0, which turns
   * corner drawing off.
   */
  protected void initCustomAttrs(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);
    float scanBoxCornerLenght = typedArray.getDimension(R.styleable.zxing_finder_scan_box_corner_length, -1);
    int scanBoxCornerColor = typedArray.getColor(R.styleable.zxing_finder_scan_box_color, 0);
    float scanBorderWidth=typedArray.getDimension(R.styleable.zxing_finder_scan_box_border_width, -1);
    if (-1 != scanBoxCornerLenght) {
      setScanBoxCornerLength(Util.px2dp(scanBoxCornerLenght));
    }
    setScanBoxCornerColorInt(scanBoxCornerColor);
    if(-1!=scanBorderWidth){
      // The border width is truncated to int and kept in px.
      setScanBorderWidth((int)scanBorderWidth);
    }
    //释放TypedArray
    typedArray.recycle();
  }

  public void setCameraPreview(CameraPreview view) {
    this.cameraPreview = view;
    // Only previewSized does work here, re-reading the rectangles and redrawing; the other
    // callbacks do nothing.
    view.addStateListener(new CameraPreview.StateListener() {
      public void previewSized() {
        refreshSizes();
        invalidate();
      }

      public void previewStarted() {

      }

      public void previewStopped() {

      }

      public void cameraError(Exception error) {

      }
    });
  }

  // 设置扫描的激光颜色
  public void setLaserColor(@ColorRes int color) {
    this.mLaserColor = ContextCompat.getColor(getContext(), color);
    // Clearing the drawable keeps drawScanLine on the color path.
    mLaserDrawable = null;
  }

  public void setLaserColorInt(@ColorInt int color) {
    this.mLaserColor = color;
    mLaserDrawable = null;
  }

  /**
   * Non-positive values are ignored and the previous width is kept.
   */
  public void setLaserWidth(int widthDp) {
    if (widthDp > 0) {
      this.mLaserWidth = Util.dp2px(widthDp);
    }
  }

  public void setLaserDrawable(@DrawableRes int drawableRes) {
    this.mLaserDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
    // drawScanLine checks mLaserColor before the drawable, so zeroing the color is what allows the
    // drawable to be drawn.
    mLaserColor = 0;
  }

  public void setLaserDrawableTint(@ColorInt int color) {
    if (mLaserDrawable != null) {
      // Wrapping lets DrawableCompat apply the tint. This only has an effect after
      // setLaserDrawable has set a drawable.
      mLaserDrawable = DrawableCompat.wrap(mLaserDrawable);
      DrawableCompat.setTint(mLaserDrawable, color);
    }
  }

  public void setMaskColor(@ColorRes int maskColor) {
    this.mMaskColor = ContextCompat.getColor(getContext(), maskColor);
  }

  public void setRemindText(String remindText) {
    this.mRemindText = remindText;
  }

  /**
   * Non-positive sizes are ignored.
   */
  public void setRemindTextSize(int remindTextSizeSp) {
    if (remindTextSizeSp > 0) {
      mRemindTextSize = Util.sp2px(remindTextSizeSp);
    }
  }

  public void setRemindTextColor(@ColorRes int remindTextColor) {
    this.mRemindTextColor = ContextCompat.getColor(getContext(), remindTextColor);
  }


  /**
   * isDp chooses between dp conversion and a raw px value; non-positive margins are ignored.
   */
  public void setRemindTextMargin(int margin, boolean isDp) {
    if (margin > 0) {
      this.mRemindTextMargin = (isDp ? Util.dp2px(margin) : margin);
    }
  }

  public void setRemindTextGravity(@NonNull RemindTextGravity gravity) {
    this.mRemindTextGravity = gravity;
  }

  // 设置扫描线是否移动
  public void setLaserLineMoveable(boolean move) {
    isMove = move;
  }

  public void setScanBoxCornerLength(int scanBoxCornerLengthDp) {
    mScanBoxCornerLength = Util.dp2px(scanBoxCornerLengthDp);
  }

  public void setScanBoxCornerLengthInPx(int scanBoxCornerLengthInPx) {
    mScanBoxCornerLength = scanBoxCornerLengthInPx;
  }

  public void setScanBoxCornerWidth(int scanBoxCornerWidth) {
    this.mScanBoxCornerWidth = Util.dp2px(scanBoxCornerWidth);
  }

  public void setScanBoxCornerColor(@ColorRes int scanBoxCornerColor) {
    int scanBoxCornerColorSrc = ContextCompat.getColor(getContext(), scanBoxCornerColor);
    // A resource that resolves to 0 turns corners off and leaves the previous color in place.
    if (scanBoxCornerColorSrc == 0) {
      setDrawScanBoxCorner(false);
    } else {
      setDrawScanBoxCorner(true);
      this.mScanBoxCornerColor = scanBoxCornerColorSrc;
    }

  }

  public void setScanBoxCornerColorInt(@ColorInt int scanBoxCornerColor) {
    if (scanBoxCornerColor == 0) {
      setDrawScanBoxCorner(false);
    } else {
      setDrawScanBoxCorner(true);
      this.mScanBoxCornerColor = scanBoxCornerColor;
    }
  }

  public void setDrawScanBoxCorner(boolean draw) {
    mDrawCorner = draw;
  }

  /**
   * If the preview returns null for either rectangle, both old rectangles are kept, so the two
   * fields always change together.
   */
  public void refreshSizes() {
    if (cameraPreview == null) {
      return;
    }
    Rect framingRect = cameraPreview.getFramingRect();
    Rect framingRectInPreview = cameraPreview.getPreviewFramingRect();
    if (framingRect != null && framingRectInPreview != null) {
      this.framingRect = framingRect;
      this.previewFramingRect = framingRectInPreview;
    }
  }

  /**
   * ObjectAnimator calls this by the property name "heightPercent"; each change triggers a full
   * redraw.
   */
  public void setHeightPercent(int heightPercent) {
    this.heightPercent = heightPercent;
    invalidate();
  }

  //根据条码扫描结果在画布中绘制对应的点，以此显示扫描结果。
  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    // Nothing is drawn until the preview can supply both rectangles.
    refreshSizes();
    if (framingRect == null || previewFramingRect == null) {
      return;
    }

    if (mScanBoxCornerColor == 0) {
      mScanBoxCornerColor = DEF_SCAN_BOX_CORNER_COLOR;
    }
    Rect frame = framingRect;
    Rect previewFrame = previewFramingRect;
    // 绘制 扫码框的框之外的 遮罩
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    // How far the bottom edge is lifted. For example, with a frame height of 400 and heightPercent
    // 25, (75 * 400) / 100 = 300, so only the top 100 px of the box stay visible.
    int bottomRoot = (100 - heightPercent) * framingRect.height() / 100;
    paint.setColor(resultBitmap != null ? resultColor : mMaskColor);
    //(0,0,w,上边界)
    canvas.drawRect(0, 0, width, frame.top, paint);
    //(0,上边界,左边界,下边界)
    canvas.drawRect(0, frame.top, frame.left, frame.bottom - bottomRoot, paint);
    //(右边界,上边界,width,下边界)
    canvas.drawRect(frame.right, frame.top, width, frame.bottom - bottomRoot, paint);
    //(0,下边界,width,高度)
    canvas.drawRect(0, frame.bottom - bottomRoot, width, height, paint);
    //绘制无网络图
    drawNoneNet(canvas, frame, bottomRoot);

    // Drawing order: mask, offline cover, corners, border, then either the result bitmap or the
    // laser, hint and points on top.
    drawCorner(canvas, frame, bottomRoot);
    drawBorder(canvas,frame,bottomRoot);
    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(CURRENT_POINT_OPACITY);
      // The bitmap is scaled into the frame at alpha 160.
      canvas.drawBitmap(resultBitmap, null, frame, paint);
    } else {
      // The laser and hint are drawn only when the box is fully expanded.
      if (100 == heightPercent) {
        // 绘制 扫码线 或图标
        drawScanLine(canvas, paint, frame);
        // 画扫描框下面的提示文字
        drawRemindText(canvas, frame);
      }

      // Maps preview coordinates to view coordinates. For example, a frame 600 px wide over a
      // preview frame 300 px wide gives scaleX 2, so a point at x 50 lands at frame.left + 100.
      float scaleX = frame.width() / (float) previewFrame.width();
      float scaleY = frame.height() / (float) previewFrame.height();

      List<ResultPoint> currentPossible = possibleResultPoints;
      List<ResultPoint> currentLast = lastPossibleResultPoints;
      int frameLeft = frame.left;
      int frameTop = frame.top;
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        // The new list is swapped in before drawing, so points added afterwards belong to the next
        // frame.
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = currentPossible;
        paint.setAlpha(CURRENT_POINT_OPACITY);
        paint.setColor(resultPointColor);
        for (ResultPoint point : currentPossible) {
          canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
              frameTop + (int) (point.getY() * scaleY),
              POINT_SIZE, paint);
        }
      }
      // Points from the previous frame are drawn at half alpha (80) and half radius (3 px).
      if (currentLast != null) {
        paint.setAlpha(CURRENT_POINT_OPACITY / 2);
        paint.setColor(resultPointColor);
        float radius = POINT_SIZE / 2.0f;
        for (ResultPoint point : currentLast) {
          canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
              frameTop + (int) (point.getY() * scaleY),
              radius, paint);
        }
      }

      // 只刷新扫描框的内容，其他地方不刷新
      postInvalidateDelayed(ANIMATION_DELAY,
          frame.left - POINT_SIZE,
          frame.top - POINT_SIZE,
          frame.right + POINT_SIZE,
          frame.bottom + POINT_SIZE);
    }
  }

  /**
   * 绘制无网络图
   *
   * @param canvas 画布
   * @param frame  扫描框
   */
  private void drawNoneNet(Canvas canvas, Rect frame,int bottomRoot) {
    // paint still holds the mask or result color set in onDraw, so the box is covered in that
    // color. The text is skipped when the box is fully collapsed.
    if (!mNetConnected) {
      canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom - bottomRoot, paint);
      if (heightPercent != 0) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(Util.sp2px(16));
        paint.setTextAlign(Paint.Align.CENTER);
        String txt = "无法连接网络\n请检查网络设置";
        int baseTxtLeft = frame.left + frame.width() / 2;
        // The first line's baseline sits at the frame's vertical center.
        int baseTxtTop = frame.top + frame.height() / 2;
        String[] txtArr = txt.split("\n");
        for (String s : txtArr) {
          canvas.drawText(s, baseTxtLeft, baseTxtTop, paint);
          // Each following line moves down by one line height, descent minus ascent.
          baseTxtTop += paint.descent() - paint.ascent();
        }
      }
    }
  }

  //绘圈扫码框的 边界线
  private void drawBorder(Canvas canvas, Rect frame, int bottomRoot){
    if(mScanBorderWidth!=0) {
      paintBorder.setColor(mScanBoxCornerColor);
      // Alpha follows the expansion: heightPercent 50 gives 255 * 50 / 100 = 127.
      int alpha = 0XFF * heightPercent / 100;
      paintBorder.setAlpha(alpha);
      paintBorder.setStyle(Paint.Style.STROKE);
      paintBorder.setStrokeWidth(mScanBorderWidth);
      // The border's bottom follows the lifted bottom edge.
      canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom - bottomRoot,paintBorder);
    }
  }

  /**
   * 绘制 扫码线 或图标
   */
  private void drawScanLine(Canvas canvas, Paint paint, Rect frame) {
    if (isScanLineShow) {
      //扫码线
      if (mLaserColor != 0) {
        drawScanLineWithColor(canvas, paint, frame);
      }//扫码图标
      else if (mLaserDrawable != null) {
        drawScanLineWithDrawable(canvas, frame);
      }
    }
  }

  /**
   * 通过颜色 绘制 扫码线
   */
  private void drawScanLineWithColor(Canvas canvas, Paint paint, Rect frame) {
    // 线位于上方框和下方框之间
    paint.setColor(mLaserColor);
    int offsetX = 0;
    // Insetting by the corner width keeps the line inside the corner marks.
    if (mDrawCorner) {
      offsetX = mScanBoxCornerWidth;
    }
    if (isMove) {
      // With a laser width of 9 px, a 300 px frame (no inset) is crossed in about 33 frames. The
      // frame in which the offset reaches the bottom draws nothing and resets it.
      scanLineOffset += mLaserWidth;
      if (scanLineOffset < frame.height() - offsetX) {
        canvas.drawRect(frame.left + offsetX, frame.top + scanLineOffset, frame.right - offsetX, frame.top + scanLineOffset + mLaserWidth, paint);
      } else {
        scanLineOffset = 0;
      }
    } else {
      // Pulsing mode keeps the line centered and cycles its alpha, redrawing every 80 ms.
      ANIMATION_DELAY = 80L;
      paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);  //透明度
      scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
      // The line is centered vertically, with half its thickness above and half below the center.
      int top_scan_line = (frame.height() / 2) + frame.top;
      canvas.drawRect(frame.left + offsetX, top_scan_line - (mLaserWidth / 2), frame.right - offsetX, top_scan_line + (mLaserWidth / 2), paint);
    }
  }

  /**
   * 通过Drawable 绘制 扫码线
   */
  private void drawScanLineWithDrawable(Canvas canvas, Rect frame) {
    int offsetX = 0;
    if (mDrawCorner) {
      offsetX = mScanBoxCornerWidth;
    }
    // The step per frame equals the drawable's intrinsic height; the offset resets the same way as
    // in the color path.
    int laserHeight = mLaserDrawable.getIntrinsicHeight();
    scanLineOffset += laserHeight;
    if (scanLineOffset < frame.height() - offsetX) {
      mLaserDrawable.setBounds(frame.left + offsetX, frame.top + scanLineOffset, frame.right - offsetX, frame.top + scanLineOffset + laserHeight);
      mLaserDrawable.draw(canvas);
    } else {
      scanLineOffset = 0;
    }
  }

  /**
   * 绘制 扫码框下提示文字
   */
  private void drawRemindText(Canvas canvas, Rect frame) {
    if (!TextUtils.isEmpty(mRemindText)) {
      paint.setColor(mRemindTextColor);
      paint.setTextSize(mRemindTextSize);
      paint.setTextAlign(Paint.Align.CENTER);

      int txtTop;
      int txtMargin = mRemindTextMargin;
      // The text is centered horizontally on the frame, because the paint aligns text to its
      // center.
      int txtCenterX = frame.width() / 2;
      if (mRemindTextGravity == RemindTextGravity.BOTTOM) {
        // BOTTOM puts the baseline margin px below the frame; TOP puts it margin px above.
        txtTop = frame.bottom + txtMargin;
      } else {
        txtTop = frame.top - txtMargin;
      }
      canvas.drawText(mRemindText, frame.left + txtCenterX, txtTop, paint);
    }
  }

  private void drawCorner(Canvas canvas, Rect frame, int bottomRoot) {
    if (mDrawCorner) {
      int length;
      // Both lengths shrink with heightPercent. For example, with a frame height of 400, 100%
      // gives 100 and 50% gives 400 * 50 / 100 / 4 = 50.
      if (mScanBoxCornerLength == 0) {
        length = frame.height() * heightPercent / 100 / 4;
      } else {
        length = mScanBoxCornerLength * heightPercent / 100;
      }
      if (mScanBoxCornerWidth == 0) {
        // The default is written back to the field, so it also insets the laser on later frames.
        mScanBoxCornerWidth = Util.dp2px(DEF_SCAN_BOX_CORNER_WIDTH);
      }

      paint.setColor(mScanBoxCornerColor);
      int alpha = 0XFF * heightPercent / 100;
      paint.setAlpha(alpha);
      if (heightPercent != 0) {
        // Each top corner is a horizontal bar, length by width, plus a vertical bar running from
        // below it down to length.
        canvas.drawRect(frame.left - 0, frame.top - 0, frame.left + length, frame.top + mScanBoxCornerWidth, paint);
        canvas.drawRect(frame.left - 0, frame.top + mScanBoxCornerWidth, frame.left + mScanBoxCornerWidth, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top - 0, frame.right + 0, frame.top + mScanBoxCornerWidth, paint);
        canvas.drawRect(frame.right - mScanBoxCornerWidth, frame.top + mScanBoxCornerWidth, frame.right + 0, frame.top + length, paint);
      }
      if (heightPercent != 0) {
        // The bottom corners move up with bottomRoot.
        canvas.drawRect(frame.left - 0, frame.bottom - mScanBoxCornerWidth - bottomRoot, frame.left + length, frame.bottom - bottomRoot, paint);
        canvas.drawRect(frame.left - 0, frame.bottom - length - bottomRoot, frame.left + mScanBoxCornerWidth, frame.bottom - bottomRoot, paint);
        canvas.drawRect(frame.right - length, frame.bottom - mScanBoxCornerWidth - bottomRoot, frame.right + 0, frame.bottom - bottomRoot, paint);
        canvas.drawRect(frame.right - mScanBoxCornerWidth, frame.bottom - length - bottomRoot, frame.right + 0, frame.bottom - bottomRoot, paint);
      }

    }
  }

  /**
   * Returns to the live display. The field is cleared before the bitmap is recycled, so onDraw no
   * longer uses it once recycle runs.
   */
  public void drawViewfinder() {
    Bitmap resultBitmap = this.resultBitmap;
    this.resultBitmap = null;
    if (resultBitmap != null) {
      resultBitmap.recycle();
    }
    invalidate();
  }

  /**
   * Draw a bitmap with the result points highlighted instead of the live scanning display.
   *
   * @param result the result to draw.
   */
  public void drawResultBitmap(Bitmap result) {
    // This view holds the bitmap until drawViewfinder recycles it.
    resultBitmap = result;
    invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
    List<ResultPoint> points = possibleResultPoints;
    points.add(point);
    int size = points.size();
    // When the size passes 20, the oldest entries are removed so 10 remain. For example, at 21 the
    // first 11 are cleared.
    if (size > MAX_RESULT_POINTS) {
      points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
    }
  }

  public void showScanLine() {
    isScanLineShow = true;
    invalidate();
  }

  public void hideScanLine() {
    isScanLineShow = false;
    invalidate();
  }

  /**
   * Also hides or shows the laser; showScanLine and hideScanLine can change that separately later.
   */
  public void setNetConnected(boolean b) {
    mNetConnected = b;
    isScanLineShow = b;
    invalidate();
  }

  public int getHeightPercent() {
    return heightPercent;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void viewFinderAnimate(boolean isOut, BarcodeAnimatorListener animatorListener) {
    // isOut collapses from 100 to 0, otherwise the box expands from 0 to 100, over 100 ms with
    // acceleration.
    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "heightPercent", isOut ? 100 : 0, isOut ? 0 : 100);
    objectAnimator.setDuration(100L);
    objectAnimator.setInterpolator(new AccelerateInterpolator());
    if (animatorListener != null) {
      // The listener is told the direction before it is attached.
      animatorListener.setCompress(isOut);
      objectAnimator.addListener(animatorListener);
    }
    // The animation starts only when the current value equals the start value, so asking to
    // collapse an already collapsed box does nothing.
    if (isOut && 100 == getHeightPercent() || (!isOut && getHeightPercent() == 0)) {
      objectAnimator.start();
    }
  }

  /**
   * Places the hint text below or above the scan box.
   */
  public enum RemindTextGravity {
    TOP, BOTTOM
  }

}
