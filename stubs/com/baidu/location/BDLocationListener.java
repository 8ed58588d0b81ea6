// Stand-in for the Baidu location SDK (com.baidu.location), which Maven Central doesn't serve:
// hears the fixes a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
