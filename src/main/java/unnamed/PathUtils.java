/*
 * Strips the directory and the extension from a slash-separated path: "/a/b.txt" gives "b", the
 * text between the last '/' and the last '.'. With no dot, or with a '/' after the last dot, the
 * input comes back unchanged, and null gives null.
 */
package unnamed;

import android.util.Log;

public class PathUtils
   {
   public static String getFileNameWithoutExtension(String filePath)
      {
      if (filePath == null)
         {
         return null;
         }

      int extensionPos;
      { // find position of file extension in filePath
         if (filePath == null)
            {
            extensionPos = -1;
            }
         else
            {
            extensionPos = filePath.lastIndexOf('.');
            final int lastSep = filePath.lastIndexOf('/');
            // A dot in a directory name is therefore not taken as the extension.
            if (lastSep > extensionPos)
               {
               final String msg = "A directory separator appears after the file extension, assuming there is no file extension";
               Log.d(PathUtils.class.getCanonicalName(), msg);
               extensionPos = -1;
               }
            }
      } // end 'Find position of file extension in filePath'

      final int lastSep = filePath.lastIndexOf('/');

      return (extensionPos == -1) ? filePath : filePath.substring(lastSep + 1, extensionPos);
      }
   }
