/* Stand-in loader: the class loader of the game and the mods, through which every mixin is applied. */
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stand-in loader: the one class loader that holds the stand-in game and the mods. Each class it
 * defines goes through the Mixin transformer first; the loader itself, Mixin and the libraries come
 * from the parent.
 */
final class GameClassLoader extends URLClassLoader {
    private static GameClassLoader instance;

    static {
        ClassLoader.registerAsParallelCapable();
    }

    GameClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
        instance = this;
    }

    static GameClassLoader instance() {
        return instance;
    }

    byte[] classBytes(String name) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                URL own = name.startsWith("standin.loader.") ? null : findResource(name.replace('.', '/') + ".class");
                if (own == null) {
                    return super.loadClass(name, resolve);
                }
                loaded = findClass(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            byte[] bytes = classBytes(name);
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            bytes = MixinService.transformer().transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
