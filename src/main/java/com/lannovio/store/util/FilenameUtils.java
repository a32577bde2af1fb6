package com.lannovio.store.util;

import android.util.Log;

public class FilenameUtils {
    /**
     * The file extension separator character.
     */
    private static final char EXTENSION_SEPARATOR = '.';

    /**
     * The Unix separator character.
     */
    private static final char DIRECTORY_SEPARATOR = '/';

    /**
     * Removes the extension from a filename.
     * <p/>
     * This method returns the textual part of the filename before the last dot.
     * There must be no directory separator after the dot.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to query, null returns null
     * @return the filename minus the extension
     */
    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return filename;
        } else {
            // A leading dot counts as the separator, so ".hidden" gives "".
            return filename.substring(0, index);
        }
    }

    /**
     * Strips both directory and extension: "/books/a/x.epub" gives "x". With no extension, the
     * whole input comes back unchanged, directory included.
     */
    public static String onlyFileName(String filename) {
        if (filename == null) {
            return null;
        }

        int index = indexOfExtension(filename);
        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(lastDirSeparator + 1, index);
        }
    }

    /**
     * Returns the extension of a filename.
     * <p/>
     * This method returns the textual part of the filename from the last dot on.
     * There must be no directory separator after the dot.
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to retrieve the extension of
     * @return the extension of the file or the unchanged filename if none
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return filename;
        } else {
            // The dot is kept, so "x.epub" gives ".epub".
            return filename.substring(index);
        }
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     * <p/>
     * This method also checks that there is no Unix directory separator after the last dot.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to find the last extension separator in, null returns -1
     * @return the index of the last extension separator character, or -1 if there
     *         is no such character
     */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        // Only '/' counts as a directory separator; a backslash is treated as part of the name.
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        // E.g. in "a.b/c" the dot is at 1 and the slash at 3, so there is no extension. Each such
        // call writes a debug log line.
        if (lastDirSeparator > extensionPos) {
            Log.d(FilenameUtils.class.getCanonicalName(),
                    "A directory separator appears after the file extension, assuming there is no file extension");
            return -1;
        }
        return extensionPos;
    }
}
