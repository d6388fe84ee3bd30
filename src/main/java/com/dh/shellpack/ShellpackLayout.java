/*
 * Fixed slot counts, stack multipliers, pixel positions and sizes, and animation timings for the
 * shellpack storage panels, kept as compile-time constants so every user reads the same numbers.
 * Slot indices run left panel first, then right panel, then the extra rows that the larger variant
 * adds.
 */
package com.dh.shellpack;

public final class ShellpackLayout {
    public static final int BASIC_SLOT_COUNT = 18;
    public static final int NETHERITE_SLOT_COUNT = 30;
    public static final int MAX_SLOT_COUNT = NETHERITE_SLOT_COUNT;
    /**
     * Equals the basic count of 18, not the 30 held by MAX_SLOT_COUNT.
     */
    public static final int TOTAL_SLOTS = BASIC_SLOT_COUNT;

    public static final int BASIC_STACK_MULTIPLIER = 1;
    public static final int NETHERITE_STACK_MULTIPLIER = 4;

    public static final int LEFT_PANEL_X = -62;
    public static final int RIGHT_PANEL_X = 176;
    public static final int BASIC_PANEL_Y = 76;
    /**
     * 18 pixels (one SLOT_SIZE) above BASIC_PANEL_Y: 76 - 18 = 58.
     */
    public static final int NETHERITE_PANEL_Y = 58;
    public static final int PANEL_Y = BASIC_PANEL_Y;

    public static final int BASIC_PANEL_TEXTURE_WIDTH = 62;
    public static final int BASIC_PANEL_TEXTURE_HEIGHT = 70;
    public static final int NETHERITE_PANEL_TEXTURE_WIDTH = 62;
    /**
     * 36 pixels taller than the basic panel: 106 - 70 = EXTRA_PANEL_ROWS × SLOT_SIZE = 2 × 18.
     */
    public static final int NETHERITE_PANEL_TEXTURE_HEIGHT = 106;

    public static final int LEFT_PANEL_SLOT_OFFSET_X = 6;
    public static final int LEFT_PANEL_SLOT_OFFSET_Y = 9;
    public static final int RIGHT_PANEL_SLOT_OFFSET_X = 4;
    public static final int RIGHT_PANEL_SLOT_OFFSET_Y = 9;
    public static final int SLOT_SIZE = 18;
    public static final int EQUIP_SLOT_X = 59;
    public static final int EQUIP_SLOT_Y = 62;
    public static final int EQUIP_SLOT_TEXTURE_SIZE = 16;

    public static final int PANEL_COLUMNS = 3;
    public static final int BASIC_PANEL_ROWS = 3;
    public static final int NETHERITE_PANEL_ROWS = 5;
    public static final int EXTRA_PANEL_ROWS = 2;

    public static final int LEFT_SLOT_START = 0;
    /**
     * Half of the basic slots: 18 / 2 = 9, so the left panel takes indices 0 to 8.
     */
    public static final int RIGHT_SLOT_START = BASIC_SLOT_COUNT / 2;
    public static final int LEFT_EXTRA_SLOT_START = BASIC_SLOT_COUNT;
    /**
     * Works out to 9 + 3 × 5 = 24.
     */
    public static final int RIGHT_EXTRA_SLOT_START = RIGHT_SLOT_START + PANEL_COLUMNS * NETHERITE_PANEL_ROWS;

    public static final int PANEL_SLIDE_DISTANCE = 80;
    public static final float PANEL_ANIMATION_DURATION = 0.35F;

    private ShellpackLayout() {
    }
}
