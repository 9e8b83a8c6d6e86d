package a.a.b.b;

/** Stand-in for an obfuscated runtime type that EmptyCallback names: a function's base, given its arity. */
public abstract class h {
    private final int arity;

    public h(int arity) {
        this.arity = arity;
    }
}
