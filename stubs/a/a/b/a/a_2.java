package a.a.b.a;

/** Stand-in for an obfuscated runtime type that EmptyCallback names: a function of no arguments. */
public interface a_2 {
    Object a();
}
