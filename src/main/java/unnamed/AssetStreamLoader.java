/*
 * Holds what moving an asset into a target file needs: the source asset name, the target file, an
 * executor and a listener. At construction it picks a version byte array from the running SDK
 * level. openAssetStream opens an asset through its file descriptor and tells the listener when
 * the asset is compressed. postResult wraps a code and a payload in a TaskRunnable bound to this
 * loader and hands it to the executor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetStreamLoader {
   public final byte[] version;
   public final String sourceName;
   public final File targetFile;
   public byte[] profileData;
   public ProfileEntry[] entries;
   public final Executor executor;
   public final LoaderListener listener;
   /**
    * Starts false in the constructor.
    */
   public boolean done;

   public AssetStreamLoader(AssetManager assets, Executor executor, LoaderListener listener, String sourceName, File targetFile) {
      this.done = false;
      this.executor = executor;
      this.listener = listener;
      this.sourceName = sourceName;
      this.targetFile = targetFile;
      int sdk = Build.VERSION.SDK_INT;
      Object none = null;
      Object selected;
      // pick the format version for the running platform
      if (sdk >= 31) {
         selected = FormatVersions.FOR_SDK_31;
      } else {
         // SDK 29 and 30 reuse the SDK 28 value, so only 26, 27, 28 and 31 and above get values of
         // their own.
         switch(sdk) {
         case 26:
            selected = FormatVersions.FOR_SDK_26;
            break;
         case 27:
            selected = FormatVersions.FOR_SDK_27;
            break;
         case 28:
            selected = FormatVersions.FOR_SDK_28;
            break;
         case 29:
            selected = FormatVersions.FOR_SDK_28;
            break;
         case 30:
            selected = FormatVersions.FOR_SDK_28;
            break;
         // Any level below 26 leaves version null.
         default:
            selected = none;
         }
      }

      this.version = (byte[])selected;
   }

   public final FileInputStream openAssetStream(AssetManager assetManager, String path) throws IOException {
      try {
         // openFd fails with FileNotFoundException for an asset that is stored compressed, which
         // is why the message is checked below.
         FileInputStream stream = assetManager.openFd(path).createInputStream();
         return stream;
      } catch (FileNotFoundException e) {
         String message = e.getMessage();
         if (message != null && message.contains("compressed")) {
            this.listener.onCompressedAsset();
         }

         // Returns null both for a missing asset and for a compressed one, but only the compressed
         // case reaches the listener.
         return null;
      }
   }

   public final void postResult(int i, Serializable object) {
      // The loader, the code and the payload are bundled into the runnable, so when the work runs
      // depends on the executor.
      TaskRunnable runnable = new TaskRunnable(this, i, object, 3);
      this.executor.execute(runnable);
   }
}
