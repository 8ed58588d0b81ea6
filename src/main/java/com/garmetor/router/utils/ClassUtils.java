/*
 * Picks how to list a package's classes by the class loader that loaded ClassUtils. A dex class
 * loader means the classes live in the APK's dex files; any other loader means a class path of
 * directories and jars. The dex route reads the base APK and every split and keeps names under the
 * package, sub-packages included. The class-path route keeps only classes directly inside the
 * package. Both return full names in the order found, can repeat a name found in two sources, and
 * throw IOException when a file cannot be read.
 */
package com.garmetor.router.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

/**
 * Lists the classes of a package: from the APK's dex files when the app runs on Android, from the
 * class loader's directories and jars on a plain JVM (e.g. under Robolectric), where there is no
 * dex.
 */
public class ClassUtils {

    private static final String CLASS_SUFFIX = ".class";

    /**
     * 获取包下所有类名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 全类名列表
     * @throws IOException 读取 APK 或类路径失败
     */
    public static List<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // The test is on this class's own loader, so the route follows how ClassUtils was loaded,
        // not how the caller was.
        if (ClassUtils.class.getClassLoader() instanceof BaseDexClassLoader) {
            return getDexClassNames(context, packageName);
        }
        return getClassPathClassNames(ClassUtils.class.getClassLoader(), packageName);
    }

    /**
     * Reads the class names of the package from the dex files of the APK and its splits.
     */
    private static List<String> getDexClassNames(Context context, String packageName) throws IOException {
        List<String> classNames = new ArrayList<>();
        for (String path : getSourcePaths(context)) {
            // Each path is opened as its own DexFile and closed in finally, even when reading
            // fails.
            DexFile dexFile = new DexFile(path);
            try {
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    // Matching on packageName plus a dot keeps other packages out, e.g. for
                    // com.a.b, com.a.b.C matches but com.a.bc.D does not; inner classes such as
                    // com.a.b.C$1 are included.
                    if (className.startsWith(packageName + ".")) {
                        classNames.add(className);
                    }
                }
            } finally {
                dexFile.close();
            }
        }
        return classNames;
    }

    private static List<String> getSourcePaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);
        // Split APKs exist only from API 21, and splitSourceDirs is null when there are none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && applicationInfo.splitSourceDirs != null) {
            for (String splitSourceDir : applicationInfo.splitSourceDirs) {
                sourcePaths.add(splitSourceDir);
            }
        }
        return sourcePaths;
    }

    /**
     * Reads the class names of the package (not its sub-packages) from every directory and jar of
     * the class loader that holds it.
     */
    private static List<String> getClassPathClassNames(ClassLoader classLoader, String packageName) throws IOException {
        List<String> classNames = new ArrayList<>();
        String packagePath = packageName.replace('.', '/');
        // getResources returns every place the package directory appears, so classes spread over
        // several jars or directories are all found.
        Enumeration<URL> urls = classLoader.getResources(packagePath);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // Only file and jar URLs are read; any other protocol adds nothing.
            if ("file".equals(url.getProtocol())) {
                // URL paths are percent-encoded, e.g. a space shows as %20, so the path is decoded
                // before making the File. listFiles returns null when the path is not a readable
                // directory.
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String name = file.getName();
                    // Sub-directories are skipped, so only direct classes of the package are
                    // listed, e.g. Foo.class becomes packageName.Foo.
                    if (file.isFile() && name.endsWith(CLASS_SUFFIX)) {
                        classNames.add(packageName + "." + name.substring(0, name.length() - CLASS_SUFFIX.length()));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                // Without caches the connection gives its own JarFile, so closing it below does
                // not close one shared with other readers.
                connection.setUseCaches(false);
                JarFile jarFile = connection.getJarFile();
                try {
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // An entry must start with the package path, end in .class and have no
                        // further slash. For a/b, a/b/C.class passes, while a/b/c/D.class fails
                        // because a slash sits at index 5.
                        if (name.startsWith(packagePath + "/") && name.endsWith(CLASS_SUFFIX)
                                && name.indexOf('/', packagePath.length() + 1) < 0) {
                            classNames.add(name.substring(0, name.length() - CLASS_SUFFIX.length()).replace('/', '.'));
                        }
                    }
                } finally {
                    jarFile.close();
                }
            }
        }
        return classNames;
    }
}
