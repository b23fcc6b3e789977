/*
 * Collects eight theme attribute references for the editing icons into one static array, in the
 * order listed.
 */
package painting.editor;

import com.dalreno.paint.R;

public final class IconIds {
    public static final int[] iconResIds = {
            R.attr.editAdjustIcon,
            R.attr.editBorderColor,
            R.attr.editCloneIcon,
            R.attr.editDeleteIcon,
            R.attr.editEditIcon,
            R.attr.editFlipIcon,
            R.attr.editMode,
            R.attr.editScaleIcon,
    };
}
