/*
 * Camera image analyzer that passes every frame it gets to the scanner's d method; the other three
 * overrides only call the interface's default implementations.
 */
package app.scan;

import android.graphics.Matrix;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.king.zxing.DefaultCameraScan;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {

    public final DefaultCameraScan scanner;

    public FrameAnalyzer(DefaultCameraScan scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void analyze(ImageProxy image) {
        scanner.d(image);
    }

    /**
     * Calling the defaults leaves the coordinate system, resolution override and transform
     * handling as the interface defines them.
     */
    @Override
    public int getTargetCoordinateSystem() {
        return ImageAnalysis.Analyzer.super.getTargetCoordinateSystem();
    }

    @Override
    public Size getTargetResolutionOverride() {
        return ImageAnalysis.Analyzer.super.getTargetResolutionOverride();
    }

    @Override
    public void updateTransform(Matrix matrix) {
        ImageAnalysis.Analyzer.super.updateTransform(matrix);
    }
}
