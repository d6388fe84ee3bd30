/*
 * Groups constant offsets, rotation angles and a scale factor used for rendering; the private
 * constructor stops the class from being instantiated.
 */
package com.dh.shellpack.client.render;

public class ShellpackRenderConfig {
    public static final float BACK_OFFSET_X = 0.0F;
    public static final float BACK_OFFSET_Y = 0.22F;
    public static final float BACK_OFFSET_Z = 0.34F;
    public static final float ROTATION_X = 0.0F;
    public static final float ROTATION_Y = 180.0F;
    public static final float ROTATION_Z = 180.0F;
    public static final float SCALE = 0.78F;

    private ShellpackRenderConfig() {
    }
}
