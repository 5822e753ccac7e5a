package com.weldazo.nativeresource;

/**
 * Gives the factory of the native resources.
 */
public class NativeResourceManager {

    private static NativeResourceFactory s_factory = new NativeResourceFactory();

    /**
     * One factory is created when the class loads and shared by all callers.
     */
    public static NativeResourceFactory getNativeResourceFactory() {
        return s_factory;
    }
}
