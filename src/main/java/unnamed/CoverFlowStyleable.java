package unnamed;

import com.lannovio.R;

/**
 * The CoverFlow view's attributes, in the order CoverFlow reads them: imageWidth, imageHeight,
 * withReflection, reflectionGap, imageReflectionRatio.
 */
public final class CoverFlowStyleable {

    public static final int[] CoverFlow = R.styleable.CoverFlow;
}
