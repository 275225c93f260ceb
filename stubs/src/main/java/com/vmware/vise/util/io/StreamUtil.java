// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util.io;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

   /**
    * Closes the stream, if there is one, and ignores any error.
    */
   public static void close(Closeable stream) {
      if (stream == null) {
         return;
      }
      try {
         stream.close();
      } catch (IOException e) {
         // Nothing to do: the stream is no longer used.
      }
   }
}
