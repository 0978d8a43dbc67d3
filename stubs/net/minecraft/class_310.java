// Stand-in for the game's client class, for the compiler only: the game is not rebuilt.
package net.minecraft;

public class class_310 {
    public void close() {}
}
