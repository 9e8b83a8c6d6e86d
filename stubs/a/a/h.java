package a.a;

/** Stand-in for an obfuscated runtime type that EmptyCallback names: it holds the unit value. */
public final class h {
    public static final h a = new h();

    private h() {
    }
}
