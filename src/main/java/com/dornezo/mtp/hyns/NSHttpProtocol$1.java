package com.dornezo.mtp.hyns;

import java.util.ArrayList;

/**
 * An ArrayList of adapter factories with no behaviour of its own.
 */
class NSHttpProtocol$1 extends ArrayList<NSCallAdapter.Factory> {
}
