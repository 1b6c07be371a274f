package renrodor.radiouganda.dhk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
