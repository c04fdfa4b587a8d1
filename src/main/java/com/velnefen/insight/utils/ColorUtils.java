/*
 * Converts colors between RGB (0–255 channels) and HSL (hue as whole degrees, saturation and
 * lightness as 0–1 fractions). It also turns an int color into an Android color through a padded
 * hex string, and packs three channels into one int. colorHSLToRGB reverses colorRGBToHSL by
 * sampling hue at three offsets through Hue_2_RGB. Hue is rounded to a whole degree, so a round
 * trip can shift channels slightly. No state is kept between calls.
 */
package com.velnefen.insight.utils;

import android.graphics.Color;

import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.bean.ColorHSL;
import com.velnefen.insight.bean.ColorRGB;

public class ColorUtils {

    private static final String TAG = "ColorUtils";

    public static ColorHSL colorRGBToHSL(ColorRGB rgb){

        ColorHSL hsl = new ColorHSL();

        // Channels are scaled to 0–1, the range every formula below assumes.
        float r = rgb.r / 255f;
        float g = rgb.g / 255f;
        float b = rgb.b / 255f;

        float hMax = Math.max(r, Math.max(g, b));
        float hMin = Math.min(r, Math.min(g, b));

        float h;
        float s;
        float l = (hMax + hMin) / 2;
        // Grey (all channels equal) has no hue or saturation; this branch also avoids dividing by
        // hMax - hMin = 0 below.
        if (hMax == hMin){
            h = 0;
            s = 0 ;
        } else {
            // For dark colors the spread is divided by max+min, and for light ones by 2-max-min;
            // e.g. pure red 255,0,0 gives l 0.5, takes the second branch, and s = 1/(2-1) = 1.
            if (l < 0.5){
                s = ( hMax - hMin) / ( hMax + hMin );
            }else {
                s = (float) ((hMax - hMin) / (2.0 - hMax - hMin));
            }
            // Hue is an offset from the sector of the largest channel (red 0, green 2, blue 4, in
            // sixths of the circle); e.g. blue 0,0,255 gives 4 + 0 = 4, then /6 * 360 = 240.
            if (r == hMax){
                h = (g - b) / (hMax - hMin );
            } else if ( g == hMax ){
                h = (float) (2.0 + (b - r) / ( hMax - hMin ));
            } else{
                h = (float) (4.0 + (r - g) / (hMax - hMin));
            }
            h = h / 6;
            // A red-dominant color with b > g gives a negative hue, which is wrapped into 0–1;
            // e.g. 255,0,128 gives about -0.502/6 + 1 ≈ 0.916, i.e. 330 degrees.
            if ( h < 0 ){
                h += 1;
            }
        }
        // Only hue is rounded; s and l keep float precision.
        hsl.h = (int) Math.round(h * 360.0);
        hsl.s = s;
        hsl.l = l;
        return hsl;
    }

    public static ColorRGB colorHSLToRGB(ColorHSL hsl){
        ColorRGB rgb = new ColorRGB();
        // Hue degrees are scaled to 0–1 to match the thresholds in Hue_2_RGB.
        float h = hsl.h / 360f;

        float r = 0;
        float g = 0;
        float b = 0;
        if (hsl.s == 0){
            r = hsl.l;
            g = hsl.l;
            b = hsl.l;
        } else {
            float v1;
            float v2;
            // v2 is the upper channel bound and v1 = 2l - v2 the lower; e.g. s 1, l 0.5 gives v2 1
            // and v1 0.
            if ( hsl.l < 0.5 ){
                v2 = hsl.l * ( 1 + hsl.s );
            } else {
                v2 = ( hsl.l + hsl.s ) - ( hsl.s * hsl.l );
            }
            v1 = 2 * hsl.l - v2;

            // Red samples the hue a third ahead and blue a third behind, each wrapped back into
            // 0–1.
            float hR = (float) (h + 1.0 / 3.0);
            if (hR > 1)
                hR -= 1;
            float hB = (float) (h - 1.0 / 3.0);
            if (hB < 0)
                hB += 1;

            r = Hue_2_RGB( v1, v2, hR );
            g = Hue_2_RGB( v1, v2, h );
            b = Hue_2_RGB( v1, v2, hB );
        }
        rgb.r = (int) Math.round( r * 255.0 );
        rgb.g = (int) Math.round( g * 255.0 );
        rgb.b = (int) Math.round( b * 255.0 );
        return rgb;
    }

    // 按色相所在区间插值求出单个通道的值
    private static float Hue_2_RGB(float v1,float v2,float vH){

        // Piecewise over vH in 0–1: the value rises from v1 to v2 below 1/6, stays at v2 up to
        // 1/2, falls back to v1 up to 2/3, then stays at v1; e.g. with v1 0 and v2 1, vH 0.1 gives
        // 0.6, 0.4 gives 1, 0.6 gives 0.4 and 0.8 gives 0.
        if ((6 * vH) < 1)
            return (v1 + (v2 - v1) * 6 * vH);

        if ((2 * vH) < 1)
            return v2;

        if ((3 * vH) < 2)
            return (v1 + (v2 - v1) * ((2.0f / 3.0f) - vH) * 6);

        return v1;
    }

    public static int getHexColor(int color){
        // White is returned for 0, for negative ints and for any failure.
        int mColor = Color.WHITE;
        try {
            if (color > 0 ){
                String hexColorStr = Integer.toHexString(color);
                boolean isEmpty = StringUtils.isEmpty(hexColorStr);
                if (!isEmpty){
                    int length = hexColorStr.length();
                    // Padding to six hex digits makes the string read as #RRGGBB; e.g. 255 gives
                    // "ff", then "#0000ff".
                    if ( length < 6){
                        int diff = 6 - length;
                        String zeros = "";
                        for (int i = 0 ; i < diff ; ++i){
                            zeros = zeros + "0";
                        }
                        hexColorStr = zeros + hexColorStr;
                    }
                    hexColorStr = "#" + hexColorStr;
                }
                Log.i(TAG, "设置的颜色： " + color +
                        "   , 转换为十六进制的颜色： " + hexColorStr);
                // parseColor takes only 6 or 8 hex digits, so a 7-digit value such as 0x1000000
                // throws, and the catch keeps white.
                mColor = Color.parseColor(hexColorStr);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return mColor;
    }

    // R G B 取值范围为0-255，合成为 ((r << 8) + g) << 8 + b
    public static int toIntValue(int r, int g, int b) {

        // e.g. r 1, g 2, b 3: (256 + 2) << 8 = 66048, plus 3 gives 66051, which is 0x010203; a
        // channel above 255 spills into the next byte.
        return ((r << 8) + g << 8) + b;

    }

}
