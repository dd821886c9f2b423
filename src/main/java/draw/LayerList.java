package draw;

import java.util.ArrayList;

/**
 * Constructor takes layer before order, which is the reverse of the field declaration order.
 */
public final class LayerList {
    public final int order;
    public final int layer;
    public final ArrayList drawItems;

    public LayerList(int layer, int order, ArrayList drawItems) {
        this.layer = layer;
        this.order = order;
        this.drawItems = drawItems;
    }

    @Override
    public final String toString() {
        return "DrawData";
    }


    /**
     * Releases each non-null entry in drawItems; null slots are skipped and the list itself is
     * kept.
     */
    public final void release() {
        for (Layer slot : (ArrayList<Layer>) drawItems) {
            if (slot != null) {
                slot.release();
            }
        }
    }
}
