package app.bridge

/** The page bridge's share helper under the name the Kotlin bridge jobs use. */
typealias BridgeContext = share.BridgeContext
