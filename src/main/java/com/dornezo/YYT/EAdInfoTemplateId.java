/*
 * Fixed set of 25 labelled constants, built in the static block and stored in registry by
 * position. Indexes 0 to 24 must each appear exactly once, because a repeated index would
 * overwrite an entry and leave another slot null. toString returns the label.
 */
package com.dornezo.YYT;

public final class EAdInfoTemplateId {

    /**
     * The length must equal the number of constructor calls below; an index of 25 or more throws
     * during class initialization.
     */
    public static EAdInfoTemplateId[] registry = new EAdInfoTemplateId[25];
    public String label = new String();

    // Each instance registers itself in the registry at its index.
    static {
	new EAdInfoTemplateId(0, 100, "E_APP_FLASH");
	new EAdInfoTemplateId(1, 101, "E_APP_TOP_BANNER");
	new EAdInfoTemplateId(2, 102, "E_APP_SUS_BALL");
	new EAdInfoTemplateId(3, 103, "E_APP_MIDDLE_BANNER");
	new EAdInfoTemplateId(4, 104, "E_APP_AD_MOMENT_IMAGE");
	new EAdInfoTemplateId(5, 105, "E_APP_AD_MOMENT_VIDEO");
	new EAdInfoTemplateId(6, 106, "E_APP_AD_VIDEO_PAGE");
	new EAdInfoTemplateId(7, 107, "E_APP_AD_MID_VID");
	new EAdInfoTemplateId(8, 108, "E_APP_AD_BALL");
	new EAdInfoTemplateId(9, 109, "E_APP_AD_MID_PIC");
	new EAdInfoTemplateId(10, 202, "E_APP_AD_SMALL_CARD");
	new EAdInfoTemplateId(11, 203, "E_APP_AD_BIG_CARD");
	new EAdInfoTemplateId(12, 200, "E_APP_AD_FLOW_VIDEO");
	new EAdInfoTemplateId(13, 201, "E_APP_AD_VIDEO_IMAGE");
	new EAdInfoTemplateId(14, 204, "E_APP_AD_FLOW_BIG_IMAGE");
	new EAdInfoTemplateId(15, 205, "E_APP_AD_VIDEO_IMAGE_2");
	new EAdInfoTemplateId(16, 206, "E_APP_AD_BIG_CARD_2");
	new EAdInfoTemplateId(17, 207, "E_APP_AD_SMALL_CARD_2");
	new EAdInfoTemplateId(18, 208, "E_APP_AD_SY_XXL_TW");
	new EAdInfoTemplateId(19, 209, "E_APP_AD_SY_XXL_TWSP");
	new EAdInfoTemplateId(20, 300, "E_APP_AD_STIMULATE_VIDEO");
	new EAdInfoTemplateId(21, 302, "E_APP_AD_SY_XLSX");
	new EAdInfoTemplateId(22, 110, "E_APP_AD_ICON_IMAGE");
	new EAdInfoTemplateId(23, 111, "E_APP_AD_ICON_VIDEO");
	new EAdInfoTemplateId(24, 125, "E_APP_AD_SJ_VIDEO");
    }

    public EAdInfoTemplateId(int index, int value, String label) {
	this.label = label;
	// Registration happens in the public constructor, so any later construction with an existing
	// index replaces that entry.
	registry[index] = this;
    }

    @Override
    public String toString() {
	return label;
    }
}
