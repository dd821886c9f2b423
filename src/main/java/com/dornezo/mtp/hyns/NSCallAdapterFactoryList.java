/*
 * ArrayList specialized to call adapter factories, adding no behavior of its own.
 */
package com.dornezo.mtp.hyns;

import java.util.ArrayList;

class NSCallAdapterFactoryList extends ArrayList<NSCallAdapter.Factory> {
}
