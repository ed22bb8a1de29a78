/*
 * Scores candidate camera preview sizes by how close they are to a desired size and aspect ratio.
 * It reports the whole viewfinder as the scaled preview rectangle, so the chosen preview is
 * stretched to fill it on both axes.
 */
package com.xg.scan.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.xg.scan.journeyapps.barcodescanner.Size;

/**
 * 填充比例策略
 */
public class FitXYStrategy extends PreviewScalingStrategy
{
    private static final String TAG = FitXYStrategy.class.getSimpleName();

    public FitXYStrategy()
    {
    }

    private static float absRatio(float ratio)
    {
        // Folds ratios below 1 onto their reciprocal, so 0.5 and 2 count as equally far from a
        // match.
        if(ratio < 1){
            return 1 / ratio;
        }
        else {
            return ratio;
        }
    }

	@Override
	protected float getScore(Size size, Size desired) {
		float result = 0f;

        if (size.width > 0 && size.height > 0) {
            float widthRatio = absRatio(size.width * 1f / desired.width);
            float heightRatio = absRatio(size.height * 1f / desired.height);
            float widthFactor = 1f / widthRatio / heightRatio;
            float disRatio = absRatio((size.width * 1f/size.height) /
                    (desired.width * 1f/desired.height));
            // Example: size 1280x720 against desired 1920x1080 gives width and height ratios of
            // 1.5 each, so widthFactor is 1/2.25 ≈ 0.44. The aspect ratios match, so offsetFactor
            // is 1 and the score is about 0.44. An aspect mismatch is cubed, so it is penalised
            // far more than a size difference.
            float offsetFactor = 1f / disRatio / disRatio / disRatio;

            result = widthFactor * offsetFactor;
        }

		return result;
	}

	@Override
	public Rect scalePreview(Size previewSize, Size viewfinderSize) {
	    // the exposed preview surface size after scaled by strategy
		return new Rect(0, 0, viewfinderSize.width, viewfinderSize.height);
	}
}
