// Stands in for the missing part of the evdetra Bluetooth peripheral library: ByteBuffer.
package com.evdetra.api;

// SerialPort only constructs it.
class ByteBuffer {
}
