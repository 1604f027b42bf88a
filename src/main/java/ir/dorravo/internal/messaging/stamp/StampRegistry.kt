package ir.dorravo.internal.messaging.stamp

import ir.dorravo.stamp.ConfigStamp
import ir.dorravo.stamp.ConnectionStamp
import ir.dorravo.stamp.DeviceStamp

/** The stamps written into each parcel's metaData. */
internal class StampRegistry {
    /**
     * The same three shared stamp instances are used for every parcel.
     */
    val stamps: List<ParcelStamp> = listOf(ConfigStamp.INSTANCE, ConnectionStamp.INSTANCE, DeviceStamp.INSTANCE)
}
