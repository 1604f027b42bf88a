package ir.dorravo.sdk

/** The platform the app is built with; it goes into each parcel. */
enum class Engine(val flavor: String) {
    /**
     * flavor is the value written into the parcel for each platform.
     */
    ANDROID("android"), FLUTTER("flutter"), REACT_NATIVE("react_native"), UNITY("unity"), XAMARIN("xamarin")
}
