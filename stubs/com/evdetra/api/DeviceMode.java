// Stands in for the missing part of the evdetra Bluetooth peripheral library: DeviceMode.
package com.evdetra.api;

/**
 * <p>Title: DeviceMode </p>
 * <p>Description: The mode the activated licence puts the SDK in</p>
 */

enum DeviceMode {
    DEVICE_LIST,
    FULL_VERSION,
    DEMO_MODE
}
