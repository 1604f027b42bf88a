package core;

/** What the version check asks about: the app's package. {@code data.VersionRepository} is one. */
public abstract class ModelProvider {

    public final String packageName;

    protected ModelProvider(String packageName) {
        this.packageName = packageName;
    }
}
