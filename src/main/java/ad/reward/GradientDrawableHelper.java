/*
 * Reads the fill colour list, the gradient colours and the horizontal gradient centre of a
 * GradientDrawable. From API 24 each method uses the public getters. On older versions it reads
 * the drawable's private mGradientState object by reflection, then one field of that object. A
 * reflection failure is printed and replaced by the method's fallback: null, 0.5 or an empty
 * array.
 */
package ad.reward;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import java.lang.reflect.Field;

public class GradientDrawableHelper {

    /**
     * 获取GradientDrawable的颜色列表，兼容低版本
     * @param gradientDrawable
     * @return 没有时返回null
     */
    public static ColorStateList getColorStateList(GradientDrawable gradientDrawable) {
        // From API 24 the public getter supplies the colour list; below that, the list is read
        // from the gradient state by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return gradientDrawable.getColor();
        } else {
            try {
                Class<GradientDrawable> gClass = GradientDrawable.class;
                Field gradientField = gClass.getDeclaredField("mGradientState");
                // setAccessible is needed because the field is private. A missing field throws,
                // and the catch turns that into a null result.
                gradientField.setAccessible(true);
                Object gradientState = gradientField.get(gradientDrawable);
                Class<?> gsClass = gradientState.getClass();
                Field colorStateListField = gsClass.getDeclaredField("mColorStateList");
                colorStateListField.setAccessible(true);
                // The state object is fetched from the drawable again rather than reusing
                // gradientState; both reads go to the same field.
                Object obj = colorStateListField.get(gradientField.get(gradientDrawable));
                return (ColorStateList)obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取GradientDrawable的颜色间X的位置数组，兼容低版本
     * @param gradientDrawable
     * @param needDefault 为false时直接返回null
     * @return 没有时返回null
     */
    public static float[] getGradientCenters(GradientDrawable gradientDrawable,boolean needDefault) {
        // When requested, the result is three stops: start 0, the centre, and end 1, e.g. [0, 0.5,
        // 1] for a centred gradient.
        if (needDefault) {
            float[] centers = new float[3];
            centers[0] = 0f;
            //先取默认值0.5f
            float centerX = 0.5f;
            // getGradientCenterX gives a fraction of the width, the same scale as the 0 and 1 ends
            // on either side of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                centerX = gradientDrawable.getGradientCenterX();
            } else {
                try {
                    Class<GradientDrawable> gClass = GradientDrawable.class;
                    Field gradientField = gClass.getDeclaredField("mGradientState");
                    gradientField.setAccessible(true);
                    Object gradientState = gradientField.get(gradientDrawable);
                    Class<?> gsClass = gradientState.getClass();
                    Field centerXField = gsClass.getDeclaredField("mCenterX");
                    centerXField.setAccessible(true);
                    Object obj = centerXField.get(gradientField.get(gradientDrawable));
                    // Field.get boxes the float and the cast unboxes it. If any step throws,
                    // centerX keeps its default.
                    centerX = (Float)obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            centers[1] = centerX;
            centers[2] = 1f;
            return centers;
        }
        return null;
    }

    /**
     * 获取GradientDrawable的颜色列表，兼容低版本
     * @param gradientDrawable
     * @return 没有时返回空数组
     */
    public static int[] getColors(GradientDrawable gradientDrawable) {
        if (gradientDrawable == null) {
            return new int[0];
        }
        // The getter used from API 24, like the mColors field before it, is null when the drawable
        // has no gradient colors; that, a null drawable and a failed reflection all give an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] colors = gradientDrawable.getColors();
            return colors != null ? colors : new int[0];
        } else {
            try {
                Class<GradientDrawable> gClass = GradientDrawable.class;
                Field gradientField = gClass.getDeclaredField("mGradientState");
                gradientField.setAccessible(true);
                Object gradientState = gradientField.get(gradientDrawable);
                Class<?> gsClass = gradientState.getClass();
                Field colorStateListField = gsClass.getDeclaredField("mColors");
                colorStateListField.setAccessible(true);
                Object obj = colorStateListField.get(gradientField.get(gradientDrawable));
                if (obj != null) {
                    // The array is returned as the state holds it; this method makes no copy.
                    return (int[])obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new int[0];
    }

}
